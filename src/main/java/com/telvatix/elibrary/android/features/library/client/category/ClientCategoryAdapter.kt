/*
 * Shows a flat list of categories as thumbnail tiles, backed by the adapter's own itemList. The
 * list is filled in two ways: updateItems takes ready ClientCategory items, while
 * updateCategoryModelList converts response categories first. Both replace the whole list and then
 * call notifyRangeChanged with the old size and the new size. Each tile is a
 * ClientCategoryItemViewHolder that reports taps to the given listener.
 */
package com.telvatix.elibrary.android.features.library.client.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbnailBinding
import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel
import app.library.CategoryListResponse.Data.ClientCategory
import app.ui.notifyRangeChanged

class ClientCategoryAdapter(
    private val listener: ClientCategoryListener
    ) : ListAdapter<ClientCategory, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder<ClientCategory>(
        ClientCategoryDiffCallback()
    ).build()) {

    private val itemList = mutableListOf<ClientCategory?>()
    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ClientCategoryItemViewHolder) {
            val item = itemList[position]
            holder.setData(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ClientCategoryItemViewHolder(binding, listener)
    }

    /**
     * Replaces all rows and notifies them against the old count; 3 items over 5 change 0, 1 and
     * 2 and remove 3 and 4.
     */
    fun updateItems(items: List<ClientCategory>) {
        val oldSize = itemList.size
        itemList.clear()
        itemList.addAll(items)

        notifyRangeChanged(oldSize, itemList.size)
    }

    // Maps the response categories to ClientCategory and replaces the current list
    fun updateCategoryModelList(items: List<ListCategoriesResponseModel.Data.Category>) {
        itemList.apply {
            // Read before clear(), so it holds the previous row count.
            val startIndex = itemList.size
            // Categories whose mapping returns null are dropped, so 4 categories with one
            // unmappable give 3 rows.
            val mapped = items.mapNotNull { it.mapToClientCategoryModel() }
            clear()
            addAll(mapped)
            notifyRangeChanged(startIndex, itemList.size)
        }
    }

}
