/*
 * Binds one section row: its trimmed title, a see-more button, and a horizontal list of its
 * categories that gets a new CategorySectionItemAdapter and layout manager on every bind.
 */
package com.telvatix.elibrary.android.features.library.client.category

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogBinding
import com.telvatix.elibrary.android.model.response.CategorySectionResponseModel

class CategorySectionViewHolder(private val binding: DialogBinding,
                                val listener: ClientCategoryListener) : RecyclerView.ViewHolder(binding.rootView) {

    fun setData(item: CategorySectionResponseModel.Home?) {
        binding.run {
            titleView.text = item?.title?.trim() ?: ""
            val categories = item?.category ?: mutableListOf()
            // The button shows only for more than two categories: three show it, while two or an
            // empty list hide it.
            confirmButton.visibility = if (categories.size > 2) View.VISIBLE else View.GONE
            confirmButton.setOnClickListener {
                // The item is captured on each bind, so a recycled row reports its current
                // section; either value may be null.
                listener.onSeeMoreCategory(item?.contentType, item?.title)
            }
            val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = CategorySectionItemAdapter(categories, listener)
        }
    }

}
