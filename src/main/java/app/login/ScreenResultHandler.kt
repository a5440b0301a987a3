/*
 * Applies an observed value to one of several screens chosen by kind, casting data and target to
 * the types each branch needs. Kind 0 stores a cleaned username in the login form state, and kind
 * 1 opens a sponsor screen based on the sponsor response. Kind 2 toggles the waiting list's
 * refresh indicator, kind 3 enables or disables a content vote button, and kind 4 rebuilds the
 * kiosk statistics view. Any other kind resumes podcast playback while playing. It always returns
 * Unit.
 */
package app.login

import android.os.Bundle
import android.widget.RadioGroup
import app.activity.Navigator
import app.catalog.ContentViewHolder
import app.filter.StatisticsFragment
import app.form.LoginFormState
import app.sponsor.SponsorFragment
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.login.LoginFragment
import com.telvatix.elibrary.android.features.sponsor.SponsorListActivity
import com.telvatix.elibrary.android.features.sponsor.SponsorListFragment
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity
import com.telvatix.elibrary.android.model.SponsorListModel
import com.telvatix.utilities.android.models.ResponseModel

/**
 * ScreenResultHandler
 * Handles observed values for several screens, chosen by [kind].
 */
class ScreenResultHandler(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any? {

    override fun invoke(data: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as LoginFragment
                // Zero-width spaces are removed before trimming
                val username = (data as String).replace(
                    "\u200B",
                    ""
                ).trim()
                // If no form state exists yet, a new one holding only the username is set;
                // otherwise the existing object is changed in place, without reassigning
                // statusResult.
                val value = fragment.loginVm.statusResult.value
                if (value == null) {
                    fragment.loginVm.statusResult.value = LoginFormState(username = username)
                } else {
                    value.username = username
                }
            }

            1 -> {
                val resp = data as ResponseModel<*>?
                val activity = target as SponsorListActivity

                if (resp?.status == true) {
                    // A null sponsor model or display list opens nothing. An empty list opens
                    // SponsorFragment, and a non-empty one opens SponsorListFragment.
                    val sponsorResp = resp.data as SponsorListModel?

                    sponsorResp?.displaySponsors?.let { displaySponsors ->
                        if (displaySponsors.isEmpty()) {
                            Navigator.addFragment(activity, SponsorFragment())
                        } else {
                            Navigator.addFragment(activity, SponsorListFragment())
                        }
                    }
                } else {
                    resp?.message?.let {
                        activity.showToast(it)
                    }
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
                val fragment = target as ContentViewHolder

                // Only content that is not already voted is touched. True enables the button and
                // binds the primary style; false or null disables it and binds the disabled style.
                if ((data as Boolean?) == true) {
                        fragment.content?.let { content ->
                            if (content.isVoted != true) {
                                fragment.binding.button.isEnabled = true
                                fragment.bindPrimaryButton(content)
                            }
                        }

                } else {
                    fragment.content?.let { content ->
                        if (content.isVoted != true) {
                            fragment.binding.button.isEnabled = false
                            fragment.bindDisabledButton(content)
                        }
                    }
                }
            }

            4 -> {
                val resp = data as ResponseModel<*>?
                val activity = target as KioskActivity

                if (resp?.status == true) {
                    //Find the current selected view
                    val viewR = activity.findViewById<RadioGroup>(R.id.rgViewOptions)
                    // If the radio group is not found, viewOption is null and nothing is
                    // refreshed.
                    val viewOption = viewR?.checkedRadioButtonId
                    //Refresh the view option after change made
                    if (viewOption == R.id.rbStatistics) {
                        // When statistics is selected and already showing, a fresh
                        // StatisticsFragment replaces it, with the dashboard page data as its
                        // argument or no arguments if there is no data; otherwise showDashboard is
                        // called.
                        if (activity.currentFragment is StatisticsFragment) {
                            val page = activity.kioskVm.dashboard.value?.data
                            val fragment = StatisticsFragment()
                            page?.let {
                                val bundle = Bundle()
                                bundle.putParcelable("kiosk-dashboard-page-data", it)
                                fragment.arguments = bundle
                            }
                            activity.showFragment(fragment)
                        } else {
                            activity.showDashboard()
                        }
                    }
                } else {
                    resp?.message?.let {
                        activity.showToast(it)
                    }
                }
            }

            else -> {
                // Null or false does nothing; only true casts the target and resumes playback.
                val isPlaying = data as Boolean?
                if (isPlaying == true) {
                    val activity = target as PodcastDetailsActivity
                    activity.resumePlaybackIfActive()
                }
            }
        }
        return Unit
    }
}
