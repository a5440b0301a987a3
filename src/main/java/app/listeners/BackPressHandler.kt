/*
 * Back presses close the PDF screen only after `activity.pageLoaded` is true; before that, they
 * are consumed and ignored.
 */
package app.listeners

import androidx.activity.OnBackPressedCallback
import com.melnetec.ebookreader.pdf.PdfActivity

class BackPressHandler(
    private val activity: PdfActivity
): OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.pageLoaded) {
            activity.finish()
        }
    }
}
