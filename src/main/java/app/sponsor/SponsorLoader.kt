/*
 * Fetches the unfiltered sponsor list and publishes it to SponsorViewModel through
 * SponsorLoadingStart and SponsorResultPublisher, both run on the main thread. An error body that
 * can be parsed replaces the empty result. A thrown exception leaves the result empty, with only
 * its message set.
 */
package app.sponsor

import app.api.ApiClient
import com.telvatix.elibrary.android.model.SponsorListModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel

internal class SponsorLoader(
  private val viewModel: SponsorViewModel,
) {
  suspend fun load() {
    withContext(Dispatchers.Main) { SponsorLoadingStart(viewModel).run() }
    var result = ResponseModel<SponsorListModel>()
    try {
      val response = ApiClient.sponsorApi.getSponsorList()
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
        // Runs in finally, so loading is cleared after a success, an error response or an
        // exception alike.
        SponsorResultPublisher(viewModel, result).run()
      }
    }
  }
}
