/*
 * Fetches a creator's books from the store API and posts the outcome to the view model. The
 * loading flag is raised on the main thread before the request and cleared in the finally block
 * along with posting the response. Observers therefore get a response on success, on an HTTP error
 * or after an exception.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import app.api.StoreApi
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetClientBooksResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clientBooksByCreatorIdFetch(
  creatorId: String, viewModel: BookDetailsViewModel
) {
  withContext(Dispatchers.Main) { viewModel.isLicensing.value = true }

  var response = GetClientBooksResponseModel()

  try {
    ApiClient.storeApi.getPrivateCreatorBooks(
        creatorId, null
    ).let { result ->
      when (result.isSuccessful) {
        // A null body makes the !! throw, and the catch below then puts the exception message on
        // the default model.
        true -> response = result.body()!!

        false -> {
          // Without an error body the default response is kept
          result.errorBody()?.run {
            response = Gson().fromJson(
                charStream(), GetClientBooksResponseModel::class.java
            )
          }
        }
      }
    }
  } catch (e: Throwable) {
    e.printStackTrace()
    response.message = e.message
  } finally {
    withContext(Dispatchers.Main) {
      viewModel.isLicensing.value = false
      viewModel.clientBooksResponse.value = response
    }
  }
}
