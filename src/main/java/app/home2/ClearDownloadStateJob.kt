/*
 * Suspending step that resets the view model's returnResult value to null.
 */
package app.home2

class ClearDownloadStateJob(private val viewModel: HomeViewModel) {
    suspend fun invokeSuspend() {
        viewModel.returnResult.value = null
    }
}
