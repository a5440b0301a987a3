/*
 * Resets the view model's loan response to null, so its observers see no loan result.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel

class BookClearCancelBookingAction(private val viewModel: BookDetailsViewModel) {
    suspend operator fun invoke() {
        viewModel.contentLoanResponse.value = null
    }
}
