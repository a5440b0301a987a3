/*
 * Reacts to a set-contents response: on a true status it opens the contents screen with the
 * activity's title, subtitle and client prefix, otherwise it toasts the server message if there is
 * one.
 */
package app.sets.ui

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.sets.SetTypeActivity
import com.telvatix.elibrary.android.model.response.ListSetContentsResponseModel

class SetContentsObserver(private val activity: SetTypeActivity) : (ListSetContentsResponseModel?) -> Unit {
    override fun invoke(responseModel: ListSetContentsResponseModel?) {
        responseModel?.let {
            // A null status counts as failure, the same as false.
            if (it.status == true) {
                val data = it.data
                val title = activity.pageTitle
                val subtitle = activity.subtitle
                Navigator.openSetContents(activity, title, subtitle, data?.contents, activity.clientPrefix, false)
            } else {
                it.message?.let { message -> activity.showToast(message) }
            }
        }
    }
}
