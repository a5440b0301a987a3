/*
 * Runs on the caller's coroutine, hopping to the main dispatcher only to touch LiveData. Whatever
 * the request does, the finally block publishes a result and lowers the loading flag. The result
 * starts as an empty ResponseModel and is replaced by the success body or a parsed error body; a
 * thrown error only sets its message.
 */
package app.library.viewmodel

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The preview library's "see more" of its rentable section: the client's public rentable contents,
 * published on lastKeyResponse with [licenseType] (the section's title) as the list's title.
 */
class RentableContentsFetch(
    private val prefix: String,
    private val licenseType: String,
    private val libraryViewModel: LibraryViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Raised before the request; because the finally block lowers it, the flag ends false
        // after success, error or exception alike.
        withContext(Dispatchers.Main) { libraryViewModel.isFreeLoading.value = true }
        var result = ResponseModel<ContentsLastKeyStringResponseModel>()
        try {
            val response = ApiClient.publicService.getRentableContents(prefix)
            if (response.isSuccessful) {
                // A successful response with no body throws here, and the catch below stores that
                // exception's message.
                result = response.body()!!
            } else {
                // If the error body is absent or does not parse, the empty default model is kept.
                response.errorBody()?.charStream()?.parseResponseModel<ContentsLastKeyStringResponseModel>()?.let { result = it }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                libraryViewModel.isFreeLoading.value = false
                // The title is set only when the result has data, so an error or default model
                // goes out untitled.
                libraryViewModel.lastKeyResponse.value = result.also { it.data?.sectionTitle = licenseType }
            }
        }
    }
}
