package app.subcategory

import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeBinding
import app.home2.BookViewHolder
import app.home2.HomeFragment
import app.home2.LicenseAdapter
import app.home2.VideoLicenseAdapter
import app.home2.LicenseListAdapter
import app.home2.PodcastLicenseAdapter
import app.home2.EbookLicenseAdapter
import app.license2.License

// The member shelves of the home screen under the names LibraryChangeHandler uses: each adapter's
// position lookup and refill, and the list view that shows it.

/** Position of a licence among the shown e-books; the last match wins, -1 when absent. */
fun EbookLicenseAdapter.findPositionById(id: String): Int = displayedItems.indexOfLast { it.licenseId == id }

fun LicenseAdapter.findPositionById(id: String): Int = indexOfLicense(id)

fun LicenseListAdapter.findPositionById(id: String): Int = indexOfLicense(id)

fun VideoLicenseAdapter.findPositionById(id: String): Int = indexOfLicense(id)

fun PodcastLicenseAdapter.findPositionById(id: String): Int = findPosition(id)

/** Refills each shelf the way the reload job does. */
fun EbookLicenseAdapter.setItems(items: List<License>) = EbookLicenseAdapter.applyFilter(this, ArrayList(items))

fun LicenseAdapter.setItems(items: List<License>) = sortLicenses(ArrayList(items))

fun LicenseListAdapter.setItems(items: List<License>) = LicenseListAdapter.applyFilter(this, ArrayList(items))

fun VideoLicenseAdapter.setItems(items: List<License>) = VideoLicenseAdapter.applyFilterAndSort(this, ArrayList(items))

fun PodcastLicenseAdapter.setItems(items: List<License>) = PodcastLicenseAdapter.updateItems(this, ArrayList(items))

/** After the shelves were refilled: drops duplicates and updates the empty-state views. */
fun HomeFragment.refreshSections() {
    clearDuplicateLicenses()
    HomeFragment.refreshEmptyState(this)
}

/** The download state of a book row ends when its cover was reset. */
@Suppress("UNUSED_PARAMETER")
fun BookViewHolder.resetProgress(licenseId: String) = hideProgress()

/** The e-book shelf. */
val HomeBinding?.gridView: RecyclerView?
    get() = this?.bookList

/** The magazine shelf. */
val HomeBinding?.row2View: RecyclerView
    get() = this!!.magazineList!!

/** The newspaper shelf. */
val HomeBinding?.row3View: RecyclerView
    get() = this!!.newspaperList!!

/** The podcast shelf. */
val HomeBinding?.row4View: RecyclerView
    get() = this!!.podcastList!!

/** The video shelf. */
val HomeBinding?.row5View: RecyclerView
    get() = this!!.videoList!!

/** The recently-read shelf. */
val HomeBinding?.row6View: RecyclerView
    get() = this!!.recentList!!
