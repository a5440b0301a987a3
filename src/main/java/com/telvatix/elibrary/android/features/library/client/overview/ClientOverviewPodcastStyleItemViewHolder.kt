/*
 * Binds one podcast-style row: a circular cover image, the trimmed channel name and the trimmed
 * title, with empty text when either is missing.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import app.binding.StatusRowBinding
import app.rental.playScaleAnimation
import app.ui.loadCircleImage

class ClientOverviewPodcastStyleItemViewHolder(
    val binding: StatusRowBinding,
) : RecyclerView.ViewHolder(binding.rootView) {

    fun setData(model: ContentModel?, onClick: ((String) -> Unit)? = null) {
        binding.run {
            // The icon becomes clickable only when there is a cover image; otherwise the image and
            // the listener are both cleared, so a recycled holder keeps nothing from its previous
            // item.
            model?.coverImage?.let { cover ->
                loadCircleImage(icon, cover, null)
                val clickListener = View.OnClickListener { view ->
                    (view.parent as? View)?.playScaleAnimation {
                        model.contentId?.let {
                            onClick?.invoke(it)
                        }
                    }
                }
                icon.setOnClickListener(clickListener)
            } ?: run {
                icon.setImageDrawable(null)
                icon.setOnClickListener(null)
            }
            title.text = model?.channelName?.trim() ?: ""
            subtitle.text = model?.title?.trim() ?: ""
        }
    }
}
