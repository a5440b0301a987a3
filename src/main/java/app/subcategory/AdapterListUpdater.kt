/*
 * Appends a batch of books to the list held by the inner adapter of the first row in the
 * activity's recycler. This happens only if the outer adapter has items and position 0 currently
 * has a bound `SubcategoryViewHolder`. Otherwise it logs or does nothing.
 */
package app.subcategory

import android.util.Log

import app.subcategory2.SubcategoryAdapter

import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity

class AdapterListUpdater(val activity: SubcategoryActivity) : (List<ContentModel?>) -> Unit {
	override fun invoke(newBooks: List<ContentModel?>) {
		if (activity.subCategoryAdapter.items.isNotEmpty()) {
			// Returns null when position 0 has no bound holder, which leads to the error log
			// below.
			val firstBindingView = activity.binding.recyclerView.findViewHolderForAdapterPosition(0)
			if (firstBindingView is SubcategoryViewHolder) {
				val innerAdapter = firstBindingView.binding.rvContents.adapter as? SubcategoryAdapter
				innerAdapter?.let { adapter ->
					val currentList = adapter.allCategories
					val originalSize = currentList.size
					// Each book is compared against the growing list, so duplicates inside the
					// same batch are also skipped. For example, ids [1,2] plus a batch [2,3,3]
					// gives [1,2,3].
					newBooks.forEach { book -> if (currentList.none { it?.contentId == book?.contentId }) currentList.add(book) }
					// For the example above this notifies a range starting at 2 with count 1. The
					// count is 0 when nothing was new.
					adapter.notifyItemRangeInserted(originalSize, currentList.size - originalSize)
				}
			} else {
				Log.e("SubcategoryActivity", "ViewHolder at position 0 not found")
			}
		}
	}
}
