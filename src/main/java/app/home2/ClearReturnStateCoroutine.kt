/*
 * Clears the home view model's status result by setting it to null.
 */
package app.home2

internal fun clearReturnStateCoroutine(viewModel: HomeViewModel) {
    viewModel.statusResult.value = null
}
