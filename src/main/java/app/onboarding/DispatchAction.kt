/*
 * Runs one of three screen actions chosen by kind, casting the held activity to the screen that
 * action needs, so the kind must match the activity type or the cast throws. Kind 0 starts the
 * onboarding QR scan. Kind 1 opens the kiosk QR code fragment with the organization's details. Any
 * other kind resumes or starts podcast playback on the details screen.
 */
package app.onboarding

import account.ClientInfo
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import androidx.appcompat.app.AppCompatActivity
import app.playback.notification.PlaybackPrefs
import prefs.Preferences
import app.search.ui.QrCodeFragment

class DispatchAction(
    val target: AppCompatActivity,
    val kind: Int
) : () -> Unit {

    override operator fun invoke() {
        when (this.kind) {
            0 -> {
                (this.target as OnboardingActivity).startQrScan()
            }
            1 -> {
                val activity = this.target as KioskActivity
                // The QR code screen is opened only once
                if (activity.currentFragment !is QrCodeFragment) {
                    // Name, prefix and logo each get a fixed fallback text when missing, while the
                    // color is passed as read and may be null.
                    val orgName = ClientInfo.getOrganizationName() ?: "null"
                    val orgPrefix = Preferences.getOrganizationPrefix() ?: "null"
                    val orgLogo = ClientInfo.getOrganizationLogo() ?: "placeholder"
                    val orgColor = Preferences.getString("pref_color_primary")
                    val fragment: Fragment = QrCodeFragment()
                    val bundle = Bundle()
                    bundle.putString("kiosk-qrcode-org-name", orgName)
                    bundle.putString("kiosk-qrcode-org-prefix", orgPrefix)
                    bundle.putString("kiosk-qrcode-org-logo", orgLogo)
                    bundle.putString("kiosk-qrcode-org-color", orgColor)
                    fragment.arguments = bundle
                    // Storing the fragment before showing it lets the check above skip later calls
                    // while the QR screen is current.
                    activity.currentFragment = fragment
                    activity.showFragment(fragment)
                    activity.binding.headerView.visibility = View.GONE
                    activity.binding.footerView.visibility = View.GONE
                }
            }
            else -> {
                val activity = this.target as PodcastDetailsActivity
                // If the podcast already active in playback is this one, the player is reopened
                // instead of restarting from an episode.
                val activeContentId = PlaybackPrefs.getPrefString(activity, "pref-active-content-id")
                if (activeContentId == activity.contentModel?.contentId) {
                    activity.openPlayer()
                } else {
                    val episodes = activity.contentModel?.episodes
                    if (episodes != null) {
                        // First episode with the lowest number; a missing number counts as 0
                        val episode = episodes.minByOrNull { it?.episodeNumber ?: 0L }
                        if (episode != null) {
                            activity.selectEpisode(episode, false)
                            activity.playEpisode(episode)
                        }
                    }
                }
            }
        }
    }
}
