/*
 * Shows podcast subcategories as grid item rows, each bound by PodcastSubcategoryViewHolder with a
 * see-more button that calls the listener. Rows live in its own itemList instead of ListAdapter's
 * submitted list, so the count and binding read itemList. The activity fills the rows with
 * updateItems and later puts fetched podcasts into the first row with addItems.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.notifyRangeChanged
import app.binding.GridItemBinding
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel

class PodcastSubcategoryAdapter(private val listener: PodcastSubcategoryListener) :
    ListAdapter<GetPodcastSubcategoryResponseModel.PodcastSubcategory, RecyclerView.ViewHolder>(PodcastSubcategoryDiffCallback()) {

    /**
     * May hold nulls; these are counted as rows but left unbound.
     */
    val itemList = mutableListOf<GetPodcastSubcategoryResponseModel.PodcastSubcategory?>()

    override fun getItemCount(): Int = this.itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PodcastSubcategoryViewHolder) {
            this.itemList[position]?.let { itemData ->
                holder.setData(
                    subcategory = itemData,
                    listener = this.listener,
                    isFeatured = this.itemList.size > 1
                )

                holder.binding.seeMoreButton.setOnClickListener {
                    this.listener.onSeeMore(itemData)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PodcastSubcategoryViewHolder(binding)
    }

    fun updateItems(items: List<GetPodcastSubcategoryResponseModel.PodcastSubcategory?>, forceUpdate: Boolean = false) {
        if (!forceUpdate) {
            // Null entries and null ids are dropped before comparing: new ids [a,b] against shown
            // [a,b] return early, while [b,a] or [a] replace the rows.
            val current = items.mapNotNull { it?.subcategoryId }
            val newData = this.itemList.mapNotNull { it?.subcategoryId }
            if (current.size == newData.size && current.toTypedArray() contentEquals  newData.toTypedArray()) return
        }

        val oldSize = this.itemList.size
        this.itemList.clear()
        this.itemList.addAll(items)

        // Passes both the old and the new size, since the list may shrink or grow.
        this.notifyRangeChanged(oldSize, this.itemList.size)
    }

    fun addItems(items: List<ContentModel>) {
        if (this.itemList.isEmpty()) return

        val oldData = this.itemList[0]
        // The row object is shared with the activity's stored category, so that category's copy
        // sees the new podcasts too.
        oldData?.podcasts = items

        this.notifyItemChanged(0)
    }
}
