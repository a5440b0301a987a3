/*
 * Fetches one page of a publisher's ebook contents and passes a response model to the callback;
 * the loading flag is raised before the request and lowered in the finally block on every path,
 * and backupLastEvaluatedKey is both the key sent and the key updated afterward.
 */
package app.kiosk

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the next page of a publisher's ebooks, stores the new last evaluated key and
 * passes the result to [onResult] on the main thread.
 */
suspend fun KioskViewModel.listPublisherContents(
    publisherId: String?,
    limit: Int?,
    lastKey: String?,
    sortAscending: Boolean?,
    filter: Boolean?,
    onResult: (ResponseModel<ContentsLastKeyStringResponseModel>) -> Unit
) {
    withContext(Dispatchers.Main) { loading.value = true }
    // Starts as an empty default, so a thrown exception or an unparseable error body still yields
    // a model that carries only a message.
    var result = ResponseModel<ContentsLastKeyStringResponseModel>()

    try {
        val response = ApiClient.kioskService.getPublisherContents(
            publisherId ?: "",
            "ebook",
            limit,
            lastKey,
            sortAscending,
            filter,
            48,
            backupLastEvaluatedKey
        )
        if (response.isSuccessful)
            // A null body throws here and is caught below, leaving result empty apart from the
            // exception message.
            result = response.body()!!
        else{
            val errorBody = response.errorBody()
            if (errorBody != null)
                parseResponseModel<ContentsLastKeyStringResponseModel>(errorBody.string())?.let {
                    result = it
                }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        result.message = e.message

    }finally {
        withContext(Dispatchers.Main) {
            // A result without data keeps the key.
            result.data?.let { backupLastEvaluatedKey = it.lastEvaluatedKey }
            loading.value = false
            onResult(result)
        }
    }
}
