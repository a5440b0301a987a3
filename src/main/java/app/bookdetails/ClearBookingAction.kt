/*
 * Resets the view model's content purchase response to null, discarding any earlier purchase
 * result.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel

class ClearBookingAction(private val viewModel: BookDetailsViewModel) {
    fun run() {
        viewModel.contentPurchaseResponse.value = null
    }
}
