package com.telvatix.elibrary.android.features.library.category

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.rental.playScaleAnimation
import databinding.VideoThumbnailBinding
import app.library.CategoryListResponse
import app.files.UserSessionPrefs
import app.ui.loadBitmap

/**
 * ViewHolder for displaying a category video item in a RecyclerView.
 *
 * @property binding      VideoThumbnailBinding for category video display.
 * @property listener CategoryVideoListener for video interaction callbacks.
 */
class CategoryVideoItemViewHolder(
    private val binding: VideoThumbnailBinding,
    val listener: CategoryVideoListener
) : RecyclerView.ViewHolder(binding.container) {

    /**
     * Binds category data to the UI components.
     *
     * @param item The Category data object.
     */
    fun setData(item: CategoryListResponse.Data.ClientCategory?) {
        // A null item shows an empty title and image, and its click is ignored.
        binding.titleView.text = item?.categoryName ?: ""
        val layoutParams = binding.thumbnail.layoutParams
        // The thumbnail is forced square. Both sides use the same stored preference value.
        layoutParams.width = UserSessionPrefs.getPrefInt("pref_category_square")
        layoutParams.height = UserSessionPrefs.getPrefInt("pref_category_square")
        // Reassigning the params makes the view request a new layout with the new size.
        binding.thumbnail.layoutParams = layoutParams
        loadBitmap(binding.thumbnail, item?.coverImage ?: "")
        binding.thumbnail.setOnClickListener { onCoverClick(binding.thumbnail, it) }
        itemView.setOnClickListener {
            if (item != null) {
                if (item.categoryId != null) {
                    // contentType may be null and is passed through as is.
                    listener.onCategorySelected(item.categoryId!!,item.contentType)
                }
            }
        }
    }

    companion object {
        /**
         * Handles cover click animation and triggers item click.
         *
         * @param thumbnail The ImageView for the thumbnail.
         * @param view      The clicked view.
         */
        @JvmStatic
        fun onCoverClick(thumbnail: ImageView, view: View) {
            // Same forwarding as in CategoryItemViewHolder. The item click fires only if the
            // parent holds it.
            thumbnail.playScaleAnimation()
            (thumbnail.parent as? View)?.performClick()
        }
    }
}
