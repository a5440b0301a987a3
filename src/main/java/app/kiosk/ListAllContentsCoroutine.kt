/*
 * Loads one page of ebook contents for the kiosk overview, carrying on from the key stored in
 * KioskViewModel. execute sets the view model's loading flag on the main thread, calls the
 * contents service, and folds success, error bodies and exceptions into one ResponseModel. The
 * finally block then saves the next key, clears loading and hands the response to the callback, so
 * the callback runs once per call whatever the outcome. Overlapping calls would both read the same
 * key and fetch the same page.
 */
package app.kiosk

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.features.kiosk.LastKeyEbooksMoreHandler
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListAllContentsCoroutine(
    private val filterId: Int?,
    private val keyword: String?,
    private val featuredOnly: Boolean?,
    private val downloadedOnly: Boolean?,
    private val viewModel: KioskViewModel,
    private val callback: LastKeyEbooksMoreHandler,
) {

    suspend fun execute() {

        withContext(Dispatchers.Main) {
            this@ListAllContentsCoroutine.viewModel.loading.value = true
        }

        // Starts empty so the catch and finally blocks always have a model to fill and pass on,
        // even when the request never returns.
        var response = ResponseModel<ContentsLastKeyStringResponseModel>()

        try {

            // Read before the request, so the page fetched follows the last key saved on the view
            // model.
            val lastEvaluatedKey = this@ListAllContentsCoroutine.viewModel.overviewLastEvaluatedKey
            val mediaType = "ebook"
            val apiResult = ApiClient.kioskService.getContents(
                contentType = mediaType,
                catId = this@ListAllContentsCoroutine.filterId,
                sortType = this@ListAllContentsCoroutine.keyword,
                isAsc = this@ListAllContentsCoroutine.featuredOnly,
                isRentable = this@ListAllContentsCoroutine.downloadedOnly,
                limit = 48,
                lastEvaluatedKey = lastEvaluatedKey
            )
            if (apiResult.isSuccessful) {
                // A successful response with no body throws here, and the catch below turns that
                // into a message on the still empty model.
                response = apiResult.body()!!
            } else {
                // Error responses are parsed as the same model so the server's message reaches the
                // callback. A missing or unparsable error body leaves response empty.
                apiResult.errorBody()?.let { errorBody ->
                    errorBody.charStream().parseResponseModel<ContentsLastKeyStringResponseModel>()?.let {
                        response = it
                    }
                }
            }

        } catch (th: Throwable) {

            // Only the message is recorded, and status and data keep the empty model's defaults.
            th.printStackTrace()
            response.message = th.message

        } finally {

            withContext(Dispatchers.Main) {

                // Stored before the callback runs, so any follow-up load triggered from it uses
                // the new key. Failure leaves data null, which keeps the key.
                response.data?.let { this@ListAllContentsCoroutine.viewModel.overviewLastEvaluatedKey = it.lastEvaluatedKey }

                // Cleared before the callback, so code run from it sees loading as false.
                this@ListAllContentsCoroutine.viewModel.loading.value = false

                this@ListAllContentsCoroutine.callback(response)

            }

        }

    }

}
