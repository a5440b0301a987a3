/*
 * Marks the free subcategory load as in progress by raising isLicensing.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel

class FreeSubcategoriesStartAction(private val viewModel: BookDetailsViewModel) {
    fun run() {
        viewModel.isLicensing.value = true
    }
}
