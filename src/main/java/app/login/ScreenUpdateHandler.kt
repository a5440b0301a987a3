/*
 * Routes an observed value to one of five screen updates chosen by kind, casting data and target
 * per branch. Kind 0 stores the trimmed password in the login form state, and kind 1 refills the
 * sponsor list adapter. Kind 2 toggles the waiting list's refresh indicator, and kind 3 reloads
 * the kiosk home when the library option is checked. Any other kind hides action views for the
 * active podcast while it plays. It always returns Unit.
 */
package app.login

import android.widget.RadioGroup
import app.form.LoginFormState
import app.playback.notification.PlaybackPrefs
import app.ui.notifyRangeChanged
import app.ui.showMessage
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.login.LoginFragment
import com.telvatix.elibrary.android.features.sponsor.SponsorListFragment
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity
import com.telvatix.elibrary.android.model.SponsorListModel
import com.telvatix.elibrary.android.model.response.ListOverviewsResponseModel
import com.telvatix.utilities.android.models.ResponseModel

class ScreenUpdateHandler(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any? {

    override fun invoke(data: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as LoginFragment
                val pwd = (data as String)
                    .trim()
                // Creates a state holding only the password when none exists, otherwise sets the
                // password on the existing object; only surrounding whitespace is trimmed.
                val value = fragment.loginVm.statusResult.value
                if (value == null) {
                    fragment.loginVm.statusResult.value = LoginFormState(password = pwd)
                } else {
                    value.password = pwd
                }
            }

            1 -> {
                val resp = data as ResponseModel<*>?
                val fragment = target as SponsorListFragment

                if (resp?.status == true) {
                    (resp.data as SponsorListModel?)?.displaySponsors?.let { displaySponsors ->
                        if (!displaySponsors.isEmpty()) {
                            // An empty sponsor list or a null adapter leaves the adapter
                            // unchanged. Otherwise its items become the non-null sponsors; for
                            // example, 4 old items and 6 new sponsors give notifyRangeChanged(4,
                            // 6), where dataSize counts nulls too.
                            fragment.adapter?.items?.let { items ->
                                //Get the items
                                val itemCount = items.size
                                val dataSize = displaySponsors.size
                                items.clear()
                                items.addAll(displaySponsors.filterNotNull())
                                fragment.adapter?.notifyRangeChanged(itemCount, dataSize)
                            }
                        }
                    }
                } else {
                    // A null response shows no message.
                    resp?.message?.let { fragment.showMessage(it) }
                }
            }
            2 -> {
                // The cast is to non-null Boolean, so a null value throws.
                val shouldRefresh = data as Boolean
                val activity = target as WaitingListActivity
                if (shouldRefresh) {
                    activity.showRefreshing()
                } else {
                    activity.hideRefreshing()
                }
            }

            3 -> {
                val resp = data as ListOverviewsResponseModel?
                val activity = target as KioskActivity

                if (resp?.status == true) {
                    //Find the current selected view
                    val viewR = activity.findViewById<RadioGroup>(R.id.rgViewOptions)
                    // If the radio group is not found, viewOption is null and the home is not
                    // reloaded.
                    val viewOption = viewR?.checkedRadioButtonId
                    //Refresh the view option after change made
                    if (viewOption == R.id.rbLibrary) {
                        activity.showHome()
                    }
                } else {
                    resp?.message?.let {
                        activity.showToast(it)
                    }
                }
            }

            else -> {
                val isPlaying = data as Boolean?
                val activity = target as PodcastDetailsActivity
                val activeContentId = PlaybackPrefs.getPrefString(
                    activity,
                    "pref-active-content-id"
                )
                val model = activity.contentModel
                // Action views are hidden and episode states refreshed only when the stored id
                // equals this screen's content id and isPlaying is true; a null isPlaying throws
                // at the !!, but only when the ids match.
                if (activeContentId == model?.contentId) {
                    if (isPlaying!!) {
                        activity.hideActionViews()
                        activity.refreshEpisodeStates()
                    }
                }
            }
        }
        return Unit
    }
}
