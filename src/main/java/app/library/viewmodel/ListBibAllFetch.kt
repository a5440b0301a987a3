/*
 * Fetches one segment list from the store API and publishes it to the LibraryViewModel on the main
 * thread. The loading flag goes up first. The request and its error handling run on the caller's
 * dispatcher. The finally block then writes the segment keys, the result and the cleared flag,
 * even after an exception.
 */
package app.library.viewmodel

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Loads one segment list ("ALL_CONTENT", "NEW_CONTENT" or "RENTABLE_CONTENT") for an age group
 * ("bibliography" or "equipment") and publishes it with the segment keys.
 */
internal class ListBibAllFetch(
    private val contentFor: String,
    private val ageGroup: String?,
    private val viewModel: LibraryViewModel,
    private val contentType: String,
) {
    suspend operator fun invoke() {
        // Every view-model write here is done on Main; this one raises the flag before the request
        // starts.
        withContext(Dispatchers.Main) {
            viewModel.isSegmentsLoading.value = true
        }
        var result = ResponseModel<BibResponseModel>()
        try {
            var response: Response<ResponseModel<BibResponseModel>?>? = null
            // A contentFor outside these three leaves response null, so the default
            // ResponseModel() is published unchanged.
            when (contentFor) {
                "ALL_CONTENT" -> response = ApiClient.storeApi.getContentsByType(ageGroup!!)
                "NEW_CONTENT" -> response = ApiClient.storeApi.getNewBibliography()
                "RENTABLE_CONTENT" -> response = ApiClient.storeApi.getRentableByType(ageGroup!!)
            }
            // A failed response keeps the default model unless its error body parses into one, so
            // observers still get a ResponseModel built from the server's error JSON.
            response?.let {
                if (it.isSuccessful) {
                    result = it.body()!!
                } else {
                    it.errorBody()?.let { errorBody ->
                        parseResponseModel<BibResponseModel>(errorBody.charStream())?.let { responseModel ->
                            result = responseModel
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // A null ageGroup with ALL_CONTENT or RENTABLE_CONTENT also lands here; the result
            // keeps its current fields and only takes the throwable's message.
            t.printStackTrace()
            result.message = t.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.contentsKeyString.value = contentType
                viewModel.contentsLastKey.value = contentFor
                // Only these two age groups publish a result; for any other, only the keys and the
                // loading flag change.
                when (ageGroup) {
                    "bibliography" -> viewModel.bibResponse.value = result
                    "equipment" -> viewModel.bibDetailResponse.value = result
                }
                viewModel.isSegmentsLoading.value = false
            }
        }
    }
}
