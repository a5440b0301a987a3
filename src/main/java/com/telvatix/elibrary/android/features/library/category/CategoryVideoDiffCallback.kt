package com.telvatix.elibrary.android.features.library.category

import androidx.recyclerview.widget.DiffUtil
import app.library.CategoryListResponse

/**
 * DiffUtil callback for diffing [CategoryListResponse.CategoryListData.ClientCategory] items.
 *
 * Enables efficient list updates in category video RecyclerViews using DiffUtil.
 */
class CategoryVideoDiffCallback : DiffUtil.ItemCallback<CategoryListResponse.CategoryListData.ClientCategory>() {
    /**
     * Checks if two category items are the same based on their cover image URL.
     */
    override fun areItemsTheSame(
        oldItem: CategoryListResponse.CategoryListData.ClientCategory,
        newItem: CategoryListResponse.CategoryListData.ClientCategory
    ): Boolean =
        oldItem.coverImage == newItem.coverImage

    /**
     * Checks if the contents of two category items are the same.
     */
    override fun areContentsTheSame(
        oldItem: CategoryListResponse.CategoryListData.ClientCategory,
        newItem: CategoryListResponse.CategoryListData.ClientCategory
    ): Boolean =
        oldItem == newItem
}
