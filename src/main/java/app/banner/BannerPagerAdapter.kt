/*
 * Makes the banner pager endless. Any non-empty list reports Integer.MAX_VALUE pages, and each
 * position wraps onto the list to produce a fresh BannerPageFragment that gets its model through
 * arguments.
 */
package app.banner

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telvatix.components.android.model.ContentModel

class BannerPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val content: ArrayList<ContentModel>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    // region Functions (2)
    override fun createFragment(position: Int): Fragment {
        // With 4 banners, position 10 shows banner 2. An empty list reports 0 pages, so this line
        // is never reached with a size of 0.
        val index = position % content.size
        val model = content[index]
        return BannerPageFragment().apply {
            arguments = Bundle().apply {
                putParcelable("overview-banner", model)
            }
        }
    }

    override fun getItemCount(): Int = when {
        content.isNotEmpty() -> Integer.MAX_VALUE

        else -> 0
    }

    // endregion
}
