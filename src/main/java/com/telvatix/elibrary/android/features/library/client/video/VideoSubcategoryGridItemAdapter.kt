/*
 * Shows a fixed list of videos as grid cells in the book item layout, each bound through
 * VideoSubcategoryGridItemViewHolder. The constructor list drives both count and binding. A cover
 * click forwards the whole list together with that item's id, channel, title and cover view to the
 * optional listener.
 */
package com.telvatix.elibrary.android.features.library.client.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel
import app.binding.ItemBookBinding

class VideoSubcategoryGridItemAdapter(
    private val itemList: List<ContentModel?>,
    private val listener: VideoSubcategoryListener? = null
) : ListAdapter<GetVideoSubcategoryResponseModel.VideoSubcategory, RecyclerView.ViewHolder>(
    VideoSubcategoryDiffCallback()
) {

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoSubcategoryGridItemViewHolder) {
            val model = itemList[position]

            // Gives each cover a position-based name, such as details-3, so it can be passed as
            // the shared view.
            holder.binding.coverImage.transitionName =
                "details-${holder.absoluteAdapterPosition}"

            holder.setData(model) {
                listener?.onSubcategoryVideoClicked(
                    items = itemList,
                    contentId = model?.contentId!!,
                    channelName = model.channelName ?: "",
                    title = model.title ?: "",
                    sharedView = holder.binding.coverImage
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemBookBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        return VideoSubcategoryGridItemViewHolder(binding)
    }
}
