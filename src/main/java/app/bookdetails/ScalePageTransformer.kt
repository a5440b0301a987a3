/*
 * Shrinks ViewPager2 pages, and can shift them, according to how far each page's centre is from
 * the centre of the pager's inner RecyclerView, so a centred page keeps full size.
 */
package app.bookdetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ScalePageTransformer : ViewPager2.PageTransformer {
    var recyclerView: RecyclerView? = null
    var translationFactor = 0
    override fun transformPage(page: View, position: Float) {
        if (recyclerView == null) {
            // The parent is looked up on the first call and then reused.
            recyclerView = page.parent as RecyclerView
        }
        val v = recyclerView
        if (v != null) {
            val rvWidth = v.measuredWidth
            val rvPaddingStart = v.scrollX
            // Measures the page centre's distance from the visible centre. For example, with a
            // width of 1000 and a page centre 500 px to the right, offsetRate is 0.19 and the
            // scale is 0.81.
            val offset = (page.left - rvPaddingStart + page.measuredWidth / 2 - rvWidth / 2).toFloat()
            val offsetRate = offset * .38f / rvWidth
            val scaleFactor = 1 - abs(offsetRate)
            if (scaleFactor > 0) {
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
                // While translationFactor stays 0, pages are only scaled.
                page.translationX = -translationFactor * offsetRate
            }
        }
    }
}
