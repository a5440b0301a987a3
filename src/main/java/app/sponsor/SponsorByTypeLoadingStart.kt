/*
 * Sets the view model's loading flag before the typed sponsor request starts.
 */
package app.sponsor

internal class SponsorByTypeLoadingStart(
  private val viewModel: SponsorViewModel,
) {
  fun run() {
    viewModel.loading.value = true
  }
}
