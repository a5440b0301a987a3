/*
 * Fetches the sponsor list for one SponsorType by sending its type value, and publishes the
 * outcome to SponsorViewModel. Loading is switched on first. The finally block then passes a
 * single ResponseModel to SponsorByTypeResultPublisher on the main thread after a success, an
 * error response or a thrown exception.
 */
package app.sponsor

import app.api.ApiClient
import com.telvatix.elibrary.android.features.sponsor.SponsorType
import com.telvatix.elibrary.android.model.SponsorListModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel

internal class SponsorByTypeLoader(
  private val sponsorSource: SponsorType,
  private val viewModel: SponsorViewModel,
) {
  suspend fun load() {
    withContext(Dispatchers.Main) { SponsorByTypeLoadingStart(viewModel).run() }
    var result = ResponseModel<SponsorListModel>()
    try {
      val response =
          ApiClient.sponsorApi.getSponsorListByType(sponsorSource.type)
      result =
          if (response.isSuccessful) {
            response.body()!!
          } else {
            // Use the server's error body when it can be parsed, else keep the empty result.
            response.errorBody()?.string()?.let { parseResponseModel(it) } ?: result
          }
    } catch (exception: Throwable) {
      exception.printStackTrace()
      // result is reassigned only after the call and parse finish, so here it is still the empty
      // model and carries just this message.
      result.message = exception.message
    } finally {
      withContext(Dispatchers.Main) {
        SponsorByTypeResultPublisher(viewModel, result).run()
      }
    }
  }
}
