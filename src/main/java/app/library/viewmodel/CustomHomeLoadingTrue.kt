/*
 * Raises the app loading flag by setting it to true.
 */
package app.library.viewmodel

class CustomHomeLoadingTrue(private val viewModel: LibraryViewModel) {
    suspend operator fun invoke() {
        viewModel.isAppLoading.value = true
    }
}
