/*
 * Loads the kiosk dashboard in the caller's coroutine context and delivers the result on Main.
 * viewModel.loading is set true before the request and false in finally. data starts as an empty
 * ResponseModel and is replaced by the success body or a parsed error body. Any throwable,
 * including a null success body at the !!, leaves only its message recorded.
 */
package app.kiosk

import app.api.ApiClient
import app.library.ContentSource
import app.ui.parseResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDashboardJob(val p: String?, val viewModel: KioskViewModel, val callback: EntryClickHandler?) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        var data = ResponseModel<ContentSource>()
        try {
            ApiClient.kioskService.getDashboard(p ?: "Daily").let {
                if (it.isSuccessful) {
                    data = it.body()!!
                } else {
                    it.errorBody()?.let {
                        data = parseResponseModel(it.charStream()) ?: data
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            data.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                val call = callback
                // A null callback posts the whole response, error message included, to dashboard;
                // a callback gets only data.content, which is null if the response has no data.
                call
                    ?.invoke(data.data?.content)
                    ?: run { viewModel.dashboard.value = data }
            }
        }
    }
}
