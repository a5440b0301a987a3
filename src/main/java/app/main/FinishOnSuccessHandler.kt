/*
 * Acts as a callback that takes a nullable Pair and ignores null. The Pair's second element must
 * be a StatusResponseModel, or the cast throws ClassCastException.
 */
package app.main

import android.app.Activity
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.StatusResponseModel

/** On a successful status shows a toast, sets RESULT_OK and finishes; otherwise shows the returned message. */
internal class FinishOnSuccessHandler(
    private val activity: MainActivity
) : (Pair<*, *>?) -> Unit {
    override fun invoke(result: Pair<*, *>?) {
        result?.let { pair ->
            val response = pair.second as StatusResponseModel
            // The status is a nullable Boolean compared with true, so a null status is handled as
            // a failure and only the message, if any, is shown.
            if (response.status == true) {
                activity.showToast(activity.getString(R.string.userPreferencesUpdatedSuccessfully))
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else response.message?.let { activity.showToast(it) }
        }
    }
}
