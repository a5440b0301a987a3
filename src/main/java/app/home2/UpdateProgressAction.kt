/*
 * Posts a license's download progress to the home view state; postValue may be called off the main
 * thread.
 */
package app.home2

class UpdateProgressAction(private val viewModel: HomeViewModel, private val licenseId: String, private val progress: Float) {
    fun run() {
        viewModel.viewState.postValue(DownloadProgress(licenseId = licenseId, progress = progress))
    }
}
