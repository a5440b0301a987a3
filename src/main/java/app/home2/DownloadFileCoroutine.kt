/*
 * Requests the download details for one content item and passes them to the view model, or reports
 * why it could not. run posts the request and, if both salt and algorithm are present, starts a
 * separate save of the license password. It then hands the response data to requestDownloadUrl.
 * Failures become an ActionResult written to returnResult on the main dispatcher.
 */
package app.home2

import app.download.ActionResult
import app.api.ApiClient
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.DownloadContentRequestBody
import com.telvatix.elibrary.android.services.JNIProvider
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadFileCoroutine(
    private val folderPath: String,
    private val requestBody: DownloadContentRequestBody?,
    private val viewModel: HomeViewModel,
    private val contentId: String,
    private val filePath: String,
    private val mustOverwrite: Boolean,
    private val progressListener: ProgressListener?
) {

    suspend fun run() = try {
        // requestURL is absolute; a bare path is taken under the S3 base address.
        val dest = if (folderPath.startsWith("http")) folderPath else JNIProvider.s3BaseUrl + folderPath.removePrefix("/")
        val register = ApiClient.contentDownloadService.downloadContent(dest, requestBody!!)
        val r = register.body()
        if (register.isSuccessful) {
            // A successful reply with no body or no data stops here, and nothing is posted.
            r?.data?.let { data ->
                data.licensePassword?.let { pw ->
                    if (pw.getSalt() != null && pw.getAlgorithm() != null) {
                        // The save runs in its own coroutine and is not awaited, so
                        // requestDownloadUrl may start before the password is stored.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            SaveLicensePasswordSuspend(contentId, pw, viewModel).execute()
                        }
                    }
                }

                viewModel.requestDownloadUrl(
                    contentId,
                    filePath,
                    data,
                    mustOverwrite,
                    progressListener
                )
            }
        } else {
            withContext(Dispatchers.Main) {
                var errorResponse: StatusResponseModel? = null
                register.errorBody()?.string()?.let {
                    errorResponse = Gson().fromJson(it, StatusResponseModel::class.java)
                }
                // The message falls back to the HTTP code: a 404 with no error body yields "404",
                // an empty error code and status false.
                viewModel.returnResult.value = ActionResult(
                    contentId,
                    errorResponse?.message ?: register.code().toString(),
                    errorResponse?.errorCode ?: "",
                    errorResponse?.status == true
                )
            }
        }
    } catch (e: Throwable) {
        // Network, parsing and any other thrown errors end here and are reported with the
        // exception message or "-".
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            viewModel.returnResult.value = ActionResult(
                8,
                contentId,
                e.message ?: "-",
                false
            )
        }
    }
}
