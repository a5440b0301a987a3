/*
 * Suspending step that resets the view model's isDownloading value to null.
 */
package app.home2

class ClearDeleteFileStateJob(private val viewModel: HomeViewModel) {
    suspend fun invokeSuspend() {
        viewModel.isDownloading.value = null
    }
}
