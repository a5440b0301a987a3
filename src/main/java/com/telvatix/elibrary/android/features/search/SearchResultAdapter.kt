/*
 * Renders search results as SearchResultTabBinding rows and turns a row tap into a call on
 * SearchResultListener. updateData swaps the whole list and then tells the listener whether the
 * result set is empty, so the caller can switch between an empty state and the list. Taps carry
 * the row's cover image view, which gets a per-position transition name for a shared-element
 * transition.
 */
package com.telvatix.elibrary.android.features.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import app.binding.SearchResultTabBinding

class SearchResultAdapter(
    private val items: MutableList<ContentModel> = mutableListOf(),
    private val listener: SearchResultListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SearchResultListener {
        fun onEmptyItem()
        fun onNotEmptyItem()
        fun onSearchResultItemClicked(id: String, view: View, licenseType: String, contentId: String? = null)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SearchResultTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchResultTabViewHolder(binding)
    }

    fun updateData(items: List<ContentModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()

        // Called on every update, including an empty list, after the redraw is requested.
        if (this.items.isEmpty())
            listener.onEmptyItem()
        else
            listener.onNotEmptyItem()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchResultTabViewHolder) {
            val item = items[position]
            val sharedView = holder.binding.coverImage
            sharedView.transitionName = "details-${holder.absoluteAdapterPosition}"
            holder.setData(items[position]) {
                // Rows whose contentId is null do nothing when tapped.
                if (item.contentId == null)
                    return@setData

                // A null licenseType is sent as "Rent"; for example licenseType null and contentId
                // "c1" calls onSearchResultItemClicked("c1", view, "Rent").
                val licenseType = item.licenseType ?: "Rent"
                if (item.licenseType == "Bibliography") {
                    listener.onSearchResultItemClicked(item.bibliographyUID!!, sharedView, licenseType, item.contentId)
                } else {
                    listener.onSearchResultItemClicked(item.contentId!!, sharedView, licenseType)
                }
            }
        }
    }
}
