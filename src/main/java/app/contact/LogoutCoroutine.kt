/*
 * Runs the member logout call and turns success, an error body or a thrown exception into one
 * StatusResponseModel. It raises the loading flag first, then always publishes the status and
 * clears the flag on the main thread.
 */
package app.contact

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Logs the member out and publishes the resulting status to [viewModel].
 */
suspend fun logoutCoroutine(viewModel: ContactViewModel) {
    withContext(Dispatchers.Main) { viewModel.loading.value = true }
    // Stays an empty model when a failed response has no error body.
    var statusResponseModel = StatusResponseModel()

    try {
        val logoutResponse: Response<StatusResponseModel> = ApiClient.memberService.logout()
        if (logoutResponse.isSuccessful) {
            statusResponseModel = logoutResponse.body()!!
        } else {
            if (logoutResponse.errorBody() != null) {
                // The error body is read as JSON of the same shape as a success body.
                statusResponseModel =
                    Gson().fromJson(
                        logoutResponse.errorBody()!!.string(),
                        StatusResponseModel::class.java
                    )
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        // Exceptions from the call, the non-null assertion or Gson all land here.
        statusResponseModel.message = t.message
    } finally {
        // Runs in finally, so observers always get a status and loading returns to false, even
        // after an exception.
        withContext(Dispatchers.Main) {
            viewModel.logoutStatus.value = statusResponseModel
            viewModel.loading.value = false
        }
    }
}
