/*
 * Binds one category thumbnail tile in the flat category list. The cover image and name are shown,
 * a thumbnail tap plays the scale animation and is passed to its parent view, and a row tap
 * reports the category ID.
 */
package com.telvatix.elibrary.android.features.library.client.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbnailBinding
import app.library.CategoryListResponse.Data.ClientCategory
import app.rental.playScaleAnimation
import app.ui.loadBitmap

class ClientCategoryItemViewHolder(
    private val binding: ThumbnailBinding,
    val listener: ClientCategoryListener
) : RecyclerView.ViewHolder(binding.container){

    fun setData(item: ClientCategory?) {
        binding.run {
            val categoryImage = item?.coverImage ?: ""
            loadBitmap(thumbnail, categoryImage)
            thumbnail.setOnClickListener(::onImageClick)

            val categoryName = item?.categoryName ?: ""
            titleView.text = categoryName

            itemView.setOnClickListener { onItemClick(item) }
        }
    }

    private fun onImageClick(v: View) {
        v.playScaleAnimation()
        (v.parent as? View)?.performClick()
    }

    fun onItemClick(item: ClientCategory?) {
        val categoryId = item?.categoryId
        if (categoryId != null) {
            // Called without a content type, so the listener's default "ebook" applies; rows
            // without a categoryId do nothing.
            listener.onClientCategorySelected(categoryId)
        }
    }
}
