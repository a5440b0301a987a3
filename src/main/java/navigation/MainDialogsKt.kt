package navigation

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.content.MediaType
import app.dialog2.TextConfirmDialog
import com.telvatix.elibrary.android.R

/**
 * Asks before a title is added to the member's shelf; rentalPeriod is the loan length in seconds, shown in days.
 */
fun showAddLicenseDialog(context: Context, title: String, rentalPeriod: Long, type: MediaType, onConfirm: () -> Unit) {
    AlertDialog.Builder(context)
        .setTitle(R.string.add_license_title)
        .setMessage(context.getString(R.string.add_license_message, title, rentalPeriod / 86400))
        .setNegativeButton(R.string.negative_text, null)
        .setPositiveButton(R.string.add_license_positive) { _, _ -> onConfirm() }
        .show()
}

/**
 * Asks before a booking is cancelled, telling the member their place in the queue.
 */
fun showCancelBookingDialog(context: Context, waitingCount: Int, waitingQueue: Int, onConfirm: () -> Unit) {
    AlertDialog.Builder(context)
        .setTitle(R.string.cancel_booking_title)
        .setMessage(context.getString(R.string.cancel_booking_message, waitingQueue, waitingCount))
        .setNegativeButton(R.string.negative_text, null)
        .setPositiveButton(R.string.cancel_booking_positive) { _, _ -> onConfirm() }
        .show()
}

/**
 * Location is off: the positive button runs onSettings (open the system settings), the negative
 * one and cancelling run onCancel.
 */
fun showEnableLocationDialog(context: Context, onSettings: () -> Unit, onCancel: () -> Unit) {
    AlertDialog.Builder(context)
        .setTitle(R.string.enable_location_title)
        .setMessage(R.string.enable_location_message)
        .setNegativeButton(R.string.negative_text) { _, _ -> onCancel() }
        .setPositiveButton(R.string.enable_location_positive) { _, _ -> onSettings() }
        .setOnCancelListener { onCancel() }
        .show()
}

/**
 * Opens the text entry dialog with the given text; the host activity gets the confirmed text.
 */
fun showTextConfirmDialog(activity: AppCompatActivity, text: String) {
    val dialog = TextConfirmDialog()
    val args = Bundle()
    args.putString("dialog-confirm-text", text)
    dialog.arguments = args
    dialog.show(activity.supportFragmentManager, null)
}
