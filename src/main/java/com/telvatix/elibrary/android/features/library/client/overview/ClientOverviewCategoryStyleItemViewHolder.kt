/*
 * Binds one category into a header-style row, showing its name and cover image and turning a tap
 * on the row or its icon into a category-selection callback. A tap on the icon plays a scale
 * animation and then forwards the click to the icon's parent view.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHeaderBinding
import app.library.CategoryListResponse.Data.ClientCategory
import app.rental.playScaleAnimation
import app.ui.loadBitmap

class ClientOverviewCategoryStyleItemViewHolder(
    private val binding: ItemHeaderBinding,
    val listener: ClientOverviewEventListener?
) : RecyclerView.ViewHolder(binding.rootView) {

    fun setData(category: ClientCategory?) {
        binding.apply {
            title.text = category?.categoryName ?: ""
            val icon = icon
            loadBitmap(icon, category?.coverImage ?: "")
            icon.setOnClickListener {
                icon.playScaleAnimation()
                // Forward the tap to the row so it is handled like a row click
                (it.parent as? View)?.performClick()
            }
        }
        // Nothing is reported when the category is null or has no contentType; the id and name are
        // passed on as they are, even if null.
        itemView.setOnClickListener {
            category?.let {
                category.contentType?.let { contentType ->
                    listener?.onCategorySelected(contentType, category.categoryId, category.categoryName)
                }
            }
        }
    }
}
