/*
 * Fetches public subscription sets off the main thread and publishes the outcome to the view model
 * on the main thread. The instance is itself a suspend block taking a CoroutineScope, so it can be
 * handed straight to launch. The loading flag is raised before the request and cleared in finally,
 * so observers always receive one model: the success body, a parsed error body, or an empty model
 * carrying the exception message.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListAllSetsPublicCoroutine constructor(
    private val setType: String?,
    private val prefix: String,
    private val libraryViewModel: LibraryViewModel,
    private val title: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            libraryViewModel.isCustomHomeLoading.value = true
        }
        var responseModel = ListAllSetsResponseModel()
        try {
            val response = ApiClient.setService.getPublicSubscriptions(setType ?: "Magazine", prefix)
            if (response.isSuccessful) {
                responseModel = response.body()!!
            } else {
                response.errorBody()?.let {
                    val gson = Gson()
                    // An error status body is parsed with Gson into the same model type, so the
                    // server's message reaches observers.
                    responseModel = gson.fromJson(it.charStream(), ListAllSetsResponseModel::class.java)
                }
            }
        } catch (e: Throwable){
            e.printStackTrace()
            // A thrown error leaves the empty default model, filled in only with the exception
            // message.
            responseModel.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                libraryViewModel.isCustomHomeLoading.value = false
                // Title and type are stamped only when the model has data.
                responseModel.data?.setTitle = title
                responseModel.data?.setType = setType
                libraryViewModel.allSetsSummaryResponse.value = responseModel
            }
        }
    }
}
