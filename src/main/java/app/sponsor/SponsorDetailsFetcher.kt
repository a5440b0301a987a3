/*
 * Loads one sponsor's details and always publishes a ResponseModel. The view model's loading flag
 * is raised first; then the API body, a parsed error body or an empty model is stored in details
 * and handed to the callback on the main dispatcher.
 */
package app.sponsor

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.SponsorDetailsModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchSponsorDetails(
    sponsorId: String,
    viewModel: SponsorViewModel,
    callback: (ResponseModel<SponsorDetailsModel>) -> Unit,
) {

    withContext(Dispatchers.Main) { viewModel.loading.value = true }
    var result = ResponseModel<SponsorDetailsModel>()

    try {
        val response = ApiClient.sponsorApi.getSponsorDetail(sponsorId)
        if (response.raw().isSuccessful) {
            result = response.body()!!
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                // For a non-success response the error body is parsed; if that yields null, result
                // stays the empty model.
                val body = parseResponseModel<SponsorDetailsModel>(errorBody.charStream())
                if (body != null) {
                    result = body
                }
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        // The exception text goes into whatever result holds at that moment.
        result.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = false
            viewModel.details.value = result
            callback(result)
        }
    }
}
