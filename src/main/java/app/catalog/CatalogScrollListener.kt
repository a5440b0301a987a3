package app.catalog

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity

class CatalogScrollListener(val activity: CatalogContentsActivity, val recyclerView: RecyclerView): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when {
            !recyclerView.canScrollVertically(1) -> {
                // Direction 1 means downward, so this fires on every scroll-state change while the
                // list cannot move further down.
                CatalogContentsActivity.submitPendingVote(activity)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        activity.also {
            it.adapter?.also { adapter ->
                val itemCount = adapter.items.size
                when {
                    // Only lists of at least 48 items submit early.
                    itemCount >= 48 -> {
                        // Uses the recyclerView given at construction, not the callback parameter.
                        this.recyclerView.also { universalRecyclerView ->
                            universalRecyclerView.layoutManager.also { layoutManager ->
                                when (layoutManager) {
                                    is GridLayoutManager -> {
                                        layoutManager.V0().also { lastVisibleIndex ->
                                            when {
                                                // Within 30 of the end triggers a submit, e.g. with
                                                // 48 items any V0() result of 18 or more.
                                                lastVisibleIndex >= (itemCount - 30) -> {
                                                    CatalogContentsActivity.submitPendingVote(activity)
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
