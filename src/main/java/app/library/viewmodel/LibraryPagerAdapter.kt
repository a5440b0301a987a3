/*
 * Chooses which library tab fragment sits at each ViewPager2 position. showCategories takes
 * precedence over showOverview: with showCategories there are three pages, with only showOverview
 * there are four, and with neither there are three. The two three-page layouts are identical,
 * while the four-page layout inserts ClientOverviewFragment at position 2 and moves
 * CategoryFreeFragment to 3. Fragments that take a prefix receive it under the "client-prefix"
 * argument key.
 */
package app.library.viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.ContentListFragment
import com.telvatix.elibrary.android.features.library.category.CategoryFreeFragment
import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewFragment

class LibraryPagerAdapter(
    fragment: LibraryTabsFragment, val clientPrefix: String?, val showOverview: Boolean, val showCategories: Boolean
) : FragmentStateAdapter(fragment) {

    /**
     * The count must match the positions createFragment handles. For example, showCategories =
     * true with showOverview = true still gives 3 pages, so ClientOverviewFragment is not created
     * in that case.
     */
    override fun getItemCount(): Int {
        return if (showCategories) {
            3
        } else if (showOverview) {
            4
        } else {
            3
        }
    }

    /**
     * Position 0, and any position without its own case, gets LibraryHomeFragment with the client
     * prefix. Position 1 is always ContentListFragment with the same prefix.
     */
    override fun createFragment(position: Int): Fragment {
        // This branch is checked first, so it wins whenever both flags are true.
        if (showCategories) {
            return when (position) {
                1 -> {
                    ContentListFragment().apply {
                        arguments = Bundle().apply {
                            putString("client-prefix", clientPrefix)
                        }
                    }
                }
                2 -> CategoryFreeFragment.newInstance(clientPrefix = clientPrefix)
                else -> {
                    LibraryHomeFragment().apply {
                        arguments = Bundle().apply {
                            putString("client-prefix", clientPrefix)
                        }
                    }
                }
            }
        } else if (showOverview) {
            // This branch is reached only when showOverview is true and showCategories is false,
            // the one case where getItemCount returns 4.
            return when (position) {
                1 -> {
                    ContentListFragment().apply {
                        arguments = Bundle().apply {
                            putString("client-prefix", clientPrefix)
                        }
                    }
                }
                // Position 2 is the only place ClientOverviewFragment appears, and it takes no
                // prefix.
                2 -> ClientOverviewFragment.newInstance()
                3 -> CategoryFreeFragment.newInstance(clientPrefix = clientPrefix)
                else -> {
                    LibraryHomeFragment().apply {
                        arguments = Bundle().apply {
                            putString("client-prefix", clientPrefix)
                        }
                    }
                }
            }
        } else {
            // With neither flag the pages match the showCategories layout exactly.
            return when (position) {
                1 -> {
                    ContentListFragment().apply {
                        arguments = Bundle().apply {
                            putString("client-prefix", clientPrefix)
                        }
                    }
                }
                2 -> CategoryFreeFragment.newInstance(clientPrefix = clientPrefix)
                else -> {
                    LibraryHomeFragment().apply {
                        arguments = Bundle().apply {
                            putString("client-prefix", clientPrefix)
                        }
                    }
                }
            }
        }

    }
}
