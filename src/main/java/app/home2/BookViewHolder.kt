package app.home2

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BookItemBinding
import app.license2.License
import app.ui.loadImage

/**
 * One book row of the home shelves. Cover taps and long presses are routed to the host fragment;
 * the adapters keep the holder by license id so download progress can reach it.
 */
class BookViewHolder(
    @JvmField
    val binding: BookItemBinding,
    @JvmField
    val host: HomeFragment
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: License) {
        binding.titleView.text = data.title
        binding.authorView.text = data.authorName
        // A recycled holder may still show the last row's download state.
        hideProgress()
        val cover = binding.coverView
        cover.alpha = 1f
        cover.loadImage(data.coverImage)
        cover.setOnClickListener(StateCoverClickListener(cover, data, this))
        cover.setOnLongClickListener(StateLongClickListener(this, data))
    }

    /** Ends the download state: the bar goes and the cover is shown at full strength again. */
    fun hideProgress() {
        binding.progressBar?.visibility = View.GONE
        binding.frameLayout?.alpha = 1f
        binding.coverView.alpha = 1f
        binding.fadeView?.alpha = 1f
    }

    /** Runs after the cover animation: names the cover for the open transition, then reports the tap. */
    class CoverClickAction(
        private val view: ImageView,
        private val data: License,
        private val holder: BookViewHolder
    ) : () -> Unit {
        override fun invoke() {
            val position = holder.absoluteAdapterPosition
            view.transitionName = "book-open-$position"
            holder.host.onLicenseClicked(data.licenseId, position, view, data.licenseType)
        }
    }
}
