/*
 * Fetches the member's active devices and publishes them to the view model on the main thread. It
 * can run through execute directly or as a coroutine block through invoke. A successful body
 * replaces the empty default. On an error status, the error body parsed with Gson replaces it
 * instead. A thrown error is printed and the default is kept. In every case the loading flag is
 * then cleared.
 */
package settings

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetActiveDevicesContinuation(
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {

    /** Lets Java callers hand this to launch as the coroutine's block. */
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        // Starting from an empty model means the finally block always posts a non-null value, even
        // when the request fails.
        var activeDevices = ActiveDevicesResponseModel()
        try {
            val response = ApiClient.memberService.getActiveDevices()
            if (response.isSuccessful) {
                activeDevices = response.body()!!
            } else {
                // Error responses carry the same model in their body
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // If the error body is missing, the empty default stays in place.
                    activeDevices = Gson().fromJson(errorBody.string(), ActiveDevicesResponseModel::class.java)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // Running in finally on the main dispatcher means observers get a result and isLoading
            // turns false whatever happened above.
            withContext(Dispatchers.Main) {
                viewModel.activeDevices.value = activeDevices
                viewModel.isLoading.value = false
            }
        }
    }
}
