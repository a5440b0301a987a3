/*
 * Sets the view model's playing flag to true, whatever its current value.
 */
package app.bookdetails

class PodcastTogglePlayStateAction(private val viewModel: PodcastDetailsViewModel) {
    suspend operator fun invoke() {
        viewModel.isPlaying.value = true
    }
}
