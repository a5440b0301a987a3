/*
 * Measures how far the current page's web view scrolled horizontally since the previous call and
 * compares that step with the window width. It stores the leftover fraction in snapPageOffset and,
 * when it is under one unit, sends the page index times that fraction to the page script. Every
 * parseable scroll value becomes the new lastDocumentScrollLeft, so each call depends on the value
 * the previous call recorded.
 */
package app.extensions

import android.util.Log
import com.melnetec.ebookreader.epub.EpubActivity
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun EpubActivity.checkSnapPageOffset(snapIndex: Int) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            val myPage = findCurrentPage() ?: return@launch
            val webView = myPage.webView
            val checkScrollOffset: (String) -> Unit = {
                val newDocScrollLeft = it.toFloatOrNull()

                if (newDocScrollLeft != null) {
                    // Only forward movement (diff > 0) is checked. A backward move or no move
                    // still updates lastDocumentScrollLeft below but does not adjust snapping.
                    val diff = newDocScrollLeft - lastDocumentScrollLeft
                    if (diff > 0) {
                        webView.runJavaScript("getWindowWidth()") { windowWidthString ->
                            val windowWidth = windowWidthString.toFloatOrNull()

                            // The mismatch between the scroll step and one window width is kept
                            // only if it is smaller than the width. For example, a step of 1080.4
                            // in a 1080-wide window gives 0.4.
                            val delta = windowWidth?.let { width -> abs(diff - width).takeIf { it < windowWidthString.toFloat() } }
                            if (delta != null) {
                                // Round the offset.
                                snapPageOffset = (delta * 1000).roundToInt() * 0.001f

                                // A leftover of one unit or more is not corrected. For example,
                                // snapIndex 3 with an offset of 0.4 sends adjustPageSnapping with
                                // about 1.2.
                                if (snapPageOffset < 1f) {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        try {
                                            // The current page is looked up again because the page
                                            // may have changed while the width query was running.
                                            findCurrentPage()?.apply {
                                                webView.runJavaScript("adjustPageSnapping(${snapIndex * snapPageOffset})") {
                                                    Log.i(this@checkSnapPageOffset.javaClass.simpleName, "-> page snap: $it")
                                                }
                                            }
                                        } catch (e: Throwable) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // This runs whether or not an adjustment was made, so the next call measures
                    // from this position.
                    lastDocumentScrollLeft = newDocScrollLeft
                }
            }

            webView.runJavaScript("getDocumentScrollLeft()", checkScrollOffset)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
