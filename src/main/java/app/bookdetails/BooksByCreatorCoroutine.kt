/*
 * Fetches the contents listed for creatorId through the store API's publisher contents call and
 * hands the result to owner. load sets isLicensing while the request runs. It keeps the success
 * body, a parsed error body, or the exception's message. In finally, it clears the flag and
 * publishes contentsResponse on the main thread.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BooksByCreatorCoroutine(
    private val creatorId: String,
    private val owner: BookDetailsViewModel
) {
    suspend fun load() {
            withContext(Dispatchers.Main) { owner.isLicensing.value = true }
            var resultData: ResponseModel<ContentsResponseModel> = ResponseModel()
            try {
                val api = ApiClient.storeApi
                val response = api.getPublisherContents(creatorId, null)
                if (response.isSuccessful) {
                    // body() is asserted non-null, so a null body throws here; the catch below
                    // handles it, and only its message is kept.
                    resultData = response.body()!!
                } else if (response.errorBody() != null) {
                    val erData = parseResponseModel<ContentsResponseModel>(response.errorBody()!!.charStream())
                    if (erData != null) resultData = erData
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                resultData.message = ex.message
            } finally {
                withContext(Dispatchers.Main) {
                    owner.isLicensing.value = false
                    owner.contentsResponse.value = resultData
                }
            }
        }
}
