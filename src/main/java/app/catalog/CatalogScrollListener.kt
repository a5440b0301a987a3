package app.catalog

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity

class CatalogScrollListener(val activity: CatalogContentsActivity, val recyclerView: RecyclerView): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when {
            !recyclerView.canScrollVertically(1) -> {
                // Direction 1 means downward, so this asks for the next page on every scroll-state
                // change while the list cannot move further down.
                activity.loadNextPage()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        activity.also {
            it.adapter?.also { adapter ->
                val itemCount = adapter.items.size
                when {
                    // Only lists of at least 48 items load the next page early.
                    itemCount >= 48 -> {
                        // Uses the recyclerView given at construction, not the callback parameter.
                        this.recyclerView.also { universalRecyclerView ->
                            universalRecyclerView.layoutManager.also { layoutManager ->
                                when (layoutManager) {
                                    is GridLayoutManager -> {
                                        layoutManager.findLastVisibleItemPosition().also { lastVisibleIndex ->
                                            when {
                                                // Within 30 of the end loads the next page, e.g. with
                                                // 48 items any last visible index of 18 or more.
                                                lastVisibleIndex >= (itemCount - 30) -> {
                                                    activity.loadNextPage()
                                                }

                                                else -> Unit
                                            }
                                        }
                                    }

                                    else -> Unit
                                }
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
