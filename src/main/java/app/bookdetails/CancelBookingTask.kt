/*
 * Removes a booking from the waiting list and calls the optional success callback when the server
 * reports a true status, showing loading on the main thread meanwhile.
 */
package app.bookdetails

import app.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.parseResponseModel
import kotlin.jvm.internal.Ref

class CancelBookingTask(
    private val bookingId: String,
    private val viewModel: ContentLicenseViewModel,
    private val onSuccess: (() -> Unit)?
) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(Dispatchers.Main) { viewModel.loading.value = true }
        val ref = Ref.ObjectRef<ResponseModel<ContentModel>>()
        ref.element = ResponseModel()
        try {
            val response = ApiClient.licenseService.removeFromWaitingList(bookingId)
            // For an HTTP error the error body is parsed into the same model; without a body or a
            // parse result, the placeholder stays.
            ref.element = if (response.isSuccessful) response.body()!! else {
                response.errorBody()?.charStream()?.parseResponseModel<ContentModel>() ?: ref.element
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Records the exception text on the response, though only status decides the outcome.
            ref.element.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                if (ref.element.status == true) onSuccess?.invoke()
            }
        }
    }
}
