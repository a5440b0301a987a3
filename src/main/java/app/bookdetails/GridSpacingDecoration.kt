/*
 * Gives every RecyclerView item left and right offsets of spacing pixels and no vertical offset,
 * so spacing 8 puts 16 between side-by-side items.
 */
package app.bookdetails

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.right = spacing
        outRect.left = spacing
    }

}
