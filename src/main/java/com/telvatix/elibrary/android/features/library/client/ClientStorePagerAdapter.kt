/*
 * Feeds a ViewPager2 two fragments: position 1 builds the category page, and any other position,
 * including 0, builds the overview page.
 */
package com.telvatix.elibrary.android.features.library.client

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.telvatix.elibrary.android.features.library.client.category.ClientCategoryFragment
import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewFragment

class ClientStorePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Fixed page count; the tab titles are read from an array by these same positions.
     */
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        1 -> ClientCategoryFragment.newInstance()
        else -> ClientOverviewFragment.newInstance()
    }
}
