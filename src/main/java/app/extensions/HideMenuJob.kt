/*
 * Hides the reader's top and bottom bars by animating them off screen. The toolbar slides up 200
 * pixels over 200 ms. The bottom bar slides down and fades over 150 ms. translationY sets an
 * absolute position, so calling this again leaves the bars where they already are. Each bar is
 * null-checked and wrapped in its own try, so a missing or failing bar does not stop the other
 * one.
 */
package app.extensions

import android.view.animation.AccelerateInterpolator
import com.melnetec.ebookreader.epub.EpubActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun EpubActivity.hideMenu(slowAnimation: Boolean) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            // hide top bar
            val topBar = toolbarLayout
            if (topBar != null) {
                try {
                    topBar.animate()
                            ?.translationY(-200f)
                            ?.setDuration(200)
                            ?.setInterpolator(AccelerateInterpolator())
                            ?.start()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // hide bottom bar
            val bottomBar = this@hideMenu.bottomBar
            if (bottomBar != null) {
                // A slow animation moves the bar twice as far, 1200 instead of 600, in the same
                // 150 ms, so it moves faster on screen.
                val translationY = if (slowAnimation) 1200f else 600f
                try {
                    bottomBar.animate()
                            ?.translationY(translationY)
                            ?.alpha(0.0f)
                            ?.setDuration(150)
                            ?.setInterpolator(AccelerateInterpolator())
                            ?.start()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
