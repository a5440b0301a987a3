/*
 * Fetches the contents of one set by its id and publishes the response to the view model.
 * isCustomHomeLoading is set on the main thread before the call and cleared after it. The
 * published response is the success body, a Gson-parsed error body, or an empty model holding the
 * exception message. The set id and an optional title are written onto its data before it goes
 * out.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListSetContentsResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetContentsLoader(
    private val setId: String,
    private val title: String?,
    private val viewModel: LibraryViewModel
) : suspend (CoroutineScope) -> Unit {
    /** Run as a coroutine block (launch(block = ...)). */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        withContext(Dispatchers.Main) {
            viewModel.isCustomHomeLoading.value = true
        }

        var response = ListSetContentsResponseModel()

        try {
            val service = ApiClient.setService
            val apiResponse = service.getSetContents(setId, null)
            if (apiResponse.isSuccessful) {
                response = apiResponse.body()!!
            } else {
                val errorBody = apiResponse.errorBody()
                if (errorBody != null) {
                    // If Gson fails to parse the error body, the exception goes to the catch, and
                    // the default model is published with that parse error's message.
                    response = Gson().fromJson(
                        errorBody.charStream(),
                        ListSetContentsResponseModel::class.java
                    )
                }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
            response.message = th.message
        } finally {
            // The result is always handed to the UI, even if error handling failed.
            withContext(Dispatchers.Main) {
                viewModel.isCustomHomeLoading.value = false
                viewModel.setContentsResponse.value = response.apply {
                    // A null or empty title leaves the setTitle from the response as it is. For
                    // example, "" becomes null and skips the assignment, while "Picks" replaces
                    // it.
                    title?.ifEmpty { null }?.let { data?.setTitle = it }
                    // Whenever there is data, this overwrites whatever set id the response carried
                    // with the requested one.
                    data?.setId = setId
                }
            }
        }
    }

}
