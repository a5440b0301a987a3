/*
 * Binds one ContentModel into a grid cell. It loads the cover without a fade and shows the trimmed
 * channel name and title. A tap on the image plays a scale animation on the image's parent, then
 * calls the callback.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.binding.ConstraintItemBinding
import app.rental.playScaleAnimation
import app.ui.loadImage

import com.telvatix.components.android.model.ContentModel

class PodcastSubcategoryGridItemViewHolder(val binding: ConstraintItemBinding) : RecyclerView.ViewHolder(binding.constraintLayout) {

    fun setData(item: ContentModel?, callback: (() -> Unit)? = null) {
        with(binding) {
            item?.coverImage?.let {
                imageView.loadImage(it, enableFade = false)
                // Animate the parent view before forwarding the click
                imageView.setOnClickListener { view ->
                    (view.parent as? View)?.let { itemView ->
                        itemView.playScaleAnimation(callback = { callback?.invoke() })
                    }
                }
            } ?: run {
                // Holders are reused, so without a cover the previous item's image and click
                // handler are cleared here.
                imageView.setImageDrawable(null)
                imageView.setOnClickListener(null)
            }

            // A null item or null field shows an empty string instead of leaving the old text in
            // place.
            titleText.text = item?.channelName?.trim() ?: ""
            subtitleText.text = item?.title?.trim() ?: ""
        }
    }
}
