/*
 * Runs one request for a subcategory's public contents and posts the outcome to the view model. It
 * raises the view model's loading flag on the main thread and calls the public service on the
 * caller's dispatcher. Afterwards it clears the flag and publishes the result to
 * publicBooksResponse.
 */
package app.subcategory

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The three strings are passed in this order as the endpoint's positional arguments.
 */
class PublicSubcategoryBooksFetch(
    private val categoryId: String,
    private val subcategoryId: String,
    private val pageKey: String,
    private val viewModel: SubcategoryViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) { viewModel.loading.value = true }
        var responseModel = ResponseModel<ContentsResponseModel>()
        try {
            val response = ApiClient.publicService.getSubcategoryContents(
                categoryId,
                subcategoryId,
                pageKey
            )
            // A successful response takes the body with !!, so an empty body throws into the
            // catch. An error body is parsed as the same model, and a missing or null parse keeps
            // the default model.
            responseModel = if (response.raw().isSuccessful) response.body()!!
            else response.errorBody()?.charStream()?.parseResponseModel<ContentsResponseModel>() ?: responseModel
        }
        catch (e: Throwable) {
            e.printStackTrace()
            // Observers then get a default model carrying only the exception's message.
            responseModel.message = e.message
        }
        finally {
            // Runs after either branch and clears the loader before the response is set.
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                viewModel.publicBooksResponse.value = responseModel
            }
        }
    }
}
