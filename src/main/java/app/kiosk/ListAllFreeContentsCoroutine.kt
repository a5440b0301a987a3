/*
 * Requests a page of free ebook contents, 48 items per request, filtered by category, query and
 * two flags, and pages through results using a last-evaluated key stored on the view model. The
 * loading flag is set on the main thread before the request and cleared after it. The finally
 * block advances the stored key and passes the ResponseModel to the callback.
 */
package app.kiosk

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun KioskViewModel.listAllContentsFree(
    categoryId: Int?,
    query: String?,
    firstOption: Boolean?,
    secondOption: Boolean?,
    callback: (ResponseModel<ContentsLastKeyStringResponseModel>) -> Unit
) {
    withContext(Dispatchers.Main) {
        loading.value = true
    }

    var responseModel = ResponseModel<ContentsLastKeyStringResponseModel>()
    try {
        // The key is read here but stored only in the finally block, so two calls that overlap
        // send the same key.
        val response = ApiClient.kioskService.getFreeContents(
            "ebook",
            categoryId,
            query,
            firstOption,
            secondOption,
            48,
            lastEvaluatedKey = dashboardLastEvaluatedKey
        )

        if (response.isSuccessful) {

            // A null body makes !! throw, and the catch then leaves data null, so the key does not
            // advance.
            responseModel = response.body()!!
        } else {
            // If the error body cannot be parsed, the callback receives an empty model with no
            // message.
            response.errorBody()?.let { error ->
                parseResponseModel<ContentsLastKeyStringResponseModel>(error.string())
                    ?.let { responseModelResult ->
                        responseModel = responseModelResult

                    }
            }
        }

    } catch (e: Throwable) {
        e.printStackTrace()
        responseModel.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            // Whenever data is null, the key is kept, so the next call asks for the same page.
            responseModel.data?.let { dashboardLastEvaluatedKey = it.lastEvaluatedKey }
            loading.value = false
            callback.invoke(responseModel)
        }
    }
}
