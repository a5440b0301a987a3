/*
 * Binds one ContentModel into a video card. The thumbnail loads through Glide with a placeholder,
 * a click runs a scale animation and then notifies the listener, and text fields show duration,
 * channel, title, relative upload date and a formatted view count. The two background colors are
 * resolved once per holder. The adapter calls setData on every bind, and each text field is
 * rewritten every time, with fallbacks for a null model or field, so recycled cards do not show
 * stale text. A click hides the duration label, and showTextTime restores it about a second after
 * the listener call.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.rental.playScaleAnimation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import databinding.VideoStyleItemBinding
import app.util.format.formatCount
import app.util.format.timeAgo
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs
import app.ui.padTimestamp

internal class ClientOverviewVideoStyleItemViewHolder(
    val binding: VideoStyleItemBinding,
    private val listener: ClientOverviewEventListener? = null,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Both colors are resolved once from the item view's resources and reused for every bind.
     */
    private val bgBlack: Int =
        ResourcesCompat.getColor(itemView.context.resources, android.R.color.black, null)
    private val bgTransparent: Int =
        ResourcesCompat.getColor(itemView.context.resources, android.R.color.transparent, null)

    /**
     * The localized "ago" word in timeAgo's output is replaced by the same word with a leading
     * space, except when the default language is "th", where the bare word is kept. A null from
     * timeAgo gives "".
     */
    private fun formatUploadDate(date: Long): String {
        val locale = Locale.getDefault()
        val agoString = if (locale.language == "th") {
            SessionPrefs.getAppContext().getString(R.string.ago)
        } else {
            " " + SessionPrefs.getAppContext().getString(R.string.ago)
        }

        val timeStr = timeAgo(date)
        return if (timeStr != null) {
            timeStr.replace(SessionPrefs.getAppContext().getString(R.string.ago), agoString)
        } else ""
    }

    private fun showTextTime() {
        // The code waits 1000 ms off the main thread, then switches to Dispatchers.Main because
        // views may only be changed on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            withContext(Dispatchers.Main) {
                binding.duration.visibility = View.VISIBLE
            }
        }
    }

    fun setData(model: ContentModel?) {
        with(binding) {
            // With a null model, this whole block is skipped, so the thumbnail keeps its earlier
            // image and click listener.
            model?.let {
                it.coverImage?.let { image ->
                    thumbnail.setBackgroundColor(bgBlack)
                    // Any Throwable from building or starting the request is printed, and binding
                    // continues.
                    try {
                        val options = RequestOptions()
                            .placeholder(R.drawable.tv_placeholder_large)
                            .error(R.drawable.tv_placeholder_large)
                        Glide.with(thumbnail)
                            .load(image)
                            .apply(options)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(thumbnail)
                        // into() only starts the request, so the background turns transparent
                        // right after the call rather than when the image arrives.
                        thumbnail.setBackgroundColor(bgTransparent)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    // The adapter position makes each card's shared-element name distinct, for
                    // example "video-details-3" at position 3.
                    thumbnail.transitionName = "video-details-$absoluteAdapterPosition"
                    thumbnail.setOnClickListener { view ->
                        duration.visibility = View.GONE
                        (view.parent as? View)?.playScaleAnimation {
                            listener?.onOverviewVideoItemClicked(it, view)
                            showTextTime()
                        }
                    }
                } ?: run {
                    // Without a cover image, any earlier Glide request on this recycled view is
                    // cleared and its click handling is removed.
                    Glide.with(thumbnail).clear(thumbnail)
                    thumbnail.setBackgroundColor(bgTransparent)
                    thumbnail.setOnClickListener(null)
                }
            }

            // A missing duration shows "00:00"; other missing fields show empty text.
            duration.text = model?.duration?.padTimestamp() ?: "00:00"

            channel.text = model?.channelName?.trim() ?: ""

            title.text = model?.title?.trim() ?: ""

            uploadDate.text = model?.uploadDate?.let { formatUploadDate(it) } ?: ""

            views.text = model?.view?.let { formatCount(it) } ?: ""
        }
    }
}
