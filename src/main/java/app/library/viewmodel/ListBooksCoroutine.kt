/*
 * Loads the store's contents list and posts it to listBooksResponse on the main thread, with
 * isFreeLoading raised for the duration. The CoroutineScope overload lets the instance be passed
 * as a launch block, while the no-argument operator lets other suspend code call it directly; both
 * run the same steps.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.parseResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListBooksCoroutine constructor(
    private val viewModel: LibraryViewModel
) : suspend (CoroutineScope) -> Unit {
    /** Run as a coroutine block (launch(block = ...)). */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.isFreeLoading.value = true
        }

        var contentsResponseModel = ResponseModel<ContentsResponseModel>()
        try {
            val response = ApiClient.storeApi.getContents()
            if(response.isSuccessful){
                contentsResponseModel = response.body()!!
            }else {
                response.errorBody()?.let {
                    // If parseResponseModel returns null, the empty default model is what gets
                    // posted.
                    parseResponseModel<ContentsResponseModel>(it.charStream())?.let { responseModel ->
                        contentsResponseModel = responseModel
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // On an exception the default model carries only the exception message.
            contentsResponseModel.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // Posting happens in finally, so the flag is cleared and a model delivered on
                // every path; ListBooksFreeCoroutine sets and clears this same flag.
                viewModel.isFreeLoading.value = false
                viewModel.listBooksResponse.value = contentsResponseModel
            }
        }
    }
}
