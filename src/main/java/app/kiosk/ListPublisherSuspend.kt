/*
 * Fetches one page of kiosk publishers, paging with the view model's lastEvaluatedKey, and reports
 * the response model to the callback on the main thread with the loading flag cleared on every
 * path.
 */
package app.kiosk

import app.api.ApiClient
import app.library.PublisherModel
import app.ui.parseResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the next page of kiosk publishers, stores the new last evaluated key and
 * passes the result to [callback] on the main thread.
 */
suspend fun KioskViewModel.listPublisher(callback: (ResponseModel<PublisherModel>) -> Unit) {
    withContext(Dispatchers.Main) { loading.value = true }
    var responseModel = ResponseModel<PublisherModel>()
    try {
        val apiResponse = ApiClient.kioskService.getKioskPublishers(48, lastEvaluatedKey)
        if (apiResponse.isSuccessful) {
            responseModel = apiResponse.body()!!
        } else {
            val errorBody = apiResponse.errorBody()
            if (errorBody != null) {
                parseResponseModel<PublisherModel>(errorBody.string())?.let { responseModel = it }
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        responseModel.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            // Overwritten unconditionally: a result with no data, such as an error or exception,
            // sets the key to null, unlike the contents loader, which keeps its key.
            lastEvaluatedKey = responseModel.data?.lastEvaluatedKey
            loading.value = false
            callback.invoke(responseModel)
        }
    }
}
