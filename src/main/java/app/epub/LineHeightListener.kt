package app.epub

import app.settings.FloatUserProperty
import com.melnetec.ebookreader.epub.EpubActivity

class LineHeightListener(private val activity: EpubActivity) : (Int, Boolean) -> Unit {
    override fun invoke(seekBarProgress: Int, fromUser: Boolean) {
        val settings = activity.epubSettings
        // Steps of 0.25 from 1. For example, progress 4 gives 2.0.
        val newHeight = 1f + (seekBarProgress * 0.25f) // Scale progress to line height
        val prop =
            settings.settings["lineHeight"] as FloatUserProperty
        if (!arrayOf(1, 1.25, 1.5, 1.75, 2, 2.25, 2.5, 2.75, 3).contains(prop.value)) {
            prop.value = newHeight
        }

        // Saved and applied to every view even when the value is unchanged.
        settings.saveFloatSetting(prop)
        settings.applyPropertyToAllViews("lineHeight")
    }
}
