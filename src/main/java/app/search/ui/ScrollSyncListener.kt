/*
 * Moves the thumbnail highlight as the content list scrolls. It shares pendingCount with
 * ThumbnailDecoration and reads anchorPosition from the adapter that decoration set up.
 */
package app.search.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ScrollSyncListener(
    val pendingCount: Ref.IntRef,
    val thumbnailAdapter: ThumbnailAdapter,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A count of 1 or less means the thumbnail strip is hidden, so there is nothing to update.
        if (pendingCount.element <= 1) {
            return
        }

        thumbnailAdapter.apply {
            val layoutPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // The index is relative to the anchor: if the first visible item is 7 and the anchor
            // is 5, thumbnail 2 is highlighted.
            selectedPosition = layoutPosition - anchorPosition
            // Every thumbnail is rebound, so the one highlighted before loses its color and the
            // new one gains it.
            notifyItemRangeChanged(0, itemCount)
        }
    }
}
