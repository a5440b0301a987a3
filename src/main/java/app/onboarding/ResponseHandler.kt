/*
 * Handles one result callback by kind, casting the input and the held target to the types that
 * kind expects, so a mismatch throws. The kinds cover onboarding errors, a profile sheet's loading
 * view, name entry, hiding a book's progress, the result of returning a license and the kiosk
 * loading view. Any other kind opens the forced logout dialog for a blocked error code. The
 * private extension properties at the end map the history screen's view models to the names the
 * return branch uses.
 */
package app.onboarding

import app.rental.LocationDialogs
import android.view.View
import androidx.lifecycle.viewModelScope
import app.banner.PopularBookViewHolder
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.history.HistoryActivity
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import app.bookdetails.ActivityActionCallback
import app.bookdetails.ListHistory
import app.home2.clearReturnStateCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.list.HideProgressCoroutine
import app.ui.list.SwipeRefreshListAdapter
import app.clientlist.SwitchProfileBottomSheet
import app.ui.isBlockedPrefix
import app.ui.showToast

class ResponseHandler(
    val target: Any,
    val kind: Int
) : (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                // Only failures are handled here. A successful or null response does nothing, and
                // a failure without a message stays silent.
                val model = p1 as ClientsRegisterResponseModel?
                if (model != null && model.status != true) {
                    val message: String? = model.message
                    if (message != null) {
                        (this.target as OnboardingActivity).showToast(message)
                    }
                }
            }
            1 -> {
                val booleanValue = java.lang.Boolean.TRUE.equals(p1 as Boolean)
                val sheet = this.target as SwitchProfileBottomSheet
                // True shows the sheet's loading view, which requires its binding to be set, while
                // false goes through hideLoading.
                if (booleanValue) {
                    sheet.binding!!.loadingView.setVisibility(View.VISIBLE)
                } else {
                    sheet.hideLoading()
                }
            }
            2 -> {
                (this.target as RegisterNoLocationActivity).registerVm.setName((p1 as String).toString().trim())
            }
            3 -> {
                // The pair is cast as non-null, so a null input throws, and an unregistered key is
                // ignored.
                val pair = p1 as Pair<*, *>
                val key = pair.first as String
                val visible = pair.second as Boolean
                val holder: PopularBookViewHolder? = (this.target as SwipeRefreshListAdapter<*>).holdersByKey[key] as PopularBookViewHolder?
                if (holder != null) {
                    CoroutineScope(Dispatchers.Main).launch { HideProgressCoroutine(holder, visible).hideProgress() }
                }
            }
            4 -> {
                val response = p1 as StatusResponseModel?
                if (response != null) {
                    val success: Boolean = response.status == true
                    val activity = this.target as HistoryActivity
                    // On success the history is marked for refresh and reloaded on the IO
                    // dispatcher. On failure the toast shows the error code.
                    if (success) {
                        activity.showToast(
                            activity.resources.getString(R.string.return_success)
                        )
                        activity.pendingRefresh = true
                        val detailsVm = activity.detailsVm
                        detailsVm.viewModelScope.launch(Dispatchers.IO) { ListHistory(detailsVm).load() }
                    } else {
                        activity.showToast("Failed to return license: " + response.errorCode)
                    }
                    // The return state is cleared after every non-null response, whether it
                    // succeeded or not.
                    val homeVm = activity.homeVm
                    homeVm.viewModelScope.launch(Dispatchers.Main) { clearReturnStateCoroutine(homeVm) }
                }
            }
            5 -> {
                // The kiosk loading view gets 0 for true and 8 otherwise, and a null input fails
                // the cast.
                val visible = java.lang.Boolean.TRUE.equals(p1 as Boolean)
                (this.target as KioskActivity).binding.loadingView.setVisibility(if (!visible) 8 else 0)
            }
            else -> {
                val response = p1 as StatusResponseModel?
                if (response != null) {
                    val errorCode: String? = response.errorCode
                    // Only an error code that passes isBlockedPrefix opens the forced logout
                    // dialog; other errors and null responses are ignored.
                    if (errorCode != null && errorCode.isBlockedPrefix()) {
                        val activity = this.target as PodcastDetailsActivity
                        LocationDialogs.showForcedLogoutDialog(
                            activity,
                            ActivityActionCallback(
                                activity
                            )
                        )
                    }
                }
            }
        }
    }
}

/** The history screen's view models under the names this handler uses. */
private val HistoryActivity.detailsVm get() = recordVm
/**
 * homeVm is the history screen's downloadVm, whose scope runs clearReturnStateCoroutine after each
 * return response.
 */
private val HistoryActivity.homeVm get() = downloadVm
