/*
 * Waits half a second, then on the main thread writes each content type's count into its header
 * views. It then splits the combined license list by contentType and gives each subset to its
 * section adapter, scrolling the lists back to the top. Duplicate clearing and the empty-state
 * refresh run last, after every adapter holds its new items. Any exception inside the block is
 * printed and swallowed, so a failure partway leaves the screen partly updated.
 */
package app.home2

import com.telvatix.elibrary.android.R

import app.license2.License
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The five counts are taken as given; they are not derived from itemAll here.
 */
suspend fun ReloadItemsCoroutine(ebookCount: Int, magazineCount: Int, newspaperCount: Int, videoCount: Int, podcastCount: Int, itemAll: List<License>, fragment: HomeFragment) {
    val delayTime: Long = 500
    // Suspends without blocking the thread, so the caller's thread stays free during the pause.
    delay(delayTime)
    withContext(
        Dispatchers.Main)
    {
        // If binding is null when the delay ends, the !! throws and the catch below ends the
        // refresh early.
        try {

            fragment.setCountText(ebookCount,fragment.binding!!.listHeader,fragment.binding!!.filterContainer, fragment.getString(R.string.home_label_ebooks),
                fragment. getString(R.string.empty_list_ebooks))

            fragment.setCountText(magazineCount,fragment.binding!!.newspaperCountText,fragment.binding!!.bookSection, fragment.getString(R.string.home_label_magazines),
                fragment.getString(R.string.empty_list_mgz))

            fragment.setCountText(newspaperCount, fragment.binding!!.videoCountText, fragment.binding!!.magazineSection, fragment.getString(R.string.home_label_newspapers),
                fragment. getString(R.string.empty_list_nps))

            fragment.setCountText(videoCount, fragment.binding!!.equipmentCountText, fragment.binding!!.footerLayout, fragment.getString(R.string.home_label_videos),
                fragment. getString(R.string.empty_list_video))

            fragment.setCountText(podcastCount, fragment.binding!!.podcastCountText, fragment.binding!!.newspaperSection, fragment.getString(R.string.home_label_podcasts),
                fragment. getString(R.string.empty_list_podcast))

            // Each adapter gets a new ArrayList holding only its own type; for example, itemAll
            // with 2 ebooks and 1 video gives this adapter 2 items. A license whose contentType
            // matches none of the five strings reaches no adapter.
            EbookLicenseAdapter.applyFilter(fragment.memberBooksAdapter,
                ArrayList(itemAll.filter { it.contentType == "ebook" }))

            fragment.binding!!.bookList?.scrollToPosition(0)

            fragment.memberMagazinesAdapter
                .sortLicenses(ArrayList(itemAll.filter {it.contentType == "magazine"}))

            fragment.binding!!.bookList?.scrollToPosition(0)

            LicenseListAdapter.applyFilter(fragment.memberNewspapersAdapter,
                ArrayList(itemAll.filter {it.contentType == "newspaper"}))
            fragment.binding!!.bookList?.scrollToPosition(0)

            VideoLicenseAdapter.applyFilterAndSort(fragment.memberVideosAdapter,
                ArrayList(itemAll.filter {it.contentType == "video"}))
            fragment.binding!!.videoList?.scrollToPosition(0)

            PodcastLicenseAdapter.updateItems(fragment.memberPodcastsAdapter,
                ArrayList(itemAll.filter {it.contentType == "podcast"}))
            fragment.binding!!.videoList?.scrollToPosition(0)

            // Runs only after all five adapters have been refilled, and before the empty state is
            // recomputed.
            fragment.clearDuplicateLicenses()
            HomeFragment.refreshEmptyState(fragment)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
