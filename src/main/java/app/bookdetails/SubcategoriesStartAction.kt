/*
 * Raises isLicensing to mark the subcategory load as started.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel

class SubcategoriesStartAction(private val viewModel: BookDetailsViewModel) {
    fun run() {
        viewModel.isLicensing.value = true
    }
}
