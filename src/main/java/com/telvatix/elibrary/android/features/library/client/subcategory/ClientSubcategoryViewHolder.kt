/*
 * Binds one subcategory: its header views and a nested RecyclerView of its books. The header is
 * set from subCatName first, then the contents check may override those visibilities, so the order
 * of the two blocks matters. Each bind creates a new layout manager and a new adapter.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSubcategoryBinding
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel

class ClientSubcategoryViewHolder(val binding: ItemSubcategoryBinding) :
	RecyclerView.ViewHolder(binding.root) {

	// Row mode shows a horizontal list under a header; otherwise the contents are laid out as a grid.
	fun setData(
		index: Int,
		category: GetClientCategoryResponseModel.ClientSubCategory?,
		listener: ClientSubcategoryListener?,
		isRowMode: Boolean
	) {
		// When subCatName is null this block is skipped and the header texts keep whatever the
		// previous bind set.
		category?.subCatName?.let {
			binding.tvSubcategoryName.apply {
				if (isRowMode) {
					text = it.trim()
					binding.tvSubcategoryNamePlain.text = it.trim()
					visibility = View.VISIBLE
					binding.btnSeeMore.visibility = View.VISIBLE
				} else {
					visibility = View.GONE
					binding.btnSeeMore.visibility = View.GONE
				}
			}
		}

		category?.contents?.let { contents ->
			binding.rvContents.apply {
				if (isRowMode) {
					// For example, three books show the plain name with no See more, while a
					// fourth switches to the tvSubcategoryName header with the button.
					if (contents.size > 3) {
						binding.btnSeeMore.visibility = View.VISIBLE
						binding.tvSubcategoryName.visibility = View.VISIBLE
						binding.tvSubcategoryNamePlain.visibility = View.GONE
					} else {
						binding.btnSeeMore.visibility = View.GONE
						binding.tvSubcategoryName.visibility = View.GONE
						binding.tvSubcategoryNamePlain.visibility = View.VISIBLE
					}

					layoutManager = LinearLayoutManager(itemView.context).also {
						it.orientation = LinearLayoutManager.HORIZONTAL
					}

					adapter = ClientSubcategoryRowItemAdapter(
						index, contents, listener
					)
				} else {
					// The column count comes from a resource, so it can differ by screen
					// configuration.
					val colSize = resources.getInteger(R.integer.col_item_subcategory)

					layoutManager = GridLayoutManager(itemView.context, colSize)

					adapter = ClientSubcategoryGridItemAdapter(
						index, contents, listener
					)
				}
			}
		}
	}
}
