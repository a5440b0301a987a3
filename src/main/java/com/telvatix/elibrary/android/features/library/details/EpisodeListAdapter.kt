package com.telvatix.elibrary.android.features.library.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.playback.notification.PlaybackPrefs
import com.telvatix.components.android.model.EpisodeModel
import com.telvatix.elibrary.android.R

/**
 * The podcast screen's episode list. Each episode's streamUrl carries the content's rental status
 * (PodcastContentLoadHandler sets it); the sample chapter, when there is one, comes first.
 */
class EpisodeListAdapter(
    val episodes: MutableList<EpisodeModel>,
    private val activity: PodcastDetailsActivity,
) : RecyclerView.Adapter<EpisodeViewHolder>() {

    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder =
        EpisodeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_episode_row, parent, false),
            this,
        )

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        val activeEpisodeId = PlaybackPrefs.getPrefString(activity, "pref-active-episode-id")
        holder.bind(episode, episode.chapterId != null && episode.chapterId == activeEpisodeId)
    }

    /** Shows the tapped episode in the player bar; it starts playing at once only when rented. */
    fun onEpisodeClick(episode: EpisodeModel?) {
        if (episode == null) return
        activity.selectEpisode(episode, episode.streamUrl == "Rented")
    }
}
