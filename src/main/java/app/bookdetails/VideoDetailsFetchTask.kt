/*
 * Loads private content details for one id and sets the view model's loading flag on the main
 * thread before and after the call. The converted content model goes to the callback only when the
 * reply has a true status.
 */
package app.bookdetails

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetContentDetailsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VideoDetailsFetchTask(
    private val contentId: String,
    private val viewModel: ContentLicenseViewModel,
    private val callback: (ContentModel) -> Unit
) {
    suspend fun run(): Unit {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        // Starts as an empty model so the finally block always has a value to read.
        var response = GetContentDetailsResponseModel()
        try {
            val result = ApiClient.storeApi.getPrivateContentDetail(contentId)
            if (result.isSuccessful) {
                response = result.body()!!
            } else {
                // A failed HTTP reply is parsed from its error body; with no error body the empty
                // model stays.
                result.errorBody()?.let { error ->
                    response = Gson().fromJson(error.charStream(), GetContentDetailsResponseModel::class.java)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // A null body throws at the !! above and also ends up here, as does a parse error.
            response.message = e.message
        } finally {
            // Always clear the loading state and deliver the result on the main thread
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                if (response.status == true) {
                    response.data?.toContentModel()?.let(callback::invoke)
                }
            }
        }

    }
}
