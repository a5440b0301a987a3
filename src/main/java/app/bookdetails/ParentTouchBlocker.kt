/*
 * Sends the disallow-intercept request to the RecyclerView's parent for every intercepted event,
 * and returns false so the RecyclerView still processes the events normally.
 */
package app.bookdetails

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ParentTouchBlocker : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        rv.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }

    override fun onTouchEvent(view: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
