package app.rental

import com.telvatix.elibrary.android.R

import android.content.Context
import app.dialog2.DialogUtils
import app.main.MainCallbackDispatcher
import app.main.MainOnboardingPodcastAction
import app.main.MainSyncCallback
import app.content.MetadataKey
import androidx.appcompat.app.AppCompatActivity

object LocationDialogs {

    /**
     * Looks up the label by the key's enum ordinal, so the array order must match MetadataKey's
     * declaration order. A key past the array's end, or any error, yields null.
     */
    fun getContributorRoleLabel(activity: AppCompatActivity,key: MetadataKey): String? {
        var contributorRole: String? = null
        try {
            contributorRole = activity.resources.getStringArray(R.array.contributor_role_label).getOrNull(key.ordinal)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return contributorRole
    }

    /**
     * Shows a dialog telling the user that their location cannot be detected.
     *
     * @param context The context used to display the dialog.
     * @param callback A callback passed on to the dialog's button handler.
     */
    fun showLocationUnavailableDialog(context: Context, callback: () -> Unit) {
        try {
            val title = context.getString(R.string.dialog_title_cannot_detect_location)
            val message = context.getString(R.string.dialog_description_cannot_detect_location)

            // The dialog is cancelable, so the user can dismiss it without pressing the button and
            // the callback's dispatcher is never reached.
            DialogUtils.showPositiveDialog(
                context = context,
                title = title,
                message = message,
                isCancelable = true,
                callback = MainSyncCallback(callback)
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a non-cancelable dialog telling the user that they have been logged out.
     *
     * @param context The context used to display the dialog.
     * @param callback A callback passed on to the dialog's button handler.
     */
    fun showForcedLogoutDialog(context: Context, callback: () -> Unit) {
        try {
            val title = context.getString(R.string.dialog_title_force_logged_out)
            val body = context.getString(R.string.dialog_description_force_logged_out)

            // The dialog is not cancelable, so the user can leave it only through the button that
            // fires the callback.
            DialogUtils.showPositiveDialog(
                context = context,
                title = title,
                message = body,
                isCancelable = false,
                callback = MainCallbackDispatcher(callback)
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Displays a dialog informing the user that location permission has been denied.
     *
     * @param activity The AppCompatActivity used to display the dialog.
     */
    fun showLocationPermissionDeniedDialog(activity: AppCompatActivity) {
        try {
            val title = activity.getString(R.string.dialog_title_location_permission_denied)
            val message = activity.getString(R.string.dialog_description_location_permission_denied)

            // The button action is a no-op. The dialog only informs the user.
            DialogUtils.showPositiveDialog(
                context = activity,
                title = title,
                message = message,
                isCancelable = true,
                callback = DialogDismissHandlerAlt()
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Displays a two-button dialog explaining why location access is needed.
     *
     * @param activity The AppCompatActivity used to display the dialog.
     * @param callback Callback executed when the user presses the "OK" button.
     */
    fun showLocationRationaleDialog(activity: AppCompatActivity, callback: () -> Unit) {
        try {
            val title = activity.getString(R.string.dialog_permission_rationale_title_location)
            val message = activity.getString(R.string.dialog_permission_rationale_description_location)
            val okText = activity.getString(R.string.dialog_ok)
            val cancelText = activity.getString(R.string.dialog_cancel)

            // Cancel has no callback, so declining only closes the dialog and the caller is not
            // told.
            DialogUtils.showTwoButtonDialog(
                activity = activity,
                title = title,
                message = message,
                positiveButtonText = okText,
                negativeButtonText = cancelText,
                positiveCallback = MainOnboardingPodcastAction(callback = callback),
                negativeCallback = null
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
