/*
 * Binds one category to a cover tile with a circular image and a name, and sends taps to the
 * overview listener. Tapping the image animates its parent view and clicks it. Tapping the item
 * view reports the category's content type, id and name.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.rental.playScaleAnimation
import app.binding.CoverBinding
import app.library.CategoryListResponse.Data.ClientCategory
import app.ui.loadCircleImage

internal class CategoryFlatStyleItemViewHolder(
    private val binding: CoverBinding,
    val listener: ClientOverviewEventListener?,
) : RecyclerView.ViewHolder(binding.frame) {
    companion object {
        fun onImageClick(
            it: ImageView,
            view: View,
        ) = with(it) {
            (parent as? View)?.run {
                // The scale animation runs on the image's parent, not on the image itself.
                playScaleAnimation()
                performClick()
            }
        }

        fun onCategoryClick(
            category: ClientCategory?,
            holder: CategoryFlatStyleItemViewHolder,
            view: View,
        ) = with(category) {
            // Nothing is reported when the category or its content type is null, so such tiles do
            // nothing on tap.
            if (this != null && contentType != null) {
                holder.listener?.onCategorySelected(contentType!!, categoryId, categoryName)
            }
        }
    }

    fun setData(category: ClientCategory?) =
        with(binding) {
            textView.text = category?.categoryName ?: ""
            loadCircleImage(imageView, category?.coverImage ?: "", null)
            imageView.setOnClickListener { onImageClick(imageView, it) }

            itemView.setOnClickListener { onCategoryClick(category, this@CategoryFlatStyleItemViewHolder, it) }
        }
}
