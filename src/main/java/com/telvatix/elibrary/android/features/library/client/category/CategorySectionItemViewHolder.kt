/*
 * Binds one regular category tile, showing the name and cover image and routing taps to the
 * listener. A tap on the thumbnail plays the scale animation and is passed to the thumbnail's
 * parent view. A tap on the row reports the category ID with its content type.
 */
package com.telvatix.elibrary.android.features.library.client.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binding.CategoryItemBinding
import app.library.CategoryListResponse.Data.ClientCategory
import app.rental.playScaleAnimation
import app.ui.loadBitmap

class CategorySectionItemViewHolder(
    private val binding: CategoryItemBinding,
    val listener: ClientCategoryListener?
) : RecyclerView.ViewHolder(binding.container) {

    fun setData(item: ClientCategory?) {

        binding.run {
            titleView.text = item?.categoryName ?: ""

            val coverImage = item?.coverImage ?: ""
            thumbnail.run {
                loadBitmap(this, coverImage)
                setOnClickListener(::onImageClick)
            }
            itemView.setOnClickListener { onItemClick(item) }
        }
    }

    private fun onImageClick(v: View) {
        v.playScaleAnimation()
        (v.parent as? View)?.performClick()
    }

    private fun onItemClick(item: ClientCategory?) {
        val categoryId = item?.categoryId
        val listener = this@CategorySectionItemViewHolder.listener
        if (categoryId == null || listener == null) {
            return
        }
        // Rows without a categoryId, or holders without a listener, stop above; a null contentType
        // is sent as "ebook".
        listener.onClientCategorySelected(categoryId, item?.contentType ?: "ebook")
    }

}
