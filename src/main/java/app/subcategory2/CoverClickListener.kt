package app.subcategory2

import android.view.View
import app.binding.ItemSubcategoryGridItemBinding
import app.rental.playScaleAnimation

/**
 * Click on a subcategory book cover: the cover plays its press animation, then the adapter's
 * action opens the book (the action runs as the animation starts, not when it ends).
 */
class CoverClickListener(
    private val binding: ItemSubcategoryGridItemBinding,
    private val holder: SubcategoryViewHolder,
    private val onCoverClicked: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        binding.ivCover.playScaleAnimation(callback = onCoverClicked)
    }
}
