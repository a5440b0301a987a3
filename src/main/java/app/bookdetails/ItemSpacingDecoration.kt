/*
 * Pads each RecyclerView item by spacing pixels on both horizontal sides only, so neighbouring
 * items end up twice spacing apart.
 */
package app.bookdetails

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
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
