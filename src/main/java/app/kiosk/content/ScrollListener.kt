/*
 * Starts another page load whenever a scroll state change finds the list unable to scroll further
 * down, printing any failure instead of throwing it.
 */
package app.kiosk.content

import androidx.recyclerview.widget.RecyclerView

class ScrollListener(val fragment: ContentFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        super.onScrollStateChanged(recyclerView, newState)
        runCatching { if (!recyclerView.canScrollVertically(1)) fragment.loadMore() }
            .onFailure { it.printStackTrace() }
    }
}
