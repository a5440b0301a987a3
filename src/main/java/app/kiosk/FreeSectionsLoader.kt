/*
 * Loads the free ebook homepage sections and publishes them to overviewsPage, with
 * overviewsLoading set on the main dispatcher before the request and cleared after it. A success
 * body is used as is, and an error body is read with Gson into the same model type. A thrown
 * exception leaves the default model, which then carries the exception text. Data is trimmed
 * before it is published.
 */
package app.kiosk

import app.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListOverviewsResponseModel

class FreeSectionsLoader(private val viewModel: KioskViewModel) {
    suspend fun load() {
        withContext(Dispatchers.Main) { viewModel.overviewsLoading.value = true }
        var response = ListOverviewsResponseModel()
        try {
            val result = ApiClient.kioskService.getFreeHomepage("ebook")
            if (result.isSuccessful) {
                response = result.body()!!
            } else {
                val errorBody = result.errorBody()
                if (errorBody != null) {
                    // The error body is read through a character stream, so the server's error
                    // JSON fills the same fields a success body would.
                    response = Gson().fromJson(errorBody.charStream(), ListOverviewsResponseModel::class.java)
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            response.message = ex.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.overviewsLoading.value = false
                // The safe call skips trimming when data is null, as it can be on the error and
                // exception paths.
                response.data?.trimData()
                viewModel.overviewsPage.value = response
            }
        }
    }
}
