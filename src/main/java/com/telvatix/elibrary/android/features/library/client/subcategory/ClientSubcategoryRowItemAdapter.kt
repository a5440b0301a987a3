/*
 * Binds one subcategory's books into a horizontal row through ClientSubcategoryRowItemViewHolder.
 * Count and data both come from the itemList given at construction. A cover click hands the
 * listener the parent row's index, the book's contentId and the cover view.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSubcategoryRowItemBinding
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel

class ClientSubcategoryRowItemAdapter(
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
		if (holder is ClientSubcategoryRowItemViewHolder) {
			val model = itemList[position]

			val cover = holder.binding.ivCover.apply {
				// Position-based name, e.g. the first cover in the row gets details-0; it is set
				// before setData, so the click lambda holds the already named view.
				this.transitionName = "details-${holder.absoluteAdapterPosition}"
			}

			holder.setData(model) {
				listener?.onSubcategoryBookClicked(index, model?.contentId, cover)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val binding = ItemSubcategoryRowItemBinding.inflate(inflater, parent)
		return ClientSubcategoryRowItemViewHolder(binding)
	}
}
