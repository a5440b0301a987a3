package com.telvatix.elibrary.android.features.library.details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bookdetails.EpisodeClickListener
import com.telvatix.components.android.model.EpisodeModel
import com.telvatix.elibrary.android.R

/**
 * One episode row: its title and duration. The row is activated while its episode is the one the
 * playback service has active; a tap goes to [listener].
 */
class EpisodeViewHolder(
    itemView: View,
    @JvmField val listener: EpisodeListAdapter,
) : RecyclerView.ViewHolder(itemView) {

    private val titleText: TextView = itemView.findViewById(R.id.episode_row_title)
    private val durationText: TextView = itemView.findViewById(R.id.episode_row_duration)

    fun bind(episode: EpisodeModel, isActive: Boolean) {
        titleText.text = episode.title ?: ""
        durationText.text = episode.duration ?: ""
        itemView.isActivated = isActive
        itemView.setOnClickListener(EpisodeClickListener(this, episode))
    }
}
