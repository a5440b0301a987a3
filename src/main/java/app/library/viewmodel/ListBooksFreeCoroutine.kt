/*
 * Loads the free contents page and posts it to contentsPageResponse on the main thread, raising
 * isFreeLoading while the request runs. The instance works as a launch block through the
 * CoroutineScope overload or as a direct suspend call through the no-argument operator, and both
 * follow one path.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.parseResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListBooksFreeCoroutine constructor(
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
            val response = ApiClient.storeApi.getFreeContents()
            if(response.isSuccessful){
                contentsResponseModel = response.body()!!
            }else {
                response.errorBody()?.let {
                    // A null result from parseResponseModel keeps the empty default model.
                    parseResponseModel<ContentsResponseModel>(it.charStream())?.let { responseModel ->
                        contentsResponseModel = responseModel
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // A thrown error is reported through the default model's message field.
            contentsResponseModel.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // This flag is shared with ListBooksCoroutine; finally guarantees it is reset and
                // a model posted however the request ends.
                viewModel.isFreeLoading.value = false
                viewModel.contentsPageResponse.value = contentsResponseModel
            }
        }
    }
}
