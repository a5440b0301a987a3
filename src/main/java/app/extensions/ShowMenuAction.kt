/*
 * Brings the activity's toolbar and bottom bar back into view by animating translationY to 0. The
 * bottom bar also fades to full opacity.
 */
package app.extensions

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.melnetec.ebookreader.epub.EpubActivity

class ShowMenuAction(private val activity: EpubActivity) {

    suspend operator fun invoke() {
        try {
            // Each view is animated inside its own try, so a failure on the toolbar does not stop
            // the bottom bar. Null views are skipped.
            activity.toolbarLayout?.let {
                try {
                    it.animate()?.translationY(0f)?.setDuration(150)
                        ?.setInterpolator(DecelerateInterpolator())?.start()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            activity.bottomBar?.let {
                try {
                    // Shorter than the toolbar animation, 120 ms against 150 ms, and it uses an
                    // accelerating curve.
                    it.animate()?.translationY(0f)?.alpha(1f)?.setDuration(120)
                        ?.setInterpolator(AccelerateInterpolator())?.start()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
