/*
 * Tells DiffUtil that two subcategories are the same row when subCatId matches, and unchanged when
 * they are equal by equals; all three adapters here are built with this callback.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory

import androidx.recyclerview.widget.DiffUtil
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel

class ClientSubcategoryDiffCallback : DiffUtil.ItemCallback<GetClientCategoryResponseModel.ClientSubCategory>() {
	override fun areItemsTheSame(
		oldItem: GetClientCategoryResponseModel.ClientSubCategory,
		newItem: GetClientCategoryResponseModel.ClientSubCategory
	): Boolean {
		return oldItem.subCatId == newItem.subCatId
	}

	override fun areContentsTheSame(
		oldItem: GetClientCategoryResponseModel.ClientSubCategory,
		newItem: GetClientCategoryResponseModel.ClientSubCategory
	): Boolean {
		return oldItem == newItem
	}
}
