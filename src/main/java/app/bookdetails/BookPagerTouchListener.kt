/*
 * On each move event it stops the parent of recyclerViewThree from intercepting touches, and it
 * returns false so the list still handles the drag itself.
 */
package app.bookdetails

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class BookPagerTouchListener(private val fragment: BookDetailsFragment) :
    RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_MOVE) {
            // The request always targets recyclerViewThree's parent, whichever RecyclerView this
            // listener is attached to.
            fragment.binding!!.recyclerViewThree.parent.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }

    override fun onTouchEvent(view: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
