/*
 * Loads the next page of a bibliography set, starting after lastKey, and appends its ebooks to
 * owner's relatedContents. load raises isDownloadBusy on the main thread and calls the store API
 * on the caller's context. It keeps one of three results: the success body, a parsed error body,
 * or an empty model carrying the exception's message. In finally, it publishes that result and
 * clears the busy flag on the main thread.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BibSetItemsMoreCoroutine(
    private val bibSetId: String,
    private val lastKey: String,
    private val owner: BookDetailsViewModel
) { suspend fun load() { 
            withContext(Dispatchers.Main) { owner.isDownloadBusy.value = true }
            // Starts as an empty model, so that a failed call without a parsable error body still
            // publishes a ResponseModel.
            var responseData: ResponseModel<BibResponseModel> = ResponseModel()
            try {
                val api = ApiClient.storeApi
                val response = api.getBibliographySet(bibSetId, lastEvaluatedKey = lastKey)

                if (response.isSuccessful) {
                    responseData = response.body()!!
                } else if (response.errorBody() != null) {
                    val erData = parseResponseModel<BibResponseModel>(response.errorBody()!!.charStream())
                    if (erData != null) responseData = erData
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                responseData.message = ex.message
            } finally {
                withContext(Dispatchers.Main) {
                    val data = responseData.data
                    if (data != null) {
                        // Null ebooks lists are skipped, and entries that are null or that
                        // mapToContentModel maps to null are dropped.
                        data.ebooks?.mapNotNull { it?.mapToContentModel() }?.let { items ->
                            // Append the newly loaded page after the items already shown
                            val old = owner.relatedContents.value ?: emptyList()
                            val newList = old.toMutableList()
                            newList.addAll(items)
                            owner.relatedContents.value = newList
                        }
                    }

                    owner.errorMessage.value = data?.lastEvaluatedKey
                    owner.isDownloadBusy.value = false
                    // Set last, after the list and the busy flag have been updated.
                    owner.bibDetailResponse.value = responseData
                }
            }
        }
 }
