/*
 * Supplies the ViewPager2 pages of BibLibraryFragment and passes each new page the client prefix
 * under the "client-prefix" key, which BibHomeFragment reads in onCreate.
 */
package app.library.viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telvatix.elibrary.android.features.bib.BibLibraryFragment

class BibPagerAdapter(
    fragment: BibLibraryFragment,
    private val clientPrefix: String
) : FragmentStateAdapter(fragment) {

    /**
     * Fixed at true, so the first branch of each method applies.
     */
    private val useLegacyTabs = true

    override fun getItemCount(): Int {
        // Two pages with the flag set and three without it.
        return if (useLegacyTabs) 2 else 3
    }

    override fun createFragment(position: Int): Fragment {
        return if (useLegacyTabs) {
            // Position 1 is the library page; position 0, and any other value, gives the
            // bibliography home page.
            when (position) {
                1 -> LibraryFragment().apply {
                    arguments = Bundle().apply {
                        putString("client-prefix", clientPrefix)
                    }
                }
                else -> BibHomeFragment().apply {
                    arguments = Bundle().apply {
                        putString("client-prefix", clientPrefix)
                    }
                }
            }
        } else {
            // Positions 1 and 2 both give a LibraryFragment with the same argument, and all other
            // positions give the home page.
            when (position) {
                1 -> LibraryFragment().apply {
                    arguments = Bundle().apply {
                        putString("client-prefix", clientPrefix)
                    }
                }
                2 -> LibraryFragment().apply {
                    arguments = Bundle().apply {
                        putString("client-prefix", clientPrefix)
                    }
                }
                else -> BibHomeFragment().apply {
                    arguments = Bundle().apply {
                        putString("client-prefix", clientPrefix)
                    }
                }
            }
        }
    }
}
