/*
 * A view model that fetches rentable contents from two remote endpoints and publishes each result
 * through LiveData. Both fetch methods share one loading flag, so a call made while either fetch
 * is running returns at once. The flag is set on the caller's thread, the request runs on the IO
 * dispatcher, and results are posted back on the main thread. A response whose status is true
 * updates the shared lastEvaluatedKey, which both paths write. Failures still reach observers as a
 * ResponseModel, either parsed from the error body or carrying the exception message.
 */
package app.contents

import app.api.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContentListViewModel: ViewModel() {
    /**
     * Starts false so that the first call gets past the guard.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Holds the key from the latest response with status true from either method, and keeps its
     * old value otherwise.
     */
    val lastEvaluatedKey = MutableLiveData<String?>()
    val contents = MutableLiveData<ResponseModel<ContentsLastKeyStringResponseModel>>()
    val publicRentableContents = MutableLiveData<ResponseModel<ContentsLastKeyStringResponseModel>>()

    fun listContents(subcategoryId: String?) {
        // The guard works because loading is set synchronously just below, so a second call on the
        // main thread is dropped before the coroutine starts.
        if(loading.value == true) {
            return
        }
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                loading.value = true
            }
            // Observers get this default model if the request throws or the error body cannot be
            // parsed, with only message filled in when it throws.
            var response = ResponseModel<ContentsLastKeyStringResponseModel>()
            try {
                val apiResponse = ApiClient.storeApi.getRentableContents(lastEvaluatedKey = subcategoryId)
                // For a status outside 2xx, the error body is parsed into the same model type.
                if(apiResponse.raw().isSuccessful) {
                    response = apiResponse.body()!!
                }
                else {
                    apiResponse.errorBody()?.let {
                        it.charStream().parseResponseModel<ContentsLastKeyStringResponseModel>()?.let {
                            response = it
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                response.message = e.message
            } finally {
                // Runs after success, failure or an exception, so loading is cleared and contents
                // receives a value in each case.
                withContext(Dispatchers.Main) {
                    if(response.status == true) {
                        lastEvaluatedKey.value = response.data?.lastEvaluatedKey
                    }
                    loading.value = false
                    // Sets loadMore on any delivered page that has data, and is skipped when data
                    // is null.
                    response.data?.loadMore = true
                    contents.value = response
                }
            }
        }
    }

    /**
     * Follows the same flow as listContents but calls publicService and posts into
     * publicRentableContents, sharing the loading flag and key with it.
     */
    fun listPublicRentableContents(categoryId: String?, subcategoryId: String?) {
        if(loading.value == true) {
            return
        }
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                loading.value = true
            }
            var response = ResponseModel<ContentsLastKeyStringResponseModel>()
            try {
                // orEmpty turns a null subcategoryId into a non-null argument for the call.
                val apiResponse = ApiClient.publicService.getRentableContents(subcategoryId.orEmpty(), lastEvaluatedKey = categoryId)
                if(apiResponse.raw().isSuccessful) {
                    response = apiResponse.body()!!
                }
                else {
                    apiResponse.errorBody()?.let {
                        it.charStream().parseResponseModel<ContentsLastKeyStringResponseModel>()?.let {
                            response = it
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                response.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    if(response.status == true) {
                        lastEvaluatedKey.value = response.data?.lastEvaluatedKey
                    }
                    loading.value = false
                    response.data?.loadMore = true
                    publicRentableContents.value = response
                }
            }
        }
    }
}
