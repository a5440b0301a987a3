/*
 * Tells the differ that two categories are the same row when their cover images match, and
 * unchanged only when the whole items are equal; two categories with the same cover image value
 * count as one row.
 */
package com.telvatix.elibrary.android.features.library.client.category

import androidx.recyclerview.widget.DiffUtil
import app.library.CategoryListResponse.Data.ClientCategory

class ClientCategoryDiffCallback : DiffUtil.ItemCallback<ClientCategory>() {

    override fun areItemsTheSame(oldItem: ClientCategory, newItem: ClientCategory): Boolean {
        return oldItem.coverImage == newItem.coverImage
    }

    override fun areContentsTheSame(oldItem: ClientCategory, newItem: ClientCategory): Boolean {
        return oldItem == newItem
    }

}
