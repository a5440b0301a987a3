/*
 * Puts a content item on a waiting list through the license service and reports the result to a
 * PodcastDetailsViewModel. Loading is raised on the main thread, the request runs in the caller's
 * context, and the finally block always publishes status, error code and message on the main
 * thread.
 */
package app.bookdetails

import com.telvatix.utilities.android.models.StatusResponseModel
import app.api.ApiClient
import app.files.UserSessionPrefs
import app.ui.parseResponseModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.request.BookingContentRequestBody
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bookingCoroutine(contentId: String, contentKey: String, viewModel: PodcastDetailsViewModel) {

    withContext(Dispatchers.Main) {
        viewModel.isLoading.value = true
    }
    // Starts as an empty model so the finally block has something to publish even if the call
    // throws before any response arrives.
    var bookingResponse = ResponseModel<ContentModel>()

    try {
        val requestBody = BookingContentRequestBody(licenseType = contentKey)
        val response = ApiClient.licenseService.addToWaitingList(contentId, requestBody)
        if (response.isSuccessful) {
            bookingResponse = response.body()!!
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                // Error bodies may carry a response model, and a null parse result keeps the empty
                // default.
                val res = parseResponseModel<ContentModel>(errorBody.charStream())
                if (res != null) {
                    bookingResponse = res
                }
            }
        }

    } catch (e: Throwable) {
        e.printStackTrace()
        bookingResponse.message = e.message
    } finally {
        withContext(Dispatchers.Main){
            viewModel.statusResult.value = StatusResponseModel(bookingResponse.status, bookingResponse.errorCode, bookingResponse.message)
            viewModel.isLoading.value = false
            // A null status counts as false, and only a true status also stores a per-content
            // booking preference below.
            UserSessionPrefs.setRentalStateChanged(bookingResponse.status ?: false)
            if (viewModel.statusResult.value?.status==true) {
                try {
                    UserSessionPrefs.putPrefString("pref_booking$contentId", "video")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }
    }
}
