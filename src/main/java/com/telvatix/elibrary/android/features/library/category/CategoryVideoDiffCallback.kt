package com.telvatix.elibrary.android.features.library.category

import androidx.recyclerview.widget.DiffUtil
import app.library.CategoryListResponse

/**
 * DiffUtil callback for diffing [CategoryListResponse.Data.ClientCategory] items.
 *
 * Enables efficient list updates in category video RecyclerViews using DiffUtil.
 */
class CategoryVideoDiffCallback : DiffUtil.ItemCallback<CategoryListResponse.Data.ClientCategory>() {
    /**
     * Checks if two category items are the same based on their cover image URL.
     */
    override fun areItemsTheSame(
        oldItem: CategoryListResponse.Data.ClientCategory,
        newItem: CategoryListResponse.Data.ClientCategory
    ): Boolean =
        oldItem.coverImage == newItem.coverImage

    /**
     * Checks if the contents of two category items are the same.
     */
    override fun areContentsTheSame(
        oldItem: CategoryListResponse.Data.ClientCategory,
        newItem: CategoryListResponse.Data.ClientCategory
    ): Boolean =
        oldItem == newItem
}
