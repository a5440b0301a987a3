package app.bookdetails

class FreeSubcategoriesStartAction(private val viewModel: BookDetailsViewModel) {
    fun run() {
        // Raised before the request; FreeSubcategoriesFinishAction lowers it when the load ends.
        viewModel.isLicensing.value = true
    }
}
