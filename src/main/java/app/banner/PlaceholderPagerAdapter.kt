package app.banner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telvatix.components.android.model.ContentModel

/**
 * Adapter with one empty page per item, used to drive the page indicator
 */
class PlaceholderPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val content: ArrayList<ContentModel>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    // region Functions (2)
    override fun createFragment(position: Int): Fragment {
        // Pages are blank, because only the count and the current item matter to the indicator.
        return Fragment()
    }

    /**
     * Exactly one page per item, unlike the endless carousel adapters.
     */
    override fun getItemCount(): Int {
        return content.size
    }

    // endregion
}
