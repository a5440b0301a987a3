/*
 * Shows a vertical list of category sections. updateItems copies the given sections into the
 * adapter's own itemList, which backs getItemCount and onBindViewHolder, and then calls
 * notifyRangeChanged with the old and new sizes. Each row is made by inflating a layout whose
 * three required children are looked up into a DialogBinding. CategorySectionViewHolder then fills
 * the row and passes the listener on to its inner tiles.
 */
package com.telvatix.elibrary.android.features.library.client.category

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogBinding
import com.telvatix.elibrary.android.model.response.CategorySectionResponseModel
import androidx.viewbinding.ViewBindings
import app.ui.notifyRangeChanged

class CategorySectionAdapter(
    private val listener: ClientCategoryListener
) : ListAdapter<CategorySectionResponseModel.Home, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder<CategorySectionResponseModel.Home>(
        CategorySectionDiffCallback()
    ).build()
) {

    /**
     * Rows are read from this list rather than from the ListAdapter's current list, so
     * getItemCount reports this list's size to keep bound positions in range.
     */
    private val itemList = mutableListOf<CategorySectionResponseModel.Home>()
    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns a CategorySectionViewHolder or throws, so this
        // check passes for every holder it made.
        if (holder is CategorySectionViewHolder) {
            val item = itemList[position]
            holder.setData(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558654, parent, false)
        // Look up the child views in order; the first one missing is reported
        var missingId = 2131362079
        val confirmButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362079) as Button?
        if (confirmButton != null) {
            missingId = 2131363053
            val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363053) as RecyclerView?
            if (recyclerView != null) {
                missingId = 2131363765
                val messageView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363765) as TextView?
                if (messageView != null) {
                    val binding = DialogBinding(view as LinearLayout, confirmButton, recyclerView, messageView)
                    return CategorySectionViewHolder(binding, listener)
                }
            }
        }
        // missingId still holds the ID of the first lookup that failed, because later IDs are
        // assigned only after a success, so the message names that view and no later one.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Replaces all rows and notifies them against the old count; e.g. 3 new rows over 5 change 0
     * through 2 and remove 3 and 4.
     */
    fun updateItems(items: List<CategorySectionResponseModel.Home>) {
        // Taken before clear(), since afterwards the size would be zero.
        val oldSize = itemList.size
        itemList.clear()
        itemList.addAll(items)

        notifyRangeChanged(oldSize, itemList.size)
    }

}
