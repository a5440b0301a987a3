/*
 * Acts as a callback for a member response sent to MainActivity, and a null response does nothing.
 * A true status greets the user by name. It then either saves the member data and reopens the main
 * screen after a short delay, or, with no user token, runs DeletedClientIdUpdate for the pending
 * request id. A false or null status shows the server message. In every non-null case the
 * activity's confirmText and confirmRequestId are cleared, and ClearDeleteClientCoroutine runs on
 * the information view model.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.activity.cacheEbookReaderBanner
import app.information.ClearDeleteClientCoroutine
import app.information.InformationViewModel
import app.listeners2.DeletedClientIdUpdate
import app.ui.parseUserPayload
import session.prefs.SessionPrefs
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Handles a member response: on success with a user token saves the member data and reopens the main screen. */
internal class MemberResponseHandler(
    private val activity: MainActivity,
    private val infoViewModel: InformationViewModel
) : (ResponseModel<MemberDataModel>?) -> Unit {
    override fun invoke(memberResponse: ResponseModel<MemberDataModel>?) {
        memberResponse?.let { response ->
            val status = response.status == true
            if (status) {
                // confirmText is used when it is set. Only when it is null does the name come from
                // clientName in the stored authorization header, and it can still be null here.
                val name = activity.confirmText ?: SessionPrefs.getAuthorizationHeader().parseUserPayload()?.clientName
                activity.showToast(activity.getString(R.string.itemOnlinePurchaseSuccessMsg, name))
                val memberData = response.data
                // Saving the data and caching the banner happen before navigation. The run branch
                // below is reached only when data or userToken is null.
                memberData?.userToken?.let {
                    memberData.saveMemberData()
                    activity.informationVm.cacheEbookReaderBanner()
                    activity.showLoading()
                    // A new IO CoroutineScope waits 1200 ms without blocking the main thread. It
                    // then switches to Main, because opening the screen and finishing the activity
                    // are UI work.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(1200)
                        withContext(Dispatchers.Main) {
                            Navigator.openMainWithClients(activity, null)
                            activity.finish()
                        }
                    }
                } ?: run {
                    val registerVm = activity.registerVm
                    val id = activity.confirmRequestId
                    // A null or empty confirmRequestId skips the update entirely.
                    id?.takeIf { it.isNotEmpty() }?.let {
                        registerVm.viewModelScope.launch(Dispatchers.Main) {
                            DeletedClientIdUpdate(registerVm, it).run()
                        }
                    }
                }
            } else response.message?.let { activity.showToast(it) }
            // Both fields are cleared after success and failure alike, so a later response cannot
            // reuse this confirmation's text or request id.
            activity.confirmText = null
            activity.confirmRequestId = null
            infoViewModel.viewModelScope.launch(Dispatchers.Main) {
                infoViewModel.ClearDeleteClientCoroutine()
            }
        }
    }
}
