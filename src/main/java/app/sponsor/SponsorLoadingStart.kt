/*
 * Sets the view model's loading flag before the sponsor list request starts.
 */
package app.sponsor

internal class SponsorLoadingStart(
  private val viewModel: SponsorViewModel,
) {
  fun run() {
    viewModel.loading.value = true
  }
}
