/*
 * Fills one grid cell from a possibly null ContentModel: format icon, cover, author and title. A
 * cover click calls playScaleAnimation on the icon and on the whole cell, handing callback to the
 * latter.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSubcategoryGridItemBinding
import app.rental.playScaleAnimation
import app.ui.loadImage
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R

class ClientSubcategoryGridItemViewHolder(
	val binding: ItemSubcategoryGridItemBinding
) : RecyclerView.ViewHolder(binding.root) {
	fun setData(model: ContentModel?, callback: (() -> Unit)? = null) {
		binding.apply {
			// Only "epub" and "pdf" set an icon. Any other or null fileType clears the image.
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

					it.setOnClickListener { _ ->
						ivFormatIcon.playScaleAnimation(0.2f)
						this@ClientSubcategoryGridItemViewHolder.itemView.playScaleAnimation(callback = callback)
					}
				} ?: run {
					it.setImageDrawable(null)
					it.setOnClickListener(null)
				}
			}

			// Null names become empty text.
			tvAuthor.text = model?.authorName.orEmpty().trim()
			tvTitle.text = model?.title.orEmpty().trim()
		}
	}
}
