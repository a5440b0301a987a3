// Stand-in for the Readium toolkit (org.readium.r2.navigator), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.navigator.pager

import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** Pages for a publication's resources, given as the URLs the publication server serves them at. */
@Suppress("DEPRECATION")
class R2PagerAdapter(fm: FragmentManager, private val resources: List<String>, private val title: String?) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** The page fragments alive now, by position. */
    val mFragments = LongSparseArray<Fragment>()

    /** The page shown now. */
    var currentFragment: Fragment? = null
        private set

    override fun getCount(): Int = resources.size

    override fun getItem(position: Int): Fragment = R2EpubPageFragment.newInstance(resources[position], title)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        mFragments.put(position.toLong(), fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        mFragments.remove(position.toLong())
        super.destroyItem(container, position, item)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        currentFragment = item as? Fragment
        super.setPrimaryItem(container, position, item)
    }
}
