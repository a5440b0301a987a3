/*
 * Stops the parent of the related-video list from taking over a drag, so the list keeps move
 * gestures. The list's own touch handling is left as it is.
 */
package app.bookdetails

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity

class VideoListTouchListener(
    private val activity: VideoDetailsActivity
) : RecyclerView.OnItemTouchListener {

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_MOVE) {
            val requestDisallow = true
            activity.binding.relatedList.parent
                .requestDisallowInterceptTouchEvent(requestDisallow)
        }
        // Because this never intercepts, RecyclerView never routes events to onTouchEvent.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

}
