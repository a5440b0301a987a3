/*
 * Turns hardware and D-pad key events into reader navigation on the main dispatcher. Handled keys
 * act only on ACTION_UP, and their ACTION_DOWN is swallowed without passing it on. readerReverse
 * swaps the previous and next actions. Up and down keys do nothing outside scroll mode. In scroll
 * mode, left and right move backward and forward, and the "pref_left_hand_user" preference swaps
 * them. Any other key is passed to super_dispatchKeyEvent inside the coroutine, so it runs after
 * this function has returned.
 */
package app.extensions

import android.view.KeyEvent
import app.ui.showToast
import com.melnetec.ebookreader.R
import com.melnetec.ebookreader.epub.EpubActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun EpubActivity.handleDispatchKeyEvent(event: KeyEvent, readerReverse: Boolean, super_dispatchKeyEvent: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        val keyCode = event.keyCode
        val keyAction = event.action
        try {
            // With normal direction, volume down goes to scrollPrevious and volume up goes to
            // scrollNext. readerReverse switches them to scrollPageUp and ScrollPageDownAction.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (keyAction == KeyEvent.ACTION_UP) {
                    if (readerReverse)
                        scrollPageUp()
                    else
                        scrollPrevious()
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (keyAction == KeyEvent.ACTION_UP) {
                    if (readerReverse)
                        CoroutineScope(Dispatchers.Main).launch {
                            ScrollPageDownAction(this@handleDispatchKeyEvent)()
                        }
                    else
                        scrollNext()
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (keyAction == KeyEvent.ACTION_UP) {
                    // Outside scroll mode, D-pad up and down are consumed on both key-down and
                    // key-up and do nothing.
                    if (epubSettings.isScrollMode()) {
                        if (readerReverse)
                            scrollPageUp()
                        else
                            scrollPrevious()
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (keyAction == KeyEvent.ACTION_UP) {
                    if (epubSettings.isScrollMode()) {
                        if (readerReverse)
                            CoroutineScope(Dispatchers.Main).launch {
                                ScrollPageDownAction(this@handleDispatchKeyEvent)()
                            }
                        else
                            scrollNext()
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (keyAction == KeyEvent.ACTION_UP) {
                    if (epubSettings.isScrollMode()) {
                        // Left-handed users get the opposite direction, so D-pad left moves
                        // forward in scroll mode.
                        if (getBooleanPref("elibrary-epub-preference", "pref_left_hand_user", false))
                            goForward(true) {}
                        else
                            goBackward(true) {}
                    } else {
                        // In paged mode, left and right follow the same previous and next mapping
                        // as the volume keys, with readerReverse applied.
                        if (readerReverse)
                            scrollPageUp()
                        else
                            scrollPrevious()
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (keyAction == KeyEvent.ACTION_UP) {
                    if (epubSettings.isScrollMode()) {
                        if (getBooleanPref("elibrary-epub-preference", "pref_left_hand_user", false))
                            goBackward(true) {}
                        else
                            goForward(true) {}
                    } else {
                        if (readerReverse)
                            CoroutineScope(Dispatchers.Main).launch {
                                ScrollPageDownAction(this@handleDispatchKeyEvent)()
                            }
                        else
                            scrollNext()
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_F2) {
                if (keyAction == KeyEvent.ACTION_UP) {
                    onBackPressedDispatcher.onBackPressed()
                }
            } else if (keyCode == KeyEvent.KEYCODE_F5) {
                // F5 shows a toast with the message_about_email_to string before going back. F2
                // only goes back.
                if (keyAction == KeyEvent.ACTION_UP) {
                    showToast(getString(R.string.message_about_email_to))
                    onBackPressedDispatcher.onBackPressed()
                }
            } else {
                super_dispatchKeyEvent()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
