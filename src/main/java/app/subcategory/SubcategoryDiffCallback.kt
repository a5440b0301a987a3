/*
 * Tells ListAdapter how to diff subcategories: rows match by subCatId, and their contents are
 * compared with equals.
 */
package app.subcategory

import androidx.recyclerview.widget.DiffUtil
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel

class SubcategoryDiffCallback : DiffUtil.ItemCallback<GetCategoryResponseModel.Data.SubCategory>() {
  override fun areItemsTheSame(
    oldItem: GetCategoryResponseModel.Data.SubCategory,
    newItem: GetCategoryResponseModel.Data.SubCategory
  ): Boolean {
    return oldItem.subCatId == newItem.subCatId
  }

  override fun areContentsTheSame(
    oldItem: GetCategoryResponseModel.Data.SubCategory,
    newItem: GetCategoryResponseModel.Data.SubCategory
  ): Boolean {
    // Any difference that equals reports makes the matched row rebind.
    return oldItem == newItem
  }
}
