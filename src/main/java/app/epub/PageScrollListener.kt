/*
 * Seek-bar callback that records in isSeeking whether the user moved the bar, and only then moves
 * the current EPUB page to the chosen position.
 */
package app.epub

import app.extensions.findCurrentPage
import com.melnetec.ebookreader.epub.EpubActivity
import kotlin.math.roundToInt

class PageScrollListener(val activity: EpubActivity) : (Int, Boolean) -> Unit {
    override fun invoke(seekBarProgress: Int, fromUser: Boolean) {
        activity.isSeeking = fromUser
        var seekProgress = seekBarProgress
        if (fromUser) {
            // Progress at or above the bar's max is clamped to that max, or to 1 when there is no
            // bar.
            if (seekProgress >= (activity.pageSeekBar?.max?.roundToInt() ?: 1)) seekProgress = activity.pageSeekBar?.max?.roundToInt()
                    ?: 1
            val useScrollMode = activity.epubSettings.isScrollMode()
            if (useScrollMode) {
                // In scroll mode, progress is a percentage, so 50 scrolls to 0.5. In page mode,
                // progress is one-based, so 1 opens item 0 without animation.
                activity.findCurrentPage()?.webView?.scrollToPosition(seekProgress.times(0.01))
            } else {
                activity.findCurrentPage()?.webView?.setCurrentItem(seekProgress - 1, 0, false)
            }
        }
    }
}
