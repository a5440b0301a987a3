/*
 * Sets clientBookDetails to null so that observers receive an empty value.
 */
package app.banner2

class ClearClientBookDetailsAction(
    private val viewModel: BannerViewModel
) {
    suspend fun execute() {
        viewModel.clientBookDetails.value = null
    }
}
