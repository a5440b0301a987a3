/*
 * Handles a page of contents for the subcategory screen. It maps the ebooks to ContentModel and
 * merges the unseen ones into the books of subcategory row 0. It then refreshes that row and hands
 * the merged list to `AdapterListUpdater`, which appends only ids missing from the inner list.
 * Finally it copies the row's books back into `activity.categoryData`, so later navigation sees
 * them. A null response is ignored.
 */
package app.subcategory

import app.ui.showToast

import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import com.telvatix.utilities.android.models.ResponseModel

class ContentsLoadedHandler(val activity: SubcategoryActivity) : (ResponseModel<*>?) -> Unit {
	override fun invoke(response: ResponseModel<*>?) {
		if (response != null) {
			if (response.status == true) {
				// The nullable cast still throws if `data` holds a different type.
				val booksResponse = response.data as ContentsResponseModel?
				val books = booksResponse?.ebooks?.mapNotNull { it?.mapToContentModel() }
				if (books != null && books.isNotEmpty()) {
					val subCategory = activity.subCategoryAdapter
					val updateAdapter = AdapterListUpdater(activity)
					if (subCategory.items.isNotEmpty()) {
						val currentBooks =
							((subCategory.items[0] as GetCategoryResponseModel.Data.SubCategory?)?.books ?: emptyList()).toMutableList()
						// Append only the books that are not listed yet
						books.filterNot { newBook -> currentBooks.any { it?.contentId == newBook.contentId } }.takeIf { it.isNotEmpty() }?.let {
							currentBooks.addAll(it)
							// Row 0 is replaced by a copy carrying the merged books. If row 0 was
							// null, it stays null.
							subCategory.items[0] = (subCategory.items[0] as GetCategoryResponseModel.Data.SubCategory?)?.copy(books = currentBooks)
							subCategory.notifyItemChanged(0)
							updateAdapter(currentBooks)
						}
					}
					// This runs even when no new books were merged, so the activity's data is
					// resynced from row 0 every time.
					val updatedBooks = (activity.subCategoryAdapter.items.getOrNull(0) as GetCategoryResponseModel.Data.SubCategory?)?.books
					updatedBooks?.let {
						activity.categoryData?.subCategories?.getOrNull(0)?.books = it
					}
				}
			} else {
				activity.showToast(response.message)
			}
		}
	}
}
