/*
 * Fetches the subscription sets of one type and publishes the outcome to the view model. The
 * loading flag is raised on the main thread first, and the request then runs in the caller's
 * context. The finally block hands the result to ListAllSetsResultJob on the main thread, whether
 * the call succeeded, failed or threw.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ListAllSetsJob(
    private val type: String?,
    private val title: String,
    private val viewModel: LibraryViewModel
) : suspend (CoroutineScope) -> Unit {
    /** Run as a coroutine block (launch(block = ...)). */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            ListAllSetsLoadingJob(viewModel)()
        }

        // Starts as an empty model, so a thrown error still has an object to carry its message.
        var result = ListAllSetsResponseModel()
        try {
            // A missing type falls back to magazine sets for the request only
            val response = ApiClient.setService
                .getSubscriptionSets(subscriptionType = type ?: "Magazine")

            if (response.isSuccessful) {
                // A null body throws here and is caught below, so the empty model is kept.
                result = response.body()!!
            } else {
                response.errorBody()?.let {
                    // An error body is parsed into the same model type; if parsing fails, the
                    // catch block handles it.
                    result = Gson().fromJson(it.string(), ListAllSetsResponseModel::class.java)
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            result.message = throwable.message
        } finally {
            withContext(Dispatchers.Main) {
                // Passes the original type, so a null type stays null in the result even though
                // the request used the fallback.
                ListAllSetsResultJob(viewModel, result, title, type)()
            }
        }
    }
}
