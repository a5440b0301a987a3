/*
 * Builds the horizontal strip of category tiles inside one section, choosing a layout per item by
 * its content type. getItemViewType maps each item to one of three style codes. onCreateViewHolder
 * turns the code into a square tile for video and podcast items or a regular tile otherwise, and
 * onBindViewHolder hands the item to whichever holder was made. The list and the optional listener
 * are fixed at construction, and the adapter has no method that changes them.
 */
package com.telvatix.elibrary.android.features.library.client.category

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.CategoryItemBinding
import binding.CategorySquareItemBinding
import app.library.CategoryListResponse.Data.ClientCategory
import androidx.viewbinding.ViewBindings

class CategorySectionItemAdapter(private val itemList: List<ClientCategory?>,
                                 private val listener: ClientCategoryListener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        val item = itemList[position]
        // A null item, a null contentType or any other string falls to STYLE_BOOK; the match is
        // case-sensitive, so "Video" is not treated as video.
        val type = item?.contentType
        return if (type == "podcast") {
            STYLE_PODCAST
        } else if (type == "video") {
            STYLE_VIDEO
        } else {
            STYLE_BOOK
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // Both holder types accept a null item and show empty text for it.
        if (holder is CategorySectionSquareItemViewHolder) {
            holder.setData(item)
        } else if (holder is CategorySectionItemViewHolder) {
            holder.setData(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Video and podcast categories use the square layout
        if (viewType == STYLE_VIDEO || viewType == STYLE_PODCAST) {
            val view = inflater.inflate(2131558657, parent, false)
            // Both layouts need a thumbnail and a title; missingId tracks the lookup in progress
            // so the exception names the first absent view.
            var missingId = 2131362618
            val thumbnail = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362618) as ImageView?
            if (thumbnail != null) {
                missingId = 2131363542
                val titleView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363542) as TextView?
                if (titleView != null) {
                    val binding = CategorySquareItemBinding(thumbnail, view as LinearLayout, titleView)
                    return CategorySectionSquareItemViewHolder(binding, listener)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        val view = inflater.inflate(2131558655, parent, false)
        var missingId = 2131362618
        val thumbnail = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362618) as ImageView?
        if (thumbnail != null) {
            missingId = 2131363542
            val titleView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363542) as TextView?
            if (titleView != null) {
                val binding = CategoryItemBinding(thumbnail, view as LinearLayout, titleView)
                return CategorySectionItemViewHolder(binding, listener)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * STYLE_BOOK is the fallback code, while STYLE_VIDEO and STYLE_PODCAST share the square
     * layout.
     */
    companion object {
        private const val STYLE_BOOK = 0
        private const val STYLE_VIDEO = 1
        private const val STYLE_PODCAST = 2
    }

}
