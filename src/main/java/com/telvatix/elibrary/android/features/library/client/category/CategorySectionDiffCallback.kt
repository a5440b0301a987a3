/*
 * Tells the differ how to match section rows: two sections are the same row when their titles are
 * equal, and unchanged only when the whole models are equal.
 */
package com.telvatix.elibrary.android.features.library.client.category

import androidx.recyclerview.widget.DiffUtil
import com.telvatix.elibrary.android.model.response.CategorySectionResponseModel

class CategorySectionDiffCallback : DiffUtil.ItemCallback<CategorySectionResponseModel.Home>() {

    override fun areItemsTheSame(oldItem: CategorySectionResponseModel.Home, newItem: CategorySectionResponseModel.Home): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: CategorySectionResponseModel.Home, newItem: CategorySectionResponseModel.Home): Boolean {
        return oldItem == newItem
    }

}
