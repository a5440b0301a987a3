/*
 * Brings the mode and alignment buttons in line with the current settings by clicking them: scroll
 * mode or paging mode, then start alignment for text align 0 and justify for any other value. Null
 * buttons are skipped.
 */
package com.melnetec.ebookreader.epub

class ApplyThemeButtonsJob(
    private val activity: EpubActivity
) {
    fun run() {
        try {
            if (activity.epubSettings.isScrollMode()) {
                activity.scrollModeButton?.performClick()
            } else {
                activity.pagingModeButton?.performClick()
            }
            if (activity.epubSettings.getTextAlign() == 0) {
                activity.alignStartButton?.performClick()
            } else {
                activity.alignJustifyButton?.performClick()
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }
}
