/*
 * Stores the rental state as the podcast stream path and raises isDownloading.
 */
package app.bookdetails

class RentalStateCheck(private val viewModel: PodcastDetailsViewModel, private val rentalState: String) {
    fun run() {
        viewModel.streamPath.value = rentalState
        viewModel.isDownloading.value = true
    }
}
