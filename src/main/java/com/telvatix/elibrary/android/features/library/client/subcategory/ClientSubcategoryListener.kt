/*
 * Receives the subcategory list's clicks: a row's See more button and a book cover inside a nested
 * adapter.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory

import android.view.View
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel

interface ClientSubcategoryListener {
	fun onSeeMore(category: GetClientCategoryResponseModel.ClientSubCategory)
	fun onSubcategoryBookClicked(index: Int, bookId: String?, transitionView: View)
}
