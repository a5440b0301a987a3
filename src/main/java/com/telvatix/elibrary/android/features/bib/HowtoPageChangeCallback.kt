/*
 * Keeps a dot indicator in step with a pager. On each page selection, the dot in every tab's
 * custom view gets the visible background at the selected position and the invisible one
 * everywhere else.
 */
package com.telvatix.elibrary.android.features.bib

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.telvatix.elibrary.android.R

class HowtoPageChangeCallback(private val tabLayout: TabLayout) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val tabCount = tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab = tabLayout.getTabAt(i)
            // Tabs without a custom view, or without a dot child, are skipped by the safe calls.
            val dotView = tab?.customView?.findViewById<View>(R.id.dot)
            dotView?.setBackgroundResource(if (i == position) R.drawable.bg_dot_visible else R.drawable.bg_dot_invisible)
        }
    }
}
