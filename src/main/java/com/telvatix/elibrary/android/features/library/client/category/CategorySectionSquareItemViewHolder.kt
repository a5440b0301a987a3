/*
 * Binds one square category tile, used for video and podcast items, in the same way as the regular
 * tile. The name and cover image are shown, a thumbnail tap plays the scale animation and is
 * passed to the parent view, and a row tap reports the category. A static thumbnail tap handler is
 * also offered, which can be called without a holder instance.
 */
package com.telvatix.elibrary.android.features.library.client.category

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import binding.CategorySquareItemBinding
import app.library.CategoryListResponse.Data.ClientCategory
import app.rental.playScaleAnimation
import app.ui.loadBitmap

class CategorySectionSquareItemViewHolder(
    private val binding: CategorySquareItemBinding,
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

    companion object {
        /**
         * A tap on a category thumbnail: it plays the scale animation, then the tap is passed on
         * to its parent row, as the holder's own thumbnail click does.
         */
        @JvmStatic
        fun onImageClick(imageView: ImageView, view: View) {
            imageView.playScaleAnimation()
            (imageView.parent as? View)?.performClick()
        }
    }

    private fun onItemClick(item: ClientCategory?) {
        val categoryId = item?.categoryId
        val listener = this@CategorySectionSquareItemViewHolder.listener
        // Nothing is reported when the item has no categoryId or no listener was given; a missing
        // contentType is sent as "ebook".
        if (categoryId != null && listener != null) {
            listener.onClientCategorySelected(categoryId, item?.contentType ?: "ebook")
        }
    }

}
