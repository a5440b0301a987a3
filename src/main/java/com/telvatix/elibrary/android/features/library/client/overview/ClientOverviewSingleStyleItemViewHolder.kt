/*
 * Binds one book-style item: a file type badge, the cover, the author and the title, with a tap
 * animation that passes control to the adapter's callback.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import databinding.SingleStyleItemBinding
import app.rental.playScaleAnimation
import app.ui.loadImage

class ClientOverviewSingleStyleItemViewHolder(
    val binding: SingleStyleItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun setData(model: ContentModel?, callback: (() -> Unit)? = null) {
        binding.apply {
            // Only epub and pdf set a badge; any other value, including null, leaves the icon's
            // current image.
            when (model?.fileType) {
                "epub" -> {
                    fileTypeIcon.setImageResource(R.drawable.ic_file_type_epub)
                }

                "pdf" -> {
                    fileTypeIcon.setImageResource(R.drawable.ic_file_type_pdf)
                }
            }
            // The listener is cleared first, so a recycled holder whose new model has no cover
            // image keeps no earlier tap handler.
            binding.cover.setOnClickListener(null)
            model?.coverImage?.let { cover ->
                binding.cover.loadImage(cover, blurRadius = 0)
                binding.cover.setOnClickListener {
                    binding.fileTypeIcon.playScaleAnimation(0.2f)
                    // The badge and the whole item scale together, but only the item's animation
                    // is given the callback.
                    itemView.playScaleAnimation(callback = callback)
                }
            }
            author.text = model?.authorName?.trim() ?: ""
            title.text = model?.title?.trim() ?: ""
        }
    }
}
