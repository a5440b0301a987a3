/*
 * Extensions that page through an EPUB. findCurrentPage finds the fragment shown by the resource
 * pager, and the scroll functions move that fragment's webView on the main thread.
 * buildChapterList flattens the publication's navigation into links paired with an index.
 */
package app.extensions

import com.melnetec.ebookreader.epub.EpubActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.shared.Link
import org.readium.r2.shared.Publication

fun EpubActivity.scrollPrevious() {
    // The coroutine runs on Main because WebView calls must happen on the UI thread.
    CoroutineScope(Dispatchers.Main).launch {
        try {
           findCurrentPage()?.webView?.let { it.scrollLeft(false) }
        }
        catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

/**
 * Looks up the adapter's fragment map, keyed by the pager position as a Long. It returns null when
 * there is no fragment there, when the fragment is not an R2EpubPageFragment, or when the adapter
 * cast throws.
 */
fun EpubActivity.findCurrentPage(): R2EpubPageFragment? {
    return try {
        (resourcePager.adapter as R2PagerAdapter).mFragments.get(resourcePager.currentItem.toLong()) as? R2EpubPageFragment
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

/**
 * Returns null only if building the list throws. When all three sources are empty, it returns an
 * empty list. For example, the second entry (index 1) and each of its children are all paired with
 * 3.
 */
fun Publication.buildChapterList(): ArrayList<Pair<Int, Link>>? {
    val list = ArrayList<Pair<Int, Link>>()
    try {
        // Uses the first non-empty list; entries and their children share the entry's index + 2
        for ((index, item) in (tableOfContents.ifEmpty { readingOrder.ifEmpty { pageList.ifEmpty { arrayListOf() } } }).withIndex()) {
            list.add(Pair(index + 2, item))
            for (child in item.children) {
                list.add(Pair(index + 2, child))
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        return null
    }
    return list
}

fun EpubActivity.scrollNext() {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            findCurrentPage()?.webView?.let { it.scrollRight(false) }
        }
        catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

fun EpubActivity.scrollPageUp() {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            findCurrentPage()?.webView?.let {
                // The fraction one viewport height earlier. For example, progression 0.5,
                // contentHeight 2000 and height 400 give (1000−400)/2000 = 0.3.
                var newProgression = (it.progression * it.contentHeight - it.height) / it.contentHeight
                // If the content fits in one screen, or the page is already at the top, it moves
                // to the previous resource instead.
                if (it.contentHeight <= it.height) {
                    scrollPrevious()
                } else if (it.progression <= 0) {
                    scrollPrevious()
                } else {
                    // Clamps to 0 when less than one viewport remains above.
                    it.scrollToPosition(Math.max(newProgression, 0.0))
                }
            }
        }
        catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
