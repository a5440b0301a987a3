package app.home2

import android.widget.ImageView
import app.license2.Reading
import com.telvatix.elibrary.android.features.library.category.CategoryInsetsAdapter

class TransitionNameAction2(private val imageView: ImageView, private val card: Reading, private val holder: ItemViewHolder) : () -> Unit {
    override fun invoke() {
        // Each position gets its own "book-recently-" transition name before the click is
        // reported.
        imageView.transitionName = CategoryInsetsAdapter.appendIndex(holder.absoluteAdapterPosition, "book-recently-")
        holder.listener.onLicenseClicked(card.licenseId, holder.absoluteAdapterPosition, imageView, card.coverImage)
    }
}
