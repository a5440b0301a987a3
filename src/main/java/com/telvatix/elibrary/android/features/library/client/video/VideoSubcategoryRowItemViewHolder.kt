/*
 * Fills one video card from a ContentModel and uses empty text, or "00:00" for the duration, when
 * a field is absent. When a cover image exists, tapping the thumbnail hides the duration and plays
 * a scale animation on the thumbnail's parent. Once the animation finishes, it runs the click
 * callback and schedules the duration to reappear.
 */
package com.telvatix.elibrary.android.features.library.client.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import databinding.ItemVideoSubcategoryRowBinding
import app.util.format.formatCount
import app.util.format.timeAgo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.loadImage
import app.ui.padTimestamp
import app.rental.playScaleAnimation

class VideoSubcategoryRowItemViewHolder(
    val binding: ItemVideoSubcategoryRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun showTextTime ()
    {
        // Waits one second off the main thread, then switches to Main, because Android views may
        // be changed only on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            withContext(Dispatchers.Main) {
                binding.tvDuration.visibility = View.VISIBLE
            }
        }
    }

    fun setData(
        item: ContentModel?,
        onItemClick: (() -> Unit)? = null
    ) {

        // Without a cover image, the thumbnail and its click listener are cleared.
        item?.coverImage?.let {
            binding.ivThumbnail.loadImage(it)
            binding.ivThumbnail.setOnClickListener(View.OnClickListener { view ->
                binding.tvDuration.visibility = View.GONE
                (view.parent as? View)?.playScaleAnimation {
                    onItemClick?.invoke()
                    showTextTime()
                }
            })
        } ?: run {
            binding.ivThumbnail.setImageDrawable(null)
            binding.ivThumbnail.setOnClickListener(null)
        }

        binding.tvDuration.text = item?.duration?.padTimestamp() ?: "00:00"
        binding.tvChannelName.text = item?.channelName?.trim() ?: ""
        binding.tvVideoTitle.text = item?.title?.trim() ?: ""
        // timeAgo and formatCount are called only for non-null values.
        binding.tvUploadDate.text = item?.uploadDate?.let { timeAgo(it) } ?: ""
        binding.tvViewCount.text = item?.view?.let { formatCount(it) } ?: ""

    }

}
