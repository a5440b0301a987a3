package com.telvatix.elibrary.android.features.library.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.playback.notification.PlaybackPrefs
import app.util.format.formatHoursMinutesSeconds
import com.telvatix.components.android.model.EpisodeModel
import com.telvatix.elibrary.android.R

/**
 * The episode list of a podcast's details screen (the sample chapter, when there is one, first).
 * A tap selects the episode and starts it; the row of the episode the player last played is
 * marked as activated.
 */
class EpisodeListAdapter(
    private val episodes: List<EpisodeModel>,
    private val activity: PodcastDetailsActivity
) : RecyclerView.Adapter<EpisodeListAdapter.EpisodeViewHolder>() {

    class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.episode_title)
        val duration: TextView = itemView.findViewById(R.id.episode_duration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder =
        EpisodeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_podcast_episode, parent, false))

    override fun getItemCount(): Int = episodes.size

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        holder.title.text = episode.title?.trim() ?: ""
        val length = episode.mediaLength ?: 0
        holder.duration.text = if (length > 0) formatHoursMinutesSeconds(length.toLong()) ?: "" else episode.duration ?: ""
        val activeId = PlaybackPrefs.getPrefString(activity, "pref-active-episode-id")
        holder.itemView.isActivated = episode.chapterId != null && episode.chapterId == activeId
        holder.itemView.setOnClickListener { activity.selectEpisode(episode, true) }
    }
}
