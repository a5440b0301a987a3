/*
 * Cancels a booking through the license service's removeFromWaitingList call and publishes the
 * result on the view model. The loading flag is raised on the main thread first. It is lowered in
 * finally, also on the main thread, so a success, a parsed error body and a thrown exception all
 * end with a ResponseModel posted to contentModelResult.
 */
package app.bookdetails

import app.api.ApiClient
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import app.files.UserSessionPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel

class CancelBookingCoroutine(
    private val bookingId: String,
    private val viewModel: PodcastDetailsViewModel
) {

    /**
     * Asynchronously cancels the booking of a book.
     */
    suspend fun run() {
        withContext(Dispatchers.Main) { viewModel.isLoading.value = true }

        // Starts as an empty response, so an empty model is still posted when the error body is
        // missing or parseResponseModel returns null.
        var licenseResponse = ResponseModel<ContentModel>()
        try {
            val service = ApiClient.licenseService
            val request = service.removeFromWaitingList(bookingId)
            if (request.isSuccessful) {
                licenseResponse = request.body()!!
            } else {
                val errorBody = request.errorBody()
                if (errorBody != null) {
                    val response = parseResponseModel<ContentModel>(errorBody.charStream())
                    if (response != null) licenseResponse = response
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            licenseResponse.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.isLoading.value = false
                // The data is replaced by a ContentModel built from the booking id whatever the
                // outcome, including after an exception.
                licenseResponse.data = ContentModel(bookingId)
                viewModel.contentModelResult.value = licenseResponse
                // A null status counts as false.
                UserSessionPrefs.setRentalStateChanged(licenseResponse.status ?: false)
            }
        }
    }
}
