/*
 * Loads the client subcategories for a category and parent through the service that PdfModule
 * creates, then posts the result to the view model. The flow matches the creator-books fetch: set
 * the loading flag, make the request, take the body, decode the error body or keep the default,
 * then clear the flag and post on the main thread. Before posting, the message is cleared when the
 * error code is a missing token.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.CategoryService
import app.pdf.PdfModule
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clientSubcategoriesFetch(
  categoryId: String, parentId: String, viewModel: BookDetailsViewModel
) {
  withContext(Dispatchers.Main) { viewModel.isLicensing.value = true }

  var response = GetClientCategoryResponseModel()

  try {
    PdfModule.createService().getClientCategory(
        categoryId, parentId
    ).let { result ->
      when (result.isSuccessful) {
        // If the body is null, the !! throws and the catch stores the exception message on the
        // default model.
        true -> response = result.body()!!
        false -> {
          // Without an error body the default response is kept
          result.errorBody()?.run {
            response = Gson().fromJson(
                charStream(), GetClientCategoryResponseModel::class.java
            )
          }
        }
      }
    }
  } catch (e: Throwable) {
    // Catching Throwable also covers Gson failing on an error body it cannot parse.
    e.printStackTrace()
    response.message = e.message
  } finally {
    // A missing token is not reported to the user
    if (response.errorCode == "jwt must be provided") {
      response.message = null
    }
    withContext(Dispatchers.Main) {
      viewModel.isLicensing.value = false
      viewModel.clientCategoryResponse.value = response
    }
  }
}
