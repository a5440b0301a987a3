/*
 * Binds one video into the book item layout, with authorView holding the duration, titleView the
 * channel, dateView the title, progressView the upload age and sizeView the view count. A cover
 * click hides the duration, plays the scale animation on the cover's parent, and then runs the
 * callback and calls showTextTime to bring the duration back.
 */
package com.telvatix.elibrary.android.features.library.client.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.rental.playScaleAnimation
import app.ui.loadImage
import app.ui.padTimestamp
import app.util.format.formatCount
import app.util.format.timeAgo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.telvatix.components.android.model.ContentModel
import app.binding.ItemBookBinding

class VideoSubcategoryGridItemViewHolder(val binding: ItemBookBinding) : RecyclerView.ViewHolder(binding.rootView) {


    fun setData(model: ContentModel?, callback: (() -> Unit)? = null) {
        with(binding) {
            // Only a model with a cover gets a click handler; otherwise the handler and image are
            // cleared so a recycled holder keeps neither from its previous item.
            model?.coverImage?.let {
                coverImage.loadImage(it)
                coverImage.setOnClickListener { view ->
                    authorView.visibility = View.GONE

                    // Animate the cover's parent view, then run the callback and show the duration again
                    view.parent.let { parentView ->
                        (parentView as? View)?.playScaleAnimation {
                            callback?.invoke()
                            showTextTime()
                        }
                    }
                }
            } ?: run {
                coverImage.setOnClickListener(null)
                coverImage.setImageDrawable(null)
            }

            // A missing duration shows 00:00; other missing fields show empty text.
            authorView.text = model?.duration?.padTimestamp() ?: "00:00"
            titleView.text = model?.channelName?.trim() ?: ""
            dateView.text = model?.title?.trim() ?: ""
            progressView.text = model?.uploadDate?.let { timeAgo(it) } ?: ""
            sizeView.text = model?.view?.let { formatCount(it) } ?: ""
        }
    }


    /**
     * Waits one second off the main thread, then switches to Main because views may only change
     * there.
     */
    private fun showTextTime() {
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            withContext(Dispatchers.Main) {
                binding.authorView.visibility = View.VISIBLE
            }
        }
    }
}
