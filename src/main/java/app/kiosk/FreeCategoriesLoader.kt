/*
 * Fetches the free kiosk categories and hands the result to the view model, switching to the main
 * dispatcher to raise and later clear the refreshing flag. Clearing the flag and publishing to
 * categoriesPage happen in finally, so they run after a success, an error response or a thrown
 * exception alike.
 */
package app.kiosk

import app.api.ApiClient
import app.ui.parseResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.telvatix.elibrary.android.model.response.CategoriesResponse
import com.telvatix.utilities.android.models.ResponseModel

class FreeCategoriesLoader(private val viewModel: KioskViewModel) {
    suspend fun load() {
        withContext(Dispatchers.Main) { viewModel.refreshing.value = true }
        var response: ResponseModel<CategoriesResponse> = ResponseModel()
        try {
            val result = ApiClient.kioskService.getFreeKioskCategories()
            if (result.isSuccessful) {
                response = result.body()!!
            } else {
                // A non-success reply's error body is parsed as the same response type. A non-null
                // result replaces the empty default; otherwise the empty default model is
                // published.
                val cacheResponse = result.errorBody()?.charStream()?.parseResponseModel<CategoriesResponse>()
                if (cacheResponse != null) response = cacheResponse
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            // Any exception keeps whatever model was last assigned, usually the empty default, and
            // puts the exception text in its message for the UI.
            response.message = ex.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.refreshing.value = false
                viewModel.categoriesPage.value = response
            }
        }
    }
}
