/*
 * Applies a loaded podcast details response to PodcastDetailsActivity. It stores and binds the
 * content model, then builds the episode list with the sample chapter first. The activity's
 * isNewContent flag chooses between restoring the saved playback state and auto-clicking the
 * action button for rented content. The flag is then cleared, so later reloads take the second
 * path. On failure it opens the forced-logout dialog for blocked codes or shows the server
 * message.
 */
package app.bookdetails

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.playback.notification.PlaybackPrefs
import app.ui.isBlockedPrefix
import app.ui.showToast
import com.telvatix.elibrary.android.features.library.details.EpisodeListAdapter
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.model.response.GetContentDetailsResponseModel

class PodcastContentLoadHandler(private val activity: PodcastDetailsActivity) :
    Function1<GetContentDetailsResponseModel?, Unit> {

    override fun invoke(model: GetContentDetailsResponseModel?) {
        if (model?.status == true) {
            // If data is null or converts to null, the current model and UI are left untouched.
            model.data?.toContentModel()?.let {
                activity.contentModel = it
                activity.bindContent()
                val episodes = activity.contentModel!!.episodes.orEmpty()
                val sampleScript = activity.contentModel!!.sampleChapter?.sample.orEmpty()

                // The list is hidden only when both the episodes and the sample text are empty,
                // and nothing here makes it visible again.
                if (episodes.isEmpty() && sampleScript.isEmpty()) {
                    activity.binding.episodeList.visibility = View.GONE
                }

                // Null entries are dropped, and each episode's streamUrl is set to the rental
                // status string, or to an empty string when that status is null.
                val episodesWithURL = (activity.contentModel?.episodes?.filterNotNull()?.toMutableList()
                    ?: ArrayList()).also {
                    for (item in it) {
                        item.streamUrl = activity.contentModel?.rentalStatus ?: ""
                    }
                }
                // The sample chapter goes in at index 0, so 3 episodes plus a sample give the
                // adapter 4 items with the sample first.
                activity.contentModel?.sampleChapter?.let { episodesWithURL.add(0, it) }

                activity.episodeAdapter = EpisodeListAdapter(episodesWithURL, activity)
                activity.binding.episodeList.adapter = activity.episodeAdapter
                activity.binding.episodeList.layoutManager = LinearLayoutManager(activity)

                if (activity.isNewContent) {
                    // A failure while reading the preference is printed and treated as not
                    // playing.
                    val isPlaying = kotlin.runCatching {
                        val pref = activity.getSharedPreferences(
                            "playback-service-settings-preference",
                            Context.MODE_PRIVATE
                        )
                        pref.getBoolean("pref-playing-state", false)
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrDefault(false)

                    activity.setActionButtonsText(isPlaying)

                    val activeEpisodePreferenceId =
                        PlaybackPrefs.getPrefString(activity, "pref-active-episode-id")

                    // The active episode is matched by chapterId among the real episodes only, not
                    // the sample. With no match, the episode info and play icon stay as bound.
                    val activeEpisode =
                        activity.contentModel?.episodes?.find { episode -> episode?.chapterId == activeEpisodePreferenceId }

                    if (activeEpisode != null) {
                        activity.showEpisodeInfo(activeEpisode)
                        activity.updatePlayIcon(isPlaying)
                    }
                } else {
                    // On a reload, rented content presses the action button as if the user had
                    // tapped it.
                    if (activity.contentModel?.rentalStatus == "Rented") activity.binding.actionButton.performClick()
                }
                activity.isNewContent = false
            } ?: run {
                PodcastDetailsActivity.DEFAULT_INDEX
            }
        } else if (model?.errorCode?.isBlockedPrefix() == true) {
            // A blocked error code opens the logout dialog, with PodcastReloadAction resetting app
            // data.
            activity.showForcedLogoutDialog(PodcastReloadAction(activity))
        } else {
            model?.message?.let { activity.showToast(it) }
        }
    }
}
