/*
 * Loads the ebook homepage sections into the view model's overviews, using categoriesLoading as
 * the busy flag around the request. The result comes from the success body, else from a
 * Gson-parsed error body, else from an empty model that carries the exception message. All of this
 * is published from finally on the main dispatcher. The optional handler is notified each time a
 * load finishes.
 */
package app.kiosk

import app.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import com.telvatix.elibrary.android.features.kiosk.KioskActivity.EmptyListRefreshHandler
import com.telvatix.elibrary.android.model.response.ListOverviewsResponseModel

/**
 * callback is nullable; when it is null, a finished load publishes its data without notifying
 * anyone.
 */
class HomeSectionsLoader(private val viewModel: KioskViewModel, private val callback: EmptyListRefreshHandler?) {

    suspend fun load() {
        withContext(Dispatchers.Main) { viewModel.categoriesLoading.value = true }
        var response = ListOverviewsResponseModel()

        try {
            val result = ApiClient.kioskService.getHomepage("ebook")
            if (result.isSuccessful) {
                response = result.body()!!
            } else {
                val errorBody = result.errorBody()
                if (errorBody != null) {
                    response = Gson().fromJson(errorBody.charStream(), ListOverviewsResponseModel::class.java)
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            response.message = ex.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.categoriesLoading.value = false
                // The handler is invoked with null before trimming and before overviews is
                // assigned. A handler that reads overviews at this point still sees the previous
                // value.
                callback?.invoke(null)
                response.data?.trimData()
                viewModel.overviews.value = response
            }
        }
    }
}
