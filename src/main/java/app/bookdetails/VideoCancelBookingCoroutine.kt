/*
 * Removes one content item from the waiting list through the licence service and reports the
 * outcome through VideoDetailsViewModel. Loading is switched on first and switched off in the
 * finally block. The result is published on the main thread whether the call succeeded, returned
 * an error body or threw.
 */
package app.bookdetails

import app.api.ApiClient
import app.files.UserSessionPrefs
import app.ui.parseResponseModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoCancelBookingCoroutine(
    private val contentId: String,
    private val viewModel: VideoDetailsViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.Main) { viewModel.loadingState.value = true }

        var responseModel = ResponseModel<ContentModel>()
        try {
            val apiService = ApiClient.licenseService
            val response = apiService.removeFromWaitingList(contentId)
            if (response.isSuccessful) {
                responseModel = response.body()!!
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // If the error body cannot be parsed, the empty default model stays in place.
                    responseModel = parseResponseModel(errorBody.charStream()) ?: responseModel
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            responseModel.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.loadingState.value = false
                // data is always replaced by a model that carries only contentId, whatever the
                // server sent.
                responseModel.data = ContentModel(contentId)
                viewModel.cancelResultLiveData.value = responseModel
                UserSessionPrefs.appName
                // A null status, as after a thrown call, is passed as false.
                UserSessionPrefs.setRentalStateChanged(responseModel.status ?: false)
            }
        }
    }
}
