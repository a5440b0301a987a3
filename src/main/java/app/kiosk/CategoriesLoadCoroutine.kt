/*
 * Fetches the kiosk categories through the API client and posts the result to the view model's
 * categories value. The refreshing flag is set on the main thread before the request and cleared
 * after it. Success bodies, parsed error bodies and thrown exceptions all end in one
 * ResponseModel, which is published in the finally block.
 */
package app.kiosk

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.CategoriesResponse
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun KioskViewModel.listCategories(callback: EmptyListHandler?) {
    withContext(Dispatchers.Main) {
        refreshing.value = true
    }
    var responseModel = ResponseModel<CategoriesResponse>()
    try {
        val response = ApiClient.kioskService.getKioskCategories()
        if (response.isSuccessful) {
            // A null body makes !! throw, so the catch below records the exception's message
            // instead.
            responseModel = response.body()!!
        } else {
            response.errorBody()?.let { error ->
                parseResponseModel<CategoriesResponse>(error.string())?.let { responseModelResult ->
                    responseModel = responseModelResult
                }
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        responseModel.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            refreshing.value = false
            callback?.invoke(null)
            categories.value = responseModel
        }
    }
}
