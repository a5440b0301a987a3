/*
 * Runs as the completion callback of a content download. On the IO dispatcher it stamps the
 * matching license with the download time and stores it through the DAO, or skips this step when
 * the flag is false. It then posts an ActionResult with the outcome on the main thread. Unless the
 * content is kept locally, it starts a separate job that asks the server to delete the file
 * identified by fileKey. This deletion runs whether or not the download completed.
 */
package app.home2

import app.api.ApiClient
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.download.ActionResult
import com.telvatix.elibrary.android.model.request.DeleteDownloadedRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveLicenseContentCallback(
    private val viewModel: HomeViewModel,
    private val saveLocally: Boolean,
    private val contentId: String,
    private val fileKey: String,
    private val licenseId: String
) : (Boolean) -> Unit {
    override fun invoke(notifyCompleted: Boolean) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            if (notifyCompleted) {
                // Time is stored in whole seconds. For example, 5250 ms becomes 5.
                val downloadTimestamp = System.currentTimeMillis() / 1000
                viewModel.licenses.value?.find { it.licenseId == licenseId }?.let {
                    it.downloadTimestamp = downloadTimestamp
                    viewModel.licenseRepository.licenseDao.updateLicense(it)
                }
                // Switches to Main before assigning returnResult, so observers receive it on the
                // UI thread.
                withContext(Dispatchers.Main) {
                    viewModel.returnResult.value = (ActionResult(12, licenseId, null, true))
                }
            } else withContext(Dispatchers.Main) {
                viewModel.returnResult.value = (ActionResult(12, licenseId, null, false))
            }
            if (saveLocally) return@launch
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Waits one second before asking the server to delete the file.
                    delay(1000)
                    val res = ApiClient.licenseService.deleteDownloaded(
                        bookUid = contentId,
                        body = DeleteDownloadedRequestBody(url = fileKey)
                    )
                    Log.i(viewModel.tag, "-> delete content file on S3: ${res.raw().isSuccessful}")
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
