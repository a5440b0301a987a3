/*
 * Seek-bar callback that maps progress to a font size, steps the reader's fontSize property to it,
 * then saves it and applies it to every view. fromUser is ignored.
 */
package app.epub

import com.melnetec.ebookreader.epub.EpubActivity
import org.readium.r2.shared.Incremental
import kotlin.math.roundToInt

class FontSizeListener(private val activity: EpubActivity) : (Int, Boolean) -> Unit {
    override fun invoke(seekBarProgress: Int, fromUser: Boolean) {
        val settings = activity.epubSettings
        // Each progress step adds 40: progress 0 gives 40, progress 2 gives 120 and progress 6
        // gives 280.
        val newSize = 40 + (seekBarProgress * 40f) // Scale progress to font size
        val prop =
            settings.userProperties.getByRef<Incremental>("fontSize")
        // A current value outside these sizes is set straight to newSize. A value on them is
        // walked one step at a time with increment or decrement until the integer parts match, so
        // the loop relies on those steps landing on newSize.
        if (!arrayOf(80, 120, 160, 200, 240, 280).contains(prop.value.roundToInt())) {
            prop.value = newSize
        }
        while (prop.value.toInt() != newSize.toInt()) {
            if (prop.value > newSize) {
                prop.decrement()
            } else if (prop.value < newSize) {
                prop.increment()
            }
        }
        settings.saveFloatSetting(prop)
        settings.applyPropertyToAllViews("fontSize")
    }
}
