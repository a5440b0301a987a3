package snapping

import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max

/**
 * Snaps a list so that an item lines up with its start edge ([gravity] START) or its end edge (END)
 * after each scroll or fling. A fling goes at most [maxFlingDistance] pixels, or
 * [maxFlingSizeFraction] of the list's size; -1 leaves it unlimited. [scrollMsPerInch] sets the
 * speed of the settling scroll, and [scrollListener] hears of each position the list settles on.
 */
class EdgeSnapHelper : LinearSnapHelper() {

    var scrollMsPerInch = 100f
    var maxFlingDistance = -1
    var maxFlingSizeFraction = -1f
    var scrollListener: ScrollListener? = null
    var gravity = Gravity.START

    private var recyclerView: RecyclerView? = null
    private var lastSnappedPosition = RecyclerView.NO_POSITION

    /** Told of the adapter position the list settled on. */
    open class ScrollListener {
        open fun onSnap(position: Int) {}
    }

    fun attach(list: RecyclerView) {
        recyclerView = list
        attachToRecyclerView(list)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val manager = recyclerView.layoutManager ?: return
                val view = findSnapView(manager) ?: return
                val position = recyclerView.getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION && position != lastSnappedPosition) {
                    lastSnappedPosition = position
                    scrollListener?.onSnap(position)
                }
            }
        })
    }

    private fun helperFor(manager: RecyclerView.LayoutManager): OrientationHelper =
        if (manager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(manager)
        else OrientationHelper.createVerticalHelper(manager)

    private fun distanceToEdge(target: View, helper: OrientationHelper): Int =
        if (gravity == Gravity.END) helper.getDecoratedEnd(target) - helper.endAfterPadding
        else helper.getDecoratedStart(target) - helper.startAfterPadding

    override fun calculateDistanceToFinalSnap(manager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (manager.canScrollHorizontally()) out[0] = distanceToEdge(targetView, helperFor(manager))
        if (manager.canScrollVertically()) out[1] = distanceToEdge(targetView, helperFor(manager))
        return out
    }

    override fun findSnapView(manager: RecyclerView.LayoutManager): View? {
        if (manager !is LinearLayoutManager) return super.findSnapView(manager)
        val helper = helperFor(manager)
        if (gravity == Gravity.END) {
            // At the list's start nothing snaps, so the first items stay reachable.
            if (manager.findFirstCompletelyVisibleItemPosition() == 0) return null
            val last = manager.findLastVisibleItemPosition()
            if (last == RecyclerView.NO_POSITION) return null
            val view = manager.findViewByPosition(last) ?: return null
            val shown = helper.endAfterPadding - helper.getDecoratedStart(view)
            return if (shown * 2 >= helper.getDecoratedMeasurement(view)) view else manager.findViewByPosition(last - 1)
        }
        // At the list's end nothing snaps, so the last items stay reachable.
        if (manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1) return null
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        val view = manager.findViewByPosition(first) ?: return null
        // The first item snaps when at least half of it shows, otherwise the one after it.
        val shown = helper.getDecoratedEnd(view) - helper.startAfterPadding
        return if (shown * 2 >= helper.getDecoratedMeasurement(view)) view else manager.findViewByPosition(first + 1)
    }

    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        val out = super.calculateScrollDistance(velocityX, velocityY)
        val list = recyclerView ?: return out
        val limit = when {
            maxFlingDistance > 0 -> maxFlingDistance
            maxFlingSizeFraction > 0f -> (max(list.width, list.height) * maxFlingSizeFraction).toInt()
            else -> return out
        }
        out[0] = out[0].coerceIn(-limit, limit)
        out[1] = out[1].coerceIn(-limit, limit)
        return out
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        val list = recyclerView ?: return null
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) return null
        return object : LinearSmoothScroller(list.context) {
            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
                val distance = calculateDistanceToFinalSnap(layoutManager, targetView)
                val time = calculateTimeForDeceleration(max(abs(distance[0]), abs(distance[1])))
                if (time > 0) action.update(distance[0], distance[1], time, mDecelerateInterpolator)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                scrollMsPerInch / displayMetrics.densityDpi
        }
    }
}
