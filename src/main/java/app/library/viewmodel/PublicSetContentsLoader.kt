/*
 * Fetches the contents of one public set for a given owner and hands the result to
 * LibraryViewModel. isCustomHomeLoading is raised on the main thread before the request and
 * lowered in the finally block. That block publishes a ListSetContentsResponseModel to
 * setContentsSummaryResponse after a success, an error body or a caught exception.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListSetContentsResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PublicSetContentsLoader(
    private val setId: String,
    private val ownerId: String,
    private val viewModel: LibraryViewModel,
    private val setTitle: String?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the class's function type only lets an instance be passed as
     * a suspend (CoroutineScope) -> Unit block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            viewModel.isCustomHomeLoading.value = true
        }
        // Starts as an empty model so the finally block still has something to publish when the
        // request throws.
        var objectResponse = ListSetContentsResponseModel()

        try {
            val setService = ApiClient.setService
            val response = setService.getPublicSetContents(setId, ownerId, null)
            if (response.isSuccessful) {
                objectResponse = response.body()!!
            } else if (response.errorBody() != null) {
                // A non-success reply is parsed with Gson from the error body into the same model
                // type.
                objectResponse =
                    Gson().fromJson(response.errorBody()?.charStream(), ListSetContentsResponseModel::class.java)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Keeps the exception text on the model so observers can show it.
            objectResponse.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.isCustomHomeLoading.value = false
                // A null or empty title leaves the server's title unchanged.
                if (!setTitle.isNullOrEmpty()) {
                    objectResponse.data?.setTitle = setTitle
                }
                objectResponse.data?.setId = setId
                viewModel.setContentsSummaryResponse.value = objectResponse
            }
        }
    }
}
