/*
 * Sets up the thumbnail strip for the content list the first time it is drawn. It works out how
 * many items there are from the first visible one to the end, stores that in the shared
 * pendingCount, and configures ThumbnailAdapter. It also attaches an EdgeSnapHelper to the content
 * list. ScrollSyncListener shares pendingCount and reads the anchor set here.
 */
package app.search.ui

import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.notifyRangeChanged as notifyItemCountChanged
import kotlin.jvm.internal.Ref
import snapping.EdgeSnapHelper

class ThumbnailDecoration(
    val pendingCount: Ref.IntRef,
    val holder: ThumbnailViewHolder,
    val thumbnailAdapter: ThumbnailAdapter,
    val firstVisiblePosition: Ref.IntRef,
) : RecyclerView.ItemDecoration() {

    /**
     * onDraw runs on every redraw. Once pendingCount holds a positive count, each call returns
     * early, so the setup below repeats only until a positive count is worked out.
     */
    override fun onDraw(c: Canvas, view: RecyclerView, state: RecyclerView.State) {
        if (pendingCount.element > 0) {
            return
        }

        var binding = holder.binding
        binding.thumbnailList.apply {
            adapter = thumbnailAdapter
            LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }.also {
                layoutManager = it
            }
        }

        var firstVisiblePosition = firstVisiblePosition
        // -1 marks an unknown position; it is read from the content list only then, so a position
        // already stored stays fixed.
        if (firstVisiblePosition.element == -1) {
            firstVisiblePosition.element =
                (binding.contentList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }

        var pendingCount = pendingCount
        // Example: with 10 content items and the first visible at 3, pendingCount becomes 7, one
        // thumbnail for each item from 3 to 9.
        if (pendingCount.element == -1) {
            val itemCount = binding.contentList.adapter?.itemCount ?: 0
            pendingCount.element = itemCount - firstVisiblePosition.element
        }

        if (pendingCount.element > 1) {
            thumbnailAdapter.apply {
                // The selection is reset from the previous anchor before the new anchor is stored.
                selectedPosition = -anchorPosition
                notifyItemRangeChanged(0, getItemCount())

                // The old count is kept so the changed count can be reported with both values.
                val oldCount = getItemCount()
                val newCount = pendingCount.element
                val newAnchor = firstVisiblePosition.element
                count = newCount
                anchorPosition = newAnchor

                notifyItemCountChanged(this, oldCount, newCount)
            }

            binding.thumbnailList.visibility = View.VISIBLE
        } else {
            binding.thumbnailList.visibility = View.GONE
        }


        // The snap helper is set up on the content list, not on the thumbnail list, with gravity
        // START.
        EdgeSnapHelper().apply {
            scrollMsPerInch = 100f
            maxFlingDistance = -1
            maxFlingSizeFraction = -1f
            scrollListener = EdgeSnapHelper.ScrollListener()
            gravity = Gravity.START
        }.attach(binding.contentList)
    }
}
