/*
 * Fetches a podcast's details from the private content-detail endpoint and hands them, converted
 * to a ContentModel, to the callback on the main thread. Error replies are parsed from their error
 * body with Gson, and episodes are rewritten from podcast fields in the finally block before the
 * loading flag is cleared.
 */
package app.bookdetails

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetContentDetailsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastDetailsTask(
    private val contentId: String,
    private val viewModel: ContentLicenseViewModel,
    private val callback: (ContentModel) -> Unit,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) { viewModel.loading.value = true }
        var response = GetContentDetailsResponseModel()
        try {
            val result = ApiClient.storeApi.getPrivateContentDetail(contentId)
            if (result.raw().isSuccessful) {
                response = result.body()!!
            } else {
                // A null error body leaves the empty default model in place.
                result.errorBody()?.let {
                    response = Gson().fromJson(
                        it.charStream(),
                        GetContentDetailsResponseModel::class.java
                    )
                }
            }
        } catch (ex: Throwable) {
            // The message is set on whichever model was built before the exception.
            ex.printStackTrace(); response.message = ex.message
        } finally {
            // Each episode takes over the podcast's rental, channel, licence and content details
            response.data?.apply {
                episodes?.forEach {
                    it?.streamUrl = rentalStatus
                    it?.thumbnailUrl = channelName
                    it?.summary = licenseType
                    it?.authorName = contentId
                }
            }
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                // Delivery needs status exactly true, non-null data and a non-null conversion
                // result.
                if (response.status == true) response.data?.toContentModel()?.let { callback(it) }
            }
        }
    }
}
