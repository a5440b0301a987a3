package app.content.list

import android.view.View
import app.category.CategoryItem

/**
 * Click on a bibliography category tile: the holder's listener opens the category. kind is kept
 * for the caller's signature; 0 is the only kind used. A null listener ignores the click.
 */
class BookClickListener(
    val kind: Int,
    private val holder: ContentViewHolder,
    private val item: CategoryItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener?.onCategoryClicked(item)
    }
}
