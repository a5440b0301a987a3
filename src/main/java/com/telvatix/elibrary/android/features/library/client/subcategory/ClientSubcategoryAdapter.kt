/*
 * Lists client subcategories, each row bound by ClientSubcategoryViewHolder, which nests a row or
 * grid adapter of that subcategory's books. Rows come from itemList, which updateItems replaces
 * and addItems patches at position 0. See more clicks and book clicks all go to the one listener
 * passed in.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.notifyRangeChanged
import app.binding.ItemSubcategoryBinding
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel

class ClientSubcategoryAdapter(
	private val listener: ClientSubcategoryListener
) : ListAdapter<GetClientCategoryResponseModel.ClientSubCategory, RecyclerView.ViewHolder>(
	AsyncDifferConfig.Builder(
		ClientSubcategoryDiffCallback()
	).build()
) {
	val itemList = mutableListOf<GetClientCategoryResponseModel.ClientSubCategory>()

	/**
	 * Only the first subcategory gets the new contents and only row 0 rebinds; an empty list is
	 * left alone.
	 */
	fun addItems(items: List<ContentModel>) {
		if (itemList.isEmpty()) return

		itemList[0]?.apply {
			contents = items
		}
		notifyItemChanged(0)
	}

	@SuppressLint("NotifyDataSetChanged")
	fun updateItems(items: List<GetClientCategoryResponseModel.ClientSubCategory>) {
		// Read before clear, else the old row count would already be 0.
		val oldSize = itemList.size
		itemList.clear()
		itemList.addAll(items)
		// After the list is replaced, the rows are notified against the old count (changed, then
		// inserted or removed), so each row rebinds.
		notifyRangeChanged(oldSize, itemList.size)
	}

	override fun getItemCount(): Int = itemList.size

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is ClientSubcategoryViewHolder) {
			itemList[position]?.let {
				// One subcategory binds as a grid; with two or more, every row is bound in row
				// mode.
				holder.setData(position, it, listener, itemList.size > 1)
				// Set again on every bind so a recycled holder reports its current subcategory.
				holder.binding.btnSeeMore.setOnClickListener { _ ->
					listener.onSeeMore(it)
				}
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val binding = ItemSubcategoryBinding.inflate(inflater, parent)
		return ClientSubcategoryViewHolder(binding)
	}
}
