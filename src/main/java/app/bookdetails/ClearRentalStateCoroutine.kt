/*
 * Sets the view model's downloading flag to false in the caller's coroutine context, without
 * switching dispatcher.
 */
package app.bookdetails

class ClearRentalStateCoroutine(private val viewModel: PodcastDetailsViewModel) {
    /**
     * Asynchronously clears rental states.
     */
    suspend operator fun invoke() {
        viewModel.isDownloading.value = false
    }
}
