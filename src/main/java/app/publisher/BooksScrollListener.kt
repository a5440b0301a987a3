/*
 * Starts loading the next page of publisher books while the list scrolls. The view model's
 * lastEvaluatedKey is the page cursor, and a null key means no request is made.
 */
package app.publisher

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.features.publisher.PublisherBooksActivity

 class BooksScrollListener(
    private val recyclerView: RecyclerView,
    private val activity: PublisherBooksActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Runs whenever the scroll state changes while the list cannot move any further down.
        if (!this.recyclerView.canScrollVertically(1)) {
            val key = activity.publisherVm.lastEvaluatedKey.value
            if (key != null) {
                activity.loadBooks(key)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = this.recyclerView.layoutManager as GridLayoutManager
        val visibleItemCount = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = activity.publisherVm.books.value!!.size
        // Prefetch threshold: with 100 books loaded, reaching position 60 calls loadBooks.
        // books.value must be non-null here.
        if (visibleItemCount >= totalItemCount - 40) {
            val key = activity.publisherVm.lastEvaluatedKey.value ?: return
            activity.loadBooks(key)
        }
    }
}
