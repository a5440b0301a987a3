/*
 * Requests the next page of contents through listContents while the user scrolls the grid. A
 * request can start in two ways: when scrolling stops and the list cannot move further down, or
 * when the last visible item is within 30 items of the end of the contents list given at
 * construction. Both ways take the view model's lastEvaluatedKey as the page key. A missing view
 * model or a null or empty key means no request.
 */
package app.contents

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.contents.ContentListActivity

class ContentScrollListener : RecyclerView.OnScrollListener {
    val recyclerView: RecyclerView
    val contents: List<ContentModel>
    val activity: ContentListActivity

    constructor(
        recyclerView: RecyclerView,
        contents: List<ContentModel>,
        activity: ContentListActivity
    ) : super() {
        this.recyclerView = recyclerView
        this.contents = contents
        this.activity = activity
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // A false result from canScrollVertically(1) means the bottom is reached. This covers
        // lists of 30 or fewer items, which onScrolled ignores.
        if (!this.recyclerView.canScrollVertically(1)) {
            activity.contentsVm?.let { viewModel ->
                viewModel.lastEvaluatedKey.value?.let { lastEvaluatedKey ->
                    lastEvaluatedKey?.takeIf { it.isNotEmpty() }?.let { key ->
                        viewModel.listContents(key)
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // This cast throws ClassCastException unless the layout manager is a GridLayoutManager.
        val layoutManager = this.recyclerView.layoutManager as GridLayoutManager
        // Load the next page once the last visible item is within 30 items of the end.
        val triggerIndex: Int = contents.size - 30
        // For example, 45 contents give a triggerIndex of 15, so any scroll that shows position 15
        // or later requests the next page.
        if (triggerIndex > 0 && layoutManager.findLastVisibleItemPosition() >= triggerIndex) {
            activity.contentsVm?.let { viewModel ->
                viewModel.lastEvaluatedKey.value?.let { lastEvaluatedKey ->
                    lastEvaluatedKey?.takeIf { it.isNotEmpty() }?.let { key ->
                        viewModel.listContents(key)
                    }
                }
            }
        }
    }
}
