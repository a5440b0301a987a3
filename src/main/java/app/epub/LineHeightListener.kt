/*
 * Seek-bar callback that sets the reader's lineHeight from progress, saves it and applies it to
 * all views; fromUser is ignored.
 */
package app.epub

import com.melnetec.ebookreader.epub.EpubActivity
import org.readium.r2.shared.Incremental

class LineHeightListener(private val activity: EpubActivity) : (Int, Boolean) -> Unit {
    override fun invoke(seekBarProgress: Int, fromUser: Boolean) {
        val settings = activity.epubSettings
        // Progress 0 gives 1.0 and each step adds 0.25, so progress 4 gives 2.0.
        val newHeight = 1f + (seekBarProgress * 0.25f) // Scale progress to line height
        val prop =
            settings.userProperties.getByRef<Incremental>("lineHeight")
        // Assigned directly, with no stepping through increments.
        prop.value = newHeight

        settings.saveFloatSetting(prop)
        settings.applyPropertyToAllViews("lineHeight")
    }
}
