/*
 * Fetches one page of free books for a category and subcategory from the public service and posts
 * it to the view model's page response. Loading is raised on the main thread before the request,
 * and the finally block lowers it and publishes the response. That response holds the success
 * body, a parsed error body, or the empty default with only the exception message set.
 */
package app.subcategory

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getPublicFreeSubcategoryBooks(
  categoryId: String,
  subCatId: String,
  page: String,
  viewModel: SubcategoryViewModel
) {
  withContext(Dispatchers.Main) {
    viewModel.loading.value = true
  }
  var response = ResponseModel<ContentsResponseModel>()
  try {
    ApiClient.publicService
      .getFreeSubcategoryContents(
        categoryId,
        subCatId,
        page
      ).also { result ->
        if (result.isSuccessful) {
          response = result.body()!!
        } else {
          result.errorBody()?.let { errorBody ->
            parseResponseModel<ContentsResponseModel>(errorBody.charStream())?.let { it ->
              response = it
            }
          }
        }
      }
  } catch (e: Throwable) {
    e.printStackTrace()
    response.message = e.message
  } finally {
    withContext(Dispatchers.Main) {
      viewModel.loading.value = false
      viewModel.booksPageResponse.value = response
    }
  }
}
