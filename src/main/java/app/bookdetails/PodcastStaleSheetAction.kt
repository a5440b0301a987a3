/*
 * Marks the podcast view model's license as checked by setting its flag.
 */
package app.bookdetails

class PodcastStaleSheetAction(private val viewModel: PodcastDetailsViewModel) {
    suspend operator fun invoke() {
        viewModel.isLicenseChecked.value = true
    }
}
