/*
 * Adapts one-argument callbacks for several screens, choosing the action by an integer branch
 * fixed at construction. Each call casts the stored target to the type its branch expects and
 * reads the value as a Boolean or a String, so a mismatched target or value throws. The branches
 * toggle a progress bar or loading state, show a notice dialog, collect strings into a list, or
 * restyle an episode sheet.
 */
package app.library.listeners

import app.kiosk.content.ActionHandler
import app.binding.BookDetailsBinding
import navigation.DialogAction
import app.files.UserSessionPrefs
import app.playback.notification.PlaybackPrefs
import app.dialog3.DialogUtils
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.details.EpisodeDetailsSheet
import com.telvatix.elibrary.android.features.library.overview.HomeContentsActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity
import android.view.View
import java.util.ArrayList

class UiActionHandler : (Any?) -> Unit {

    /**
     * Selects the arm in invoke: 0 to 3 pick fixed screens, and any other value, such as 4, falls
     * into the episode-sheet arm.
     */
    private val branch: Int
    private val target: Any

    /**
     * The caller must pair branch with a matching target, e.g. branch 2 with a
     * PublicRegisterActivity.
     */
    constructor(target: Any, branch: Int) {
        this.branch = branch
        this.target = target
    }

    /**
     * Fixes branch to 4, the episode-sheet arm.
     */
    constructor(sheet: EpisodeDetailsSheet) {
        branch = 4
        target = sheet
    }

    override fun invoke(value: Any?) {
        when (this.branch) {
            0 -> {
                // true shows the activity's progress bar and false hides it; a null value throws
                // on the cast.
                if (value as Boolean) {
                    (this.target as HomeContentsActivity).binding.progressBar.visibility = View.VISIBLE
                } else {
                    (this.target as HomeContentsActivity).binding.progressBar.visibility = View.GONE
                }
            }
            1 -> {
                // Only true opens the dialog; false does nothing.
                if (value as Boolean) {
                    val activity = this.target as MainActivity
                    val dismissAction = DialogDismissAction(activity)
                    // The title comes from resources and the body from the stored app name.
                    DialogUtils.showAcceptDialog(activity, activity.getString(R.string.main_notice_title), UserSessionPrefs.appName, false, ActionHandler(dismissAction, 1));
                }
            }
            2 -> {
                if (value as Boolean) {
                    val activity = this.target as PublicRegisterActivity
                    activity.showLoading()
                } else {
                    val activity = this.target as PublicRegisterActivity
                    activity.hideLoading()
                }
            }
            // The cast checks only that the target is an ArrayList, not its element type.
            3 -> {
                (this.target as ArrayList<String>).add((value as String))
            }
            else -> {
                val sheet = this.target as EpisodeDetailsSheet
                // Restyles only when the stored active episode id equals this sheet's chapter id;
                // otherwise the call changes nothing.
                if (PlaybackPrefs.getPrefString(sheet.requireContext(), "pref-active-episode-id") == sheet.episode.chapterId) {
                    if (value as Boolean) {
                        // true marks streamUrl as "Rented" and shows the rented icon with a
                        // marquee title. A marquee only scrolls while the title is single-line and
                        // selected, which the following calls set.
                        sheet.episode.streamUrl = "Rented"
                        val rentedDrawable = sheet.getResources().getDrawable(R.drawable.episode_state_rented, null);
                        (sheet.binding as BookDetailsBinding).stateIcon.setImageDrawable(rentedDrawable)
                        (sheet.binding as BookDetailsBinding).stateIcon.getDrawable().setColorFilter(sheet.getTintFilter())
                        (sheet.binding as BookDetailsBinding).titleText.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE)
                        (sheet.binding as BookDetailsBinding).titleText.setHorizontallyScrolling(true)
                        (sheet.binding as BookDetailsBinding).titleText.setSingleLine(true)
                        (sheet.binding as BookDetailsBinding).titleText.setSelected(true)
                    } else {
                        // false restores the default icon and an end-truncated title, leaving
                        // streamUrl as it was; the tint filter is applied again to the newly set
                        // drawable.
                        val defaultDrawable = sheet.getResources().getDrawable(R.drawable.episode_state_default, null);
                        (sheet.binding as BookDetailsBinding).stateIcon.setImageDrawable(defaultDrawable)
                        (sheet.binding as BookDetailsBinding).stateIcon.getDrawable().setColorFilter(sheet.getTintFilter())
                        (sheet.binding as BookDetailsBinding).titleText.setEllipsize(android.text.TextUtils.TruncateAt.END)
                        (sheet.binding as BookDetailsBinding).titleText.setHorizontallyScrolling(false)
                        (sheet.binding as BookDetailsBinding).titleText.setSingleLine(true)
                        (sheet.binding as BookDetailsBinding).titleText.setSelected(false)
                    }
                }
            }
        }
    }
}

// The accept dialog's action: its button already closes the dialog, so nothing more runs.
@Suppress("FunctionName", "UNUSED_PARAMETER")
private fun DialogDismissAction(activity: MainActivity) = DialogAction {}
