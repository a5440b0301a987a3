/*
 * Puts one content item on the waiting list using a booking code and publishes the response to the
 * view model on the main thread. When the response reports success, it also writes a booking
 * marker into the user prefs.
 */
package app.bookdetails

import app.api.ApiClient
import app.files.UserSessionPrefs
import app.ui.parseResponseModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.request.BookingContentRequestBody
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bookingSuspendLambda(contentId:String,bookingCode:String,vm: VideoDetailsViewModel) {
    withContext(Dispatchers.Main) {
        vm.loadingState.value = true
    }
    // This empty default lets the catch branch attach the exception message and still have
    // something to publish.
    var modelData = ResponseModel<ContentModel>()
    try {
        val body = BookingContentRequestBody(bookingCode)
        val response = ApiClient.licenseService.addToWaitingList(contentId, body)
        if (response.isSuccessful) {
            modelData = response.body()!!
        } else {
            var errorResponse: ResponseModel<ContentModel>? = null
            if (response.errorBody() != null) {
                // The error body is parsed with parseResponseModel; if there is no body or the
                // parse gives null, the empty default is kept.
                errorResponse = response.errorBody()?.charStream()?.let { parseResponseModel<ContentModel>(it) }
            }
            if (errorResponse != null) {
                modelData = errorResponse
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        modelData.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            vm.contentLiveData.value = modelData
            vm.loadingState.value = false
            UserSessionPrefs.setRentalStateChanged(modelData.status ?: false)
            // Reads back the value just set. The marker key is "pref_booking" plus the id, for
            // example "pref_booking42", and it is written only when the status is true.
            val data = vm.contentLiveData.value
            if (data?.status == true) {
                // A failure while writing the preference is only logged, so it does not propagate
                // out of the finally block.
                try {
                    UserSessionPrefs.putPrefString("pref_booking" + contentId, "video")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }
    }
}
