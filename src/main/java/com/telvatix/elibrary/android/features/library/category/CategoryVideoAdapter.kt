package com.telvatix.elibrary.android.features.library.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.R
import databinding.VideoThumbnailBinding
import app.library.CategoryListResponse
import app.ui.notifyRangeChanged

/**
 * Adapter for displaying a list of video categories in a RecyclerView.
 *
 * This adapter handles the creation and binding of category items using a [ListAdapter]
 * configured with [CategoryVideoDiffCallback].
 *
 * @property listener Listener callback for video category selection.
 */
class CategoryVideoAdapter(private val listener: CategoryVideoListener)
    : ListAdapter<CategoryListResponse.Data.ClientCategory, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(CategoryVideoDiffCallback())
        .build()
) {
    // internal backing list for easy updates:
    private val itemList = mutableListOf<CategoryListResponse.Data.ClientCategory>()

    /**
     * The count and binding read itemList, not the ListAdapter's list, so only updateItems changes
     * what is shown.
     */
    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CategoryVideoItemViewHolder -> {
                holder.setData(itemList[position])
            }
            // Add bindings for other view types if needed
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is a single view type, so every holder is a CategoryVideoItemViewHolder.
        return CategoryVideoItemViewHolder(VideoThumbnailBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.video_thumbnail, parent, false)), listener)

    }

    /**
     * Replaces the whole list and notifies the rows against the old count. The diff callback is
     * not used on this path.
     */
    fun updateItems(items: List<CategoryListResponse.Data.ClientCategory>) {
        val oldSize = itemList.size
        itemList.clear()
        itemList.addAll(items)
        notifyRangeChanged(oldSize, itemList.size)
    }
}
