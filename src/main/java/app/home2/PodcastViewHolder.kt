package app.home2

import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding
import app.license2.License
import app.ui.loadCircleImage
import app.util.format.formatTimeRemaining
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PodcastViewHolder(
    val binding: ListItemBinding,
    @JvmField
    val listener: HomeFragment,
) : RecyclerView.ViewHolder(binding.rootView) {

    /**
     * The colours are resolved once per holder and reused on every bind.
     */
    private val resources = itemView.context.resources
    private val placeholderColor = ResourcesCompat.getColor(resources, android.R.color.black, null)
    private val transparentColor = ResourcesCompat.getColor(resources, android.R.color.transparent, null)

    fun bind(data: License) = with(binding) {
        // formatTimeRemaining may return null, in which case "-" is shown.
        label.text = formatTimeRemaining(data.expireDate) ?: "-"
        // These are reset on every bind because a recycled holder still carries the last row's
        // state. The black background is cleared once the image load has been started.
        icon.setBackgroundColor(placeholderColor)
        icon.alpha = 1f

        loadCircleImage(icon, data.coverImage) {
            icon.setBackgroundColor(transparentColor)
        }

        icon.setOnClickListener {
            onOptionsClicked(icon, data)
        }
        // Only the Return button calls onReturnClicked; dismissing does nothing. Returning true
        // consumes the long press, so no click follows it.
        icon.setOnLongClickListener {
            MaterialAlertDialogBuilder(listener.requireContext())
                .setMessage("Return License?")
                .setPositiveButton("Return") { _, _ ->
                    listener.onReturnClicked(data.licenseId)
                }.create().show()
            return@setOnLongClickListener true
        }

    }

    /**
     * Runs when the podcast cover's animation has started: names the cover for the shared
     * transition, then tells the home screen which license's options to show.
     */
    class CoverClickAction(
        private val view: ImageView,
        private val holder: PodcastViewHolder,
        private val data: License
    ) : () -> Unit {
        override fun invoke() = holder.onOptionsClicked(view, data)
    }

    private fun onOptionsClicked(icon: ImageView, license: License) {
        // Adding the position gives each row's icon a distinct transition name.
        icon.transitionName = "book-open-$absoluteAdapterPosition"
        absoluteAdapterPosition
        listener.onOptionsClicked(icon, license.licenseId)
    }
}
