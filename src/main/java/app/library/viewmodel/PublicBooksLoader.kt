/*
 * Loads the contents list for a prefix with the same flow as the free-contents loader, but calls
 * getContents and posts to listBooksResponse. It shares isFreeLoading with that loader, so either
 * one finishing clears the flag for both.
 */
package app.library.viewmodel

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PublicBooksLoader(private val prefix: String, private val libraryViewModel: LibraryViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { libraryViewModel.isFreeLoading.value = true }
        var result = ResponseModel<ContentsResponseModel>()
        try {
            val body = ApiClient.publicService.getContents(prefix)

            if (body.isSuccessful) {
                result = body.body()!!
            } else {
                body.errorBody()?.charStream()?.parseResponseModel<ContentsResponseModel>()?.let { result = it }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // When the request or body()!! throws, result is still the empty model, so it carries
            // only this message.
            result.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                libraryViewModel.isFreeLoading.value = false
                libraryViewModel.listBooksResponse.value = result
            }
        }
    }

}
