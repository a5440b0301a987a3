/*
 * Gives ViewPager2 one BookDetailsFragment per content id. Each fragment receives its position,
 * transition name, license label, content id and the bib item id at the same index as arguments.
 */
package app.bookdetails

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.content.AvailabilityType

// transition: the hero image's name, null when the details open from a link, push or banner (no shared element).
class PodcastPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle,
                          private val contentIds: List<String>,
                          private val bibItemIds: ArrayList<String>?,
                          private val licenseType: AvailabilityType,
                          private val transition: String?
): FragmentStateAdapter(fm,lifecycle){
    /**
     * If bibItemIds is null or shorter than contentIds, the page still gets a fragment, but with a
     * null bib item id. For example, with 3 content ids and 2 bib ids, page 2 gets null. An index
     * past contentIds yields a plain empty Fragment.
     */
    override fun createFragment(i: Int): Fragment =
        contentIds.getOrNull(i)?.let { contentId ->
            bibItemIds?.getOrNull(i)?.let { bibItemId ->
                BookDetailsFragment().also { it.arguments = Bundle().apply {
                    this.putInt("book-details-position", i)
                    this.putString("book-transition", transition)
                    this.putString("license-type", licenseType.label)
                    this.putString("details-content-id", contentId)
                    this.putString("details-content-bib-item-id", bibItemId)
                } }
            } ?: BookDetailsFragment().also { it.arguments = Bundle().apply {
                this.putInt("book-details-position", i)
                this.putString("book-transition", transition)
                this.putString("license-type", licenseType.label)
                this.putString("details-content-id", contentId)
                this.putString("details-content-bib-item-id", null)
            } }
        } ?: Fragment()

    /**
     * The page count comes from contentIds alone, so the length of bibItemIds never limits it.
     */
    override fun getItemCount(): Int  = contentIds.size
}
