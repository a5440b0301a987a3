/*
 * Binds one subcategory's books into grid cells through ClientSubcategoryGridItemViewHolder. Count
 * and data both come from the itemList given at construction. A cover click reports the parent
 * row's index, the book's contentId and the cover view to the listener.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSubcategoryGridItemBinding
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel

class ClientSubcategoryGridItemAdapter(
	private val index: Int,
	private val itemList: List<ContentModel?>,
	private val listener: ClientSubcategoryListener? = null
) : ListAdapter<GetClientCategoryResponseModel.ClientSubCategory, RecyclerView.ViewHolder>(
	AsyncDifferConfig.Builder(
		ClientSubcategoryDiffCallback()
	).build()
) {
	override fun getItemCount(): Int = itemList.size

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is ClientSubcategoryGridItemViewHolder) {
			val model = itemList[position]

			val cover = holder.binding.ivCover.apply {
				// Named from the position, e.g. the third cell's cover becomes details-2, and this
				// same view is handed to the listener as the transition view.
				this.transitionName = "details-${holder.absoluteAdapterPosition}"
			}

			holder.setData(model) {
				listener?.onSubcategoryBookClicked(index, model?.contentId, cover)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val binding = ItemSubcategoryGridItemBinding.inflate(inflater, parent)
		return ClientSubcategoryGridItemViewHolder(binding)
	}
}
