/*
 * Tells DiffUtil how to match subcategories: the same row by subcategoryId, unchanged content by
 * equals.
 */
package com.telvatix.elibrary.android.features.library.client.video

import androidx.recyclerview.widget.DiffUtil
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel

class VideoSubcategoryDiffCallback : DiffUtil.ItemCallback<GetVideoSubcategoryResponseModel.VideoSubcategory>() {

    override fun areItemsTheSame(
        oldItem: GetVideoSubcategoryResponseModel.VideoSubcategory,
        newItem: GetVideoSubcategoryResponseModel.VideoSubcategory
    ): Boolean {
        // Same id means the same row even when its videos differ.
        return oldItem.subcategoryId == newItem.subcategoryId
    }

    override fun areContentsTheSame(
        oldItem: GetVideoSubcategoryResponseModel.VideoSubcategory,
        newItem: GetVideoSubcategoryResponseModel.VideoSubcategory
    ): Boolean {
        // A false result for a same-id pair makes DiffUtil treat that row as changed.
        return oldItem == newItem
    }
}
