/*
 * Sets the view model's loading flag before the public sponsor request starts.
 */
package app.sponsor

internal class PublicSponsorLoadingStart(
  private val viewModel: SponsorViewModel,
) {
  fun run() {
    viewModel.loading.value = true
  }
}
