package app.bookdetails

class ClearBookingAction(private val viewModel: BookDetailsViewModel) {
    fun run() {
        // Resets the purchase response to null; observers must accept null.
        viewModel.contentPurchaseResponse.value = null
    }
}
