/*
 * Updates the five per-type count headers and the empty state on the main thread, without changing
 * any adapter's items. When fragment.ebookLicenseId is set, it waits two seconds first and then
 * clears the id. Exceptions are printed and swallowed.
 */
package app.home2

import com.telvatix.elibrary.android.R

import android.util.Log
import app.license2.License
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun RemoveItemsCoroutine(ebookCount: Int, magazineCount: Int, newspaperCount: Int, videoCount: Int, podcastCount: Int, itemAll: List<License>, fragment: HomeFragment) {
    // The delay is 2000 ms while an ebookLicenseId is pending and 0 otherwise, so a null id means
    // no wait.
    val delayTime: Long = if(fragment.ebookLicenseId != null) 2000 else 0

    delay(delayTime)

    withContext(
        Dispatchers.Main)
    {
        val itemCount = (itemAll).filter {it.contentType == "newspaper"}.size
        Log.d("itemCount-03", itemCount.toString())

        // A null binding makes the first !! throw, so no headers are updated and the catch prints
        // the error.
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

            HomeFragment.refreshEmptyState(fragment)
            // The id is reset only after every header and the empty state succeed; if anything
            // above throws, the id stays set and the next call waits two seconds again.
            fragment.ebookLicenseId = null;

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
