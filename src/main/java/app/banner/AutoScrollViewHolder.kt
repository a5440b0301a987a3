/*
 * Holds a banner row with two pagers whose page selection drives a timed auto-scroll. On each
 * selection, the listener cancels any pending auto-scroll task and moves the second pager to the
 * position wrapped by the item count. It then re-posts the task after 2000 ms on a handler bound
 * to the current thread's looper.
 */
package app.banner

import com.telvatix.elibrary.android.R

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class AutoScrollViewHolder(
  convertView: View,
  val fragmentManager: FragmentManager,
  val lifecycle: Lifecycle,
) : RecyclerView.ViewHolder(convertView) {
  var currentPage = 0
  var handler: Handler? = null
  val topPager by lazy {
    itemView.findViewById<ViewPager2>(R.id.top_pager)
  }
  val pager by lazy {
    itemView.findViewById<ViewPager2>(R.id.pager)
  }
  val items = ArrayList<Any>()
  val autoScrollRunnable = PagerSetItemRunnable(this)
  val pageChangeListener = PageChangeListener()

  inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
    @Suppress("EmptyMethod")
    override fun onPageScrollStateChanged(state: Int) {
    }

    @Suppress("EmptyMethod")
    override fun onPageScrolled(
      position: Int,
      positionOffset: Float,
      positionOffsetPixels: Int,
    ) {
    }

    override fun onPageSelected(position: Int) {
      // With 3 items, selecting position 4 sets currentPage to 5 and moves the pager to item 1. An
      // empty list counts as 1, so the modulo never divides by zero.
      currentPage = position + 1
      // Removing first keeps at most one delayed post pending.
      handler?.removeCallbacks(autoScrollRunnable)
      val count = if (items.isNotEmpty()) items.size else 1
      itemView.findViewById<ViewPager2>(R.id.pager)?.currentItem = position % count
      // If the thread has no looper, the handler stays null and nothing is posted.
      if (handler == null) {
        handler = Looper.myLooper()?.let { Handler(it) }
      }
      // Restart the auto-scroll timer for the newly selected page
      handler?.postDelayed(autoScrollRunnable, 2000L)
    }
  }
}
