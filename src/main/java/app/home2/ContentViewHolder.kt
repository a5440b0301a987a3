/*
 * Binds one License to a thumbnail row that shows the remaining time and the padded duration, and
 * wires tap and long-press handlers that receive this holder and the license. The thumbnail gets a
 * black background while its cover loads, and ImageLoadCallback switches it to transparent once
 * the loader calls back. OpenBookTransition gives the thumbnail a transition name built from the
 * adapter position, then asks the HomeFragment held in listener to show the license's playlist.
 */
package app.home2

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.banner.SwitchClickListener
import app.binding.ItemBinding
import app.license2.License
import app.ui.loadImage
import app.ui.padTimestamp
import app.util.format.formatTimeRemaining

class ContentViewHolder(
    val binding: ItemBinding, @JvmField val listener: HomeFragment
) : RecyclerView.ViewHolder(binding.getRoot()) {
    private val transparentColor =
        androidx.core.content.res.ResourcesCompat.getColor(itemView.getContext().getResources(), android.R.color.transparent, null)
    private val backgroundColor =
        androidx.core.content.res.ResourcesCompat.getColor(itemView.getContext().getResources(), android.R.color.black, null)

    fun bind(data: License) {
        val dateText = formatTimeRemaining(data.expireDate)
        // A null result from formatTimeRemaining shows "-".
        this.binding.dateText.setText(if (dateText != null) dateText else "-")
        this.binding.titleText.setText(data.duration.padTimestamp())

        val thumbnail = this.binding.imagesShi

        thumbnail.setBackgroundColor(backgroundColor)
        // Alpha is reset to fully opaque on every bind.
        thumbnail.setAlpha(1f)
        thumbnail.loadImage(
            data.coverImage,
            enableFade = false,
            callback = ImageLoadCallback(this.binding, this@ContentViewHolder)
        )

        thumbnail.setOnClickListener(
            SwitchClickListener(
                thumbnail,
                this@ContentViewHolder,
                data
            )
        )
        thumbnail.setOnLongClickListener(
            ItemLicenseLongClickListener(
                this@ContentViewHolder,
                data
            )
        )
    }

    class ImageLoadCallback(
        private val binding: ItemBinding, private val contentViewHolder: ContentViewHolder
    ) : (Pair<*, *>) -> Unit {
        override fun invoke(it: Pair<*, *>) {
            // The pair passed by the loader is ignored; only the loading background is cleared.
            this.binding.imagesShi.setBackgroundColor(contentViewHolder.transparentColor)
        }
    }


    class OpenBookTransition(
        private val view: ImageView, private val holder: ContentViewHolder, private val data: License
    ) : () -> Unit {
        override fun invoke() {
            // Adding the absolute adapter position makes the name unique per row, so the fourth
            // row gets "book-open-3".
            val transitionName = "book-open-" + holder.getAbsoluteAdapterPosition()
            this.view.setTransitionName(transitionName)
            val atPos = holder.getAbsoluteAdapterPosition()
            val playlist = this.data.playlist
            holder.listener.showPlaylist(this.data.licenseId, this.view, playlist)
        }
    }
}
