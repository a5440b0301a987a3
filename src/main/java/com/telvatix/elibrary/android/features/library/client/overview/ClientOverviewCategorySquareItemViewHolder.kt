/*
 * Binds one category to a square tile with a bitmap icon and a title, and sends taps to the
 * overview listener. Unlike the flat tile, an icon tap animates the icon itself and then clicks
 * its parent. An item-view tap reports the category only when both it and its content type are
 * non-null.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.rental.playScaleAnimation
import app.binding.HeaderRowBinding
import app.library.CategoryListResponse.Data.ClientCategory
import app.ui.loadBitmap

internal class ClientOverviewCategorySquareItemViewHolder(
    private val binding: HeaderRowBinding,
    val listener: ClientOverviewEventListener?,
) : RecyclerView.ViewHolder(binding.rootView) {
    companion object {
        @JvmStatic
        fun onImageClick(
            it: ImageView,
            view: View,
        ) = with(it) {
            playScaleAnimation()
            (parent as? View)?.performClick()
        }

        fun onCategoryClick(
            category: ClientCategory?,
            holder: ClientOverviewCategorySquareItemViewHolder,
            view: View,
        ) = with(category) {
            if (this != null && contentType != null) {
                holder.listener?.onCategorySelected(contentType!!, categoryId, categoryName)
            }
        }
    }

    fun setData(category: ClientCategory?) =
        with(binding) {
            // A null category leaves the title blank and still attaches both click listeners.
            title.text = category?.categoryName ?: ""
            loadBitmap(icon, category?.coverImage ?: "")
            icon.setOnClickListener { onImageClick(icon, it) }

            itemView.setOnClickListener { onCategoryClick(category, this@ClientOverviewCategorySquareItemViewHolder, it) }
        }
}
