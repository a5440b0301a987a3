package com.telvatix.elibrary.android.features.library.category

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.rental.playScaleAnimation
import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel
import app.binding.ThumbnailBinding
import app.ui.loadBitmap

/**
 * ViewHolder for displaying a category item in a RecyclerView.
 *
 * @property binding  ThumbnailBinding for category display.
 * @property listener CategoryListener for category interaction callbacks.
 */
class CategoryItemViewHolder(
    private val binding: ThumbnailBinding,
    val listener: CategoryListener
) : RecyclerView.ViewHolder(binding.container) {

    /**
     * A null category binds an empty image and title, and clicks then do nothing.
     */
    fun setData(category: ListCategoriesResponseModel.Data.Category?) {
        with(binding) {
            // The listeners are reassigned on every bind, so a recycled holder always acts on its
            // current category.
            loadBitmap(thumbnail, category?.coverImage.orEmpty())
            titleView.text = category?.categoryName.orEmpty()

            // Animate and handle click on cover image
            thumbnail.setOnClickListener { onCoverClick(thumbnail, it) }
            // Handle click on the whole item
            itemView.setOnClickListener { onClickCategory(category, this@CategoryItemViewHolder, it) }
        }
    }

    companion object {
        /**
         * Animates the cover image and triggers the parent click.
         *
         * @param thumbnail The ImageView for the category thumbnail.
         * @param view      The clicked view.
         */
        @JvmStatic
        fun onCoverClick(thumbnail: ImageView, view: View) {
            // Animates, then forwards the click to the direct parent. Selection fires only if that
            // parent carries the item click listener.
            thumbnail.playScaleAnimation()
            (thumbnail.parent as? View)?.performClick()
        }

        /**
         * Handles item click and notifies the listener if category UID is valid.
         *
         * @param item      The category data.
         * @param holder    The ViewHolder instance.
         * @param itemView  The clicked view.
         */
        private fun onClickCategory(
            item: ListCategoriesResponseModel.Data.Category?,
            holder: CategoryItemViewHolder,
            itemView: View
        ) {
            // Only a null UID is skipped. An empty UID is still forwarded.
            if (item?.categoryUID != null) {
                holder.listener.onCategorySelected(item.categoryUID!!)
            }
        }
    }
}
