/*
 * Shows two kinds of activity dialogs: one reports that a book could not be opened, and the other
 * shows an optional image popup at startup. handleOpenBookError builds its alert on the main
 * dispatcher, so it can be called from any thread. The alert can only be left through its button,
 * and that button closes the activity. showStartupPopup reads an image URL from the
 * "ebook-reader-startup-popup" preferences. It shows the popup only when that URL is non-empty,
 * and then writes the show time back to the same preferences file.
 */
package app.extensions

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.reading.PopupImageDialog
import session.prefs.SessionPrefs
import com.melnetec.ebookreader.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Activity.handleOpenBookError(error: Throwable?) {
    error?.printStackTrace()
    try {
        // Only the launch call sits inside this try. The dialog is built later on the main thread,
        // so the activity must still be usable when the coroutine runs.
        CoroutineScope(Dispatchers.Main).launch {
            val dialogTitle = resources.getString(R.string.popup_open_title)
            var dialogMessage = resources.getString(R.string.popup_open_message)
            val dialogPositiveBtn = resources.getString(R.string.ok)

            val builder = AlertDialog.Builder(this@handleOpenBookError).setTitle(dialogTitle)
            dialogMessage?.let { builder.setMessage(it) }

            // With cancelling turned off, back or an outside tap cannot close the dialog. The
            // positive button, which finishes the activity, is the only way out.
            builder.setCancelable(false)

            dialogPositiveBtn?.let { builder.setPositiveButton(it) { _, _ ->
                try {
                    // The check skips finish when the activity is already closing, for example
                    // when the user has pressed back in the meantime.
                    if (!isFinishing)
                        finish()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            } }

            builder.create().show()
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun AppCompatActivity.showStartupPopup() {
    try {
        val prefs = SessionPrefs.getAppContext().getSharedPreferences("ebook-reader-startup-popup", Context.MODE_PRIVATE)
        val startupImageUrl = prefs.getString("pref_startup_popup_image", "")
        // A missing key gives the "" default, which has length 0, so the result is null and no
        // popup or timestamp is written.
        val startupPopupImage = if ((startupImageUrl?.length ?: 0) > 0) startupImageUrl else null
        if (startupPopupImage != null) {
            val dialog = PopupImageDialog()
            val bundle = Bundle().apply {
                // The URL reaches PopupImageDialog only through its arguments bundle under this
                // key.
                putString("dialog-popup-image", startupImageUrl)
            }
            dialog.arguments = bundle
            dialog.isCancelable = false
            dialog.show(supportFragmentManager, PopupImageDialog::class.java.simpleName)

            val prefsEditor = SessionPrefs.getAppContext().getSharedPreferences("ebook-reader-startup-popup", Context.MODE_PRIVATE).edit()
            // The value is stored in whole seconds since the epoch, for example 1700000000123 ms
            // becomes 1700000000. It is rewritten each time the popup is shown.
            val ts = System.currentTimeMillis() / 1000L
            prefsEditor.putLong("pref_popup_timestamp", ts).apply()
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
