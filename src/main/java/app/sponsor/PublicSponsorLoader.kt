/*
 * Fetches the public sponsor list for a query and publishes the outcome to SponsorViewModel. load
 * sets loading on the main thread, calls the API, and then passes one ResponseModel to
 * PublicSponsorResultPublisher on the main thread, whether the call succeeded, got an error
 * response or threw.
 */
package app.sponsor

import app.api.ApiClient
import com.telvatix.elibrary.android.model.SponsorListModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel

internal class PublicSponsorLoader(
  private val query: String,
  private val viewModel: SponsorViewModel,
) {
  suspend fun load() {
    withContext(Dispatchers.Main) { PublicSponsorLoadingStart(viewModel).run() }
    // Starts empty so the finally block always has a model to publish, even when no response
    // arrives.
    var result = ResponseModel<SponsorListModel>()
    try {
      val response = ApiClient.sponsorApi.getPublicSponsorList(query)
      result =
          if (response.isSuccessful) {
            response.body()!!
          } else {
            // Use the server's error body when it can be parsed, else keep the empty result.
            response.errorBody()?.string()?.let { parseResponseModel(it) } ?: result
          }
    } catch (exception: Throwable) {
      exception.printStackTrace()
      result.message = exception.message
    } finally {
      withContext(Dispatchers.Main) {
        PublicSponsorResultPublisher(viewModel, result).run()
      }
    }
  }
}
