/*
 * Requests the private dashboard for a period and reports the result either to a caller-supplied
 * callback or to the view model. The loading flag is set on the main thread before the request and
 * cleared in `finally`, so it is reset even when the call throws.
 */
package app.kiosk

import app.api.ApiClient
import app.filter.BookSelectionCallback
import app.library.ClientPageData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel

internal class DashboardPrivateFetch(
    private val period: String?,
    private val viewModel: KioskViewModel,
    private val callback: BookSelectionCallback?,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        var resp = ResponseModel<ClientPageData>()
        try {
            // A null period falls back to "Monthly".
            val body = ApiClient.kioskService.getPrivateDashboard(period ?: "Monthly")
            if (body.isSuccessful) {
                // A successful reply with a null body throws here, and the catch records that on
                // the empty response.
                resp = body.body()!!
            } else {
                // A parsable error body replaces the empty response
                body.errorBody()?.let { parseResponseModel<ClientPageData>(it.string()) }?.let { resp = it }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            resp.message = ex.message
        } finally {
            // Because this runs in `finally`, the result is delivered on the main thread after
            // success, error bodies and exceptions alike.
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                if (callback != null) {
                    // With a callback, only the pages are passed, and they are null when data is
                    // missing; contentDetails is left unchanged.
                    callback.invoke(resp.data?.pages)
                } else {
                    viewModel.contentDetails.value = resp
                }
            }
        }
    }
}
