/*
 * Mirrors scrollPageUp. It moves the current webView down one viewport height, or calls scrollNext
 * when the content fits on one screen or the step would go past the end.
 */
package app.extensions

import com.melnetec.ebookreader.epub.EpubActivity

class ScrollPageDownAction(private val activity: EpubActivity) {

    suspend operator fun invoke() {
        try {
            activity.findCurrentPage()?.webView?.let {
                // For example, progression 0.9, contentHeight 2000 and height 400 give
                // (1800+400)/2000 = 1.1, so scrollNext runs.
                var newProgression = (it.progression * it.contentHeight + it.height) / it.contentHeight
                if (it.contentHeight <= it.height) {
                    activity.scrollNext()
                } else if (newProgression > 1) {
                    activity.scrollNext()
                } else {
                    it.scrollToPosition(minOf(1.0, newProgression))
                }
            }
        }
        catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
