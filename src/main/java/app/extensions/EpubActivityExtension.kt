package app.extensions

import com.melnetec.ebookreader.epub.EpubActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.readium.r2.navigator.pager.R2PagerAdapter
import vb.c_2
import wb.i_2
import wb.r_2

/**
 * Runs on the main dispatcher because it touches views; any error is printed and the page stays
 * where it is.
 */
fun EpubActivity.scrollPrevious() {
    CoroutineScope(Dispatchers.Main).launch {
        try {
           findCurrentPage()?.f()?.let { it.scrollLeft(false) }
        }
        catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

/**
 * Returns null on any failure, including an adapter that is not an R2PagerAdapter, so callers
 * chained with ?. quietly do nothing.
 */
fun EpubActivity.findCurrentPage(): c_2? {
    return try {
        (viewPager.adapter as R2PagerAdapter).d.d(viewPager.currentItem.toLong()) as? c_2
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

/**
 * Returns null if anything throws partway through, so callers never get a partial list.
 */
fun r_2.buildChapterList(): ArrayList<Pair<Int, i_2>>? {
    val list = ArrayList<Pair<Int, i_2>>()
    try {
        // Uses the first non-empty list; entries and their children share the entry's index + 2
        for ((index, item) in (s.ifEmpty { e.ifEmpty { z.ifEmpty { arrayListOf() } } }).withIndex()) {
            list.add(Pair(index + 2, item))
            for (child in item.r) {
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
            findCurrentPage()?.f()?.let { it.scrollRight(false) }
        }
        catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

fun EpubActivity.scrollPageUp() {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            findCurrentPage()?.f()?.let {
                // One screen up as a fraction of the content, e.g. progression 0.5, contentHeight
                // 3000, height 1000: (1500 - 1000) / 3000 ≈ 0.167.
                var newProgression = (it.progression * it.contentHeight - it.height) / it.contentHeight
                // Content that fits in one screen cannot scroll within itself, so go to the
                // previous item.
                if (it.contentHeight <= it.height) {
                    scrollPrevious()
                } else if (it.progression <= 0) {
                    scrollPrevious()
                } else {
                    // Clamped at 0 so a partial first screen lands at the top instead of a
                    // negative progression.
                    it.b(Math.max(newProgression, 0.0))
                }
            }
        }
        catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
