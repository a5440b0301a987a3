/*
 * Keeps video subcategories in its own itemStore rather than the ListAdapter's list, binds each to
 * a VideoSubcategoryViewHolder and sends see-more clicks to the listener. updateItems swaps the
 * whole list and passes the old and new sizes to notifyRangeChanged. addItems rebuilds the first
 * subcategory with merged videos and hands it to updateItems in selective mode, so afterwards the
 * list holds only that one subcategory.
 */
package com.telvatix.elibrary.android.features.library.client.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.notifyRangeChanged
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel
import databinding.ItemVideoSubcategoryBinding

class VideoSubcategoryAdapter(
    val listener: VideoSubcategoryListener,
) : ListAdapter<GetVideoSubcategoryResponseModel.VideoSubcategory, RecyclerView.ViewHolder>(
    VideoSubcategoryDiffCallback()
) {
    /**
     * Entries may be null; they count toward getItemCount but are never bound.
     */
    private val itemStore = mutableListOf<GetVideoSubcategoryResponseModel.VideoSubcategory?>()

    override fun getItemCount(): Int {
        return itemStore.size
    }

    // Appends the given videos to the first subcategory, skipping ones it already holds
    fun addItems(items: List<ContentModel?>) {
        if (itemStore.isEmpty()) return

        val subcategory = itemStore[0]
        // If the first entry or its videos is null, no merge happens and the copy carries null
        // videos.
        val currentVideos = subcategory?.videos?.toMutableList()

        val updatedVideos = currentVideos?.apply {
            // Duplicates are found with equals; for example current [A, B] plus [B, null, C]
            // yields [A, B, C].
            items.forEach { newItem ->
                if (newItem != null && !contains(newItem)) add(newItem)
            }
        }?.toList()

        // Selective mode is required here, since the id check would see the same id and return
        // early.
        updateItems(listOf(subcategory?.copy(videos = updatedVideos)), isSelective = true)
    }

    // Unless isSelective is set, nothing is refreshed when the subcategory ids are unchanged
    fun updateItems(
        items: List<GetVideoSubcategoryResponseModel.VideoSubcategory?>,
        isSelective: Boolean = false
    ) {
        if (!isSelective) {
            // Null entries and ids are dropped, so lists that differ only in those or in their
            // videos count as unchanged.
            val allIds = items.mapNotNull { it?.subcategoryId }
            val oldIds = itemStore.mapNotNull { it?.subcategoryId }
            if (allIds == oldIds) return
        }

        // Read before clearing so both the old and the new count reach notifyRangeChanged.
        val oldSize = itemStore.size
        itemStore.clear()
        itemStore.addAll(items)
        notifyRangeChanged(oldSize, itemStore.size)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVideoSubcategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoSubcategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoSubcategoryViewHolder) {
           val subcategory = itemStore[position] ?: return
            // The third argument is true only when more than one subcategory is held.
            holder.setData(subcategory, listener, itemStore.size > 1)
            holder.binding.viewMore.setOnClickListener {
                listener.onSeeMore(subcategory)
            }
        }
    }

    /**
     * Returns itemStore itself, so later updates show through the returned list.
     */
    fun getItemList(): List<GetVideoSubcategoryResponseModel.VideoSubcategory?> = itemStore
}
