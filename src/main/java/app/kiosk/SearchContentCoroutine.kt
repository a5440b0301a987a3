/*
 * Runs a kiosk search for one query and passes the results to the listener. Loading is set around
 * the call as in the other kiosk loaders. The listener fires only when the status is true and data
 * is present. After a failed request, an exception or a missing result, loading is just cleared.
 */
package app.kiosk

import app.api.ApiClient
import app.library.SearchModel
import com.telvatix.elibrary.android.features.kiosk.ItemCallbackAdapter
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchContentCoroutine(
    private val query: String,
    private val viewModel: KioskViewModel,
    private val listener: ItemCallbackAdapter,
) {

    suspend fun execute() {

        withContext(Dispatchers.Main) {
            this@SearchContentCoroutine.viewModel.loading.value = true
        }

        var response = ResponseModel<SearchModel>()

        try {

            val apiResult = ApiClient.kioskService.searchKiosk(this@SearchContentCoroutine.query)
            // Non-success responses are not parsed, so response stays empty and no callback
            // follows.
            if (apiResult.isSuccessful) {
                response = apiResult.body()!!
            }

        } catch (th: Throwable) {

            th.printStackTrace()
            response.message = th.message

        } finally {

            withContext(Dispatchers.Main) {

                this@SearchContentCoroutine.viewModel.loading.value = false

                response.takeIf { it.status == true }?.data?.let {
                    listener(it)
                }

            }

        }

    }

}
