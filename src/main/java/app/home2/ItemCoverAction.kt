/*
 * Click callback that sets a position-based transition name on the cover, then passes the license
 * id, position, image and type to the holder's listener.
 */
package app.home2

import android.widget.ImageView
import app.license2.Reading

class ItemCoverAction(private val imageView: ImageView, private val card: Reading, private val holder: ItemViewHolder) : () -> Unit {
    override fun invoke() {
        imageView.transitionName = "book-recently-" + holder.absoluteAdapterPosition
        holder.listener.onLicenseClicked(card.licenseId, holder.absoluteAdapterPosition, imageView, card.licenseType)
    }
}
