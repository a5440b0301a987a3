/*
 * Applies deferred reader state once the activity is ready, and does nothing for a destroyed
 * activity. Any exception is printed and ends the run.
 */
package com.melnetec.ebookreader.epub

class ApplyPendingSettingsJob(
    private val activity: EpubActivity
) {
    fun run() {
        if (activity.isDestroyed) {
            return
        }
        try {
            val scrollProgression = activity.pendingScrollProgression
            // A negative progression means nothing is pending. It is reset to -1 after scrolling
            // so that a later run does not scroll again.
            if (scrollProgression >= 0.0f) {
                activity.epubSettings.scrollToProgression(scrollProgression)
                activity.pendingScrollProgression = -1.0f
                activity.applyPendingSettings()
            }
            // The chapter position is restored only when the loaded page equals the target page,
            // and positions of 0 or less are skipped.
            if (activity.loadedPage == activity.targetPage) {
                activity.restorePending = false
                val pendingPosition = activity.pendingPosition
                if (pendingPosition > 0.0f) {
                    activity.restoreChapterPosition(pendingPosition)
                }
            }
            val ttsVm = activity.ttsVm
            ttsVm.updateSpeech(
                activity.currentBookInfo().chapter.title(),
                activity.currentChapterIndex(),
                "" + activity.pageLabelProvider() + activity.pageSuffix()
            )
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }
}
