/*
 * Supplies the search result pager's pages: each position gets a new SearchResultTabFragment built
 * with null data, and tabData sets the page count.
 */
package com.telvatix.elibrary.android.features.search

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SearchResultPagerAdapter(
    fragment: Fragment,
    private val tabData: Int,
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return SearchResultTabFragment.newInstance(null)
    }

    override fun getItemCount(): Int = tabData
}
