package app.bookdetails

class SubcategoriesStartAction(private val viewModel: BookDetailsViewModel) {
    fun run() {
        // Shares isLicensing with the free loader; either finish action lowers it.
        viewModel.isLicensing.value = true
    }
}
