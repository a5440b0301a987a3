package app.main

import android.app.AlertDialog
import android.view.LayoutInflater
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.AddMemberClientStoreResponseModel

class AddMemberResponseHandler(
    private val activity: MainActivity
) : (AddMemberClientStoreResponseModel?) -> Unit {
    override fun invoke(response: AddMemberClientStoreResponseModel?) {
        // Failure at either level, outer status or inner success, shows the server message when
        // present.
        if (response?.status == true) {
            if (response.data?.success == true) {
                val dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_success, null)
                // Not cancelable, so the timed close below is the only way out of this dialog.
                val successDialog = AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create()

                successDialog.setOnShowListener {
                    // Dismisses only if still showing. Main then follows the session into the joined library, as after a switch.
                    activity.delayTiming {
                        if (successDialog.isShowing) {
                            successDialog.dismiss()
                        }
                        activity.restartMain(false)
                    }
                }

                // Showing a dialog on a finishing activity can throw. When skipped, the timed restart
                // never runs.
                if (!activity.isFinishing) {
                    successDialog.show()
                }
            } else {
                response?.message?.let { msg ->
                    activity.showToast(msg)
                }
            }
        } else {
            response?.message?.let { msg ->
                activity.showToast(msg)
            }
        }
    }
}
