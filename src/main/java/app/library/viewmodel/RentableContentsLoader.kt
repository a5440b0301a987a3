/*
 * Loads the rentable contents from the store API and hands the outcome to the view model, running
 * as a suspend block. The loading flag is set on the main thread first. The result is then the
 * success body, a parsed error body, or an empty model that carries the exception message. Last,
 * back on the main thread, the flag is cleared and the result is published with the section title
 * attached.
 */
package app.library.viewmodel

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RentableContentsLoader(
    private val viewModel: LibraryViewModel,
    private val title: String
) : suspend (CoroutineScope) -> Unit {
    /** Run as a coroutine block (launch(block = ...)). */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        withContext(Dispatchers.Main) {
            viewModel.isFreeLoading.value = true
        }

        // Starts as an empty model, so there is still something to publish when the call throws or
        // the error body can't be parsed.
        var result = ResponseModel<ContentsLastKeyStringResponseModel>()

        try {

            val service = ApiClient.storeApi
            val response = service.getRentableContents()

            // If a successful response has no body, the !! throws and the catch records that
            // message on the empty model.
            if (response.isSuccessful) result = response.body()!!
            else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val response1 = parseResponseModel<ContentsLastKeyStringResponseModel>(
                        errorBody.charStream()
                    )
                    // A null parse keeps the empty default result.
                    if (response1 != null) result = response1
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
            result.message = e.message
        } finally {
            // The result is always handed to the UI, even if error handling failed.
            withContext(Dispatchers.Main) {
                viewModel.isFreeLoading.value = false
                // sectionTitle is set only when the result carries data; an error model without
                // data is published as it is.
                viewModel.lastKeyResponse.value = result.also {
                    it.data?.sectionTitle = title
                }
            }
        }
    }
}
