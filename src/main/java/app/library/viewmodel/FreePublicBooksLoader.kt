/*
 * Loads the free-contents list for a prefix and posts it to the view model. Invoked on a
 * coroutine, it raises isFreeLoading on the main thread and calls the public service. It builds
 * the result from the success body, a parsed error body, or the caught exception's message. The
 * finally block then clears the flag and posts the result on the main thread.
 */
package app.library.viewmodel

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FreePublicBooksLoader(private val prefix: String, private val libraryViewModel: LibraryViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { libraryViewModel.isFreeLoading.value = true }
        var result = ResponseModel<ContentsResponseModel>()
        try {
            val body = ApiClient.publicService.getFreeContents(prefix)

            if (body.isSuccessful) {
                result = body.body()!!
            } else {
                // An absent or unparseable error body keeps the empty default model.
                body.errorBody()?.charStream()?.parseResponseModel<ContentsResponseModel>()?.let { result = it }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                libraryViewModel.isFreeLoading.value = false
                libraryViewModel.contentsPageResponseLive.value = result
            }
        }
    }

}
