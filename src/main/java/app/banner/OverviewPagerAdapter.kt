/*
 * Presents the overview banners as an endless pager. A non-empty list reports Integer.MAX_VALUE
 * pages, each position wraps onto the list, and a new OverviewBannerFragment receives the model in
 * its arguments.
 */
package app.banner

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telvatix.components.android.model.ContentModel

class OverviewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val content: ArrayList<ContentModel>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {


    override fun createFragment(position: Int): Fragment {
        // For example, with 3 banners, position 5 maps to index 2.
        val index = position % content.size
        val model = content[index]
        return OverviewBannerFragment().apply {
            arguments = Bundle().apply {
                putParcelable("overview-banner", model)
            }
        }
    }

    override fun getItemCount(): Int = when {
        content.isNotEmpty() -> Integer.MAX_VALUE

        else -> 0
    }

}
