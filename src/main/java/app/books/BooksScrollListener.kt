/*
 * Pages the books grid: scrolling near the end or reaching the bottom requests the next page with
 * the stored key, and a null key means no more pages.
 */
package app.books

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.elibrary.android.features.books.AllBooksActivity.Companion.requestBooks

class BooksScrollListener(private val recyclerView: RecyclerView, private val activity: AllBooksActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val gridLayoutManager = this.recyclerView.layoutManager as GridLayoutManager
        // load the next page once the list is within 30 items of its end
        if (gridLayoutManager.findLastVisibleItemPosition() >= activity.allBooksVm.contents.value!!.size - 30) {
            activity.allBooksVm.lastKey.value?.let { activity.requestBooks(it) }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // False for direction 1 means the list cannot scroll further down, which covers lists too
        // short to trigger the threshold above.
        if (!this.recyclerView.canScrollVertically(1)) {
            activity.allBooksVm.lastKey.value?.let {
                activity.requestBooks(it)
            }
        }
    }
}
