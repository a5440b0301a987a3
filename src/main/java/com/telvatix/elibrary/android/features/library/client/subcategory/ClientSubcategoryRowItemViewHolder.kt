/*
 * Fills one horizontal-row item from a possibly null ContentModel the same way as the grid cell:
 * format icon, cover with its click animation, then trimmed author and title.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSubcategoryRowItemBinding
import app.rental.playScaleAnimation
import app.ui.loadImage
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R

class ClientSubcategoryRowItemViewHolder(
	val binding: ItemSubcategoryRowItemBinding
) : RecyclerView.ViewHolder(binding.root) {
	fun setData(model: ContentModel?, callback: (() -> Unit)? = null) {
		binding.apply {
			// fileType other than "epub" or "pdf", or null, clears whatever icon the view already
			// has.
			ivFormatIcon.let { formatIcon ->
				when (model?.fileType) {
					"epub" -> formatIcon.setImageResource(R.drawable.ic_file_type_epub)
					"pdf" -> formatIcon.setImageResource(R.drawable.ic_file_type_pdf)
					else -> formatIcon.setImageDrawable(null)
				}
			}

			ivCover.let {
				model?.coverImage?.let { coverImage ->
					it.loadImage(coverImage)

					// playScaleAnimation gets 0.2f for the format icon; callback goes only to the
					// call on the whole item view and is not invoked directly here.
					it.setOnClickListener { _ ->
						ivFormatIcon.playScaleAnimation(0.2f)
						this@ClientSubcategoryRowItemViewHolder.itemView.playScaleAnimation(callback = callback)
					}
				} ?: run {
					it.setImageDrawable(null)
					it.setOnClickListener(null)
				}
			}

			// Text is trimmed, so padded names show without surrounding spaces.
			tvAuthor.text = model?.authorName.orEmpty().trim()
			tvTitle.text = model?.title.orEmpty().trim()
		}
	}
}
