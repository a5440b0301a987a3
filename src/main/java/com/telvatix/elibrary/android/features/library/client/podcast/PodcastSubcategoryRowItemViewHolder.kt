/*
 * Binds one ContentModel into a horizontal row cell. It loads the cover as a circle and shows the
 * trimmed channel name and title. A tap on the image plays a scale animation on the image's parent
 * before the callback runs.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.binding.LinearItemBinding
import app.rental.playScaleAnimation
import app.ui.loadCircleImage

import com.telvatix.components.android.model.ContentModel

class PodcastSubcategoryRowItemViewHolder(val binding: LinearItemBinding) : RecyclerView.ViewHolder(binding.linearLayout) {

    fun setData(item: ContentModel?, callback: (() -> Unit)? = null) {
        with(binding) {
            // Clearing first means a reused holder whose new item has no cover shows no image and
            // ignores taps. The cover branch below then sets both again.
            imageView.setImageDrawable(null)
            imageView.setOnClickListener(null)
            item?.coverImage?.let {
                loadCircleImage(imageView, it, null)
                // Animate the parent view before forwarding the click
                imageView.setOnClickListener { view ->
                    (view.parent as? View)?.let { itemView ->
                        itemView.playScaleAnimation(callback = { callback?.invoke() })
                    }
                }
            }

            // A null item or null field shows an empty string.
            titleText.text = item?.channelName?.trim() ?: ""
            subtitleText.text = item?.title?.trim() ?: ""
        }
    }
}
