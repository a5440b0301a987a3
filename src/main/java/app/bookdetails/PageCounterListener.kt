/*
 * Labels the selected ViewPager2 page as a 1-based position over the list size, so index 2 of 4
 * pages gives "3/4 หน้า".
 */
package app.bookdetails

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

class PageCounterListener(
    private val label: TextView,
    private val pages: ArrayList<*>
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(i: Int) {
        super.onPageSelected(i)
        label.text = "${i + 1}/${pages.size} หน้า"
    }
}
