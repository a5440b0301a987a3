/*
 * Holds catalog poll state for the UI in LiveData fields and fills them from the catalog service
 * on a background coroutine. Each loader claims the shared isLoading flag before starting, so a
 * call made while a load is running returns at once without a request. On the IO dispatcher, a
 * success body, a parsed error body or the exception message becomes a ResponseModel, which a
 * finally block always posts on the main dispatcher after clearing isLoading.
 */
package app.catalog

import app.api.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.parseResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.telvatix.elibrary.android.model.CatalogPollsModel
import com.telvatix.elibrary.android.model.CatalogPollsModel.CatalogPoll
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel

class CatalogViewModel : ViewModel() {
    /**
     * Shared by both loaders, so a poll list load in flight also blocks a poll contents load, and
     * the reverse.
     */
    val isLoading = MutableLiveData(false)
    val isSubmitting = MutableLiveData(false)
    val isUpdating = MutableLiveData(false)
    val hasLoaded = MutableLiveData(true)

    val catalogPolls = MutableLiveData<ResponseModel<CatalogPollsModel>>()

    val pollContents = MutableLiveData<ResponseModel<CatalogPoll>>()

    val pollDetail = MutableLiveData<ResponseModel<CatalogPoll>>()

    val pollStatus = MutableLiveData<StatusResponseModel>()

    /** getCatalogPollContents, under the name the vote result handler calls it by. */
    fun loadPollContents(catalogId: String, isVoted: Boolean) = getCatalogPollContents(catalogId, isVoted)

    /** Paging key of the poll's next page of contents, as the poll screen was opened with it. */
    val lastEvaluatedKey = MutableLiveData<String>()

    /** Loads the page of poll contents after lastKey into pollDetail (see LoadMorePollsTask). */
    suspend fun loadMorePolls(catalogId: String, lastKey: String) =
        LoadMorePollsTask(catalogId, lastKey, this).run()

    /** Fetches one catalog item and hands the answer to callback (see EbookDetailsTask). */
    suspend fun loadContentDetails(contentId: String, callback: (ResponseModel<ContentModel>) -> Unit) =
        EbookDetailsTask(contentId, this, callback).run()

    /**
     * Fetches one poll's contents for catalogId; isVoted is not sent to the service and is only
     * copied onto the returned poll.
     */
    fun getCatalogPollContents(catalogId: String, isVoted: Boolean) {
        // The flag is read and written on the calling thread, which must be the main thread
        // because LiveData.value may only be set there.
        if (isLoading.value == true) {
            return
        }
        isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                isLoading.value = true
            }
            // Starts empty, so if the call throws, observers still get a model that carries only
            // the error message.
            var responseModel = ResponseModel<CatalogPoll>()
            try {
                val apiResponse = ApiClient.catalogService.getCatalogContents(catalogId)
                if (apiResponse.isSuccessful) {
                    responseModel = apiResponse.body()!!
                } else {
                    val errorBody = apiResponse.errorBody()
                    if (errorBody != null) {
                        // If the error body does not parse, the empty model stays in place.
                        parseResponseModel<CatalogPoll>(errorBody.charStream())?.let {
                            responseModel = it
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                responseModel.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    val loadResponseModel = ResponseModel<CatalogPoll>()
                    // pollDetail gets only the paging key, and it is posted before pollContents.
                    // For example, data holding lastEvaluatedKey "k1" yields
                    // CatalogPoll(lastEvaluatedKey = "k1"), and a response with no data yields a
                    // null key.
                    loadResponseModel.data = CatalogPoll(lastEvaluatedKey = responseModel.data?.lastEvaluatedKey)
                    pollDetail.value = loadResponseModel
                    isLoading.value = false
                    // Only when data is present are the poll and each of its contents tagged with
                    // catalogId, and the poll with isVoted, before observers receive it.
                    responseModel.data?.also {
                        it.isVoted = isVoted
                        it.catalogId = catalogId
                        it.contents?.forEach { content ->
                            content.catalogId = catalogId
                        }
                    }
                    pollContents.value = responseModel
                }
            }
        }
    }

    /**
     * Loads the poll list into catalogPolls with the same guard, error handling and main-thread
     * posting as getCatalogPollContents.
     */
    fun listCatalogPolls() {
        if (isLoading.value == true) {
            return
        }
        isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                isLoading.value = true
            }
            var responseModel = ResponseModel<CatalogPollsModel>()
            try {
                val apiResponse = ApiClient.catalogService.getCatalogPolls()
                if (apiResponse.isSuccessful) {
                    responseModel = apiResponse.body()!!
                } else {
                    val errorBody = apiResponse.errorBody()
                    if (errorBody != null) {
                        parseResponseModel<CatalogPollsModel>(errorBody.charStream())?.let {
                            responseModel = it
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                responseModel.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    // isLoading is cleared before catalogPolls is set, so an observer reacting to
                    // the new list can start another load at once.
                    isLoading.value = false
                    catalogPolls.value = responseModel
                }
            }
        }
    }
}
