package app.bookdetails

class BookClearCancelBookingAction(private val viewModel: BookDetailsViewModel) {
    suspend operator fun invoke() {
        // Null clears the stored loan response.
        viewModel.contentLoanResponse.value = null
    }
}
