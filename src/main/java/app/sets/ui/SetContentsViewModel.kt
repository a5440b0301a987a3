/*
 * Fetches a set's contents off the main thread and publishes the result through LiveData. Both
 * fetch methods set isLoading to true on the caller's thread and run the request on the IO
 * dispatcher. Whatever the outcome, they switch back to Main to clear isLoading and post one
 * response model to setContents. Failures never escape: an error body is parsed into the same
 * model type, and a thrown exception leaves a default model that carries the exception message.
 */
package app.sets.ui

import app.api.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel
import com.telvatix.elibrary.android.model.response.ListSetContentsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SetContentsViewModel : ViewModel() {

    /**
     * Starts at false, so an observer sees the not-loading state before any request is made.
     */
    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    val allSets = MutableLiveData<ListAllSetsResponseModel>()
    val setContents = MutableLiveData<ListSetContentsResponseModel>()

    fun listPublicSetContents(clientPrefix: String?, setId: String) {
        isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var responseModel = ListSetContentsResponseModel()
            try {
                // A null client prefix is sent as an empty string.
                val response = ApiClient.setService.getPublicSetContents(setId, clientPrefix ?: "", null)
                if (response.isSuccessful) {
                    // A null body throws here, and the catch below turns that into a message on
                    // the default model.
                    responseModel = response.body()!!
                } else {
                    val errorBody = response.errorBody()
                    // With no error body, the default empty model is posted.
                    if (errorBody != null) {
                        responseModel = com.google.gson.Gson().fromJson(errorBody.string(), ListSetContentsResponseModel::class.java)
                    }
                }
            }
            catch (exception: Throwable) {
                exception.printStackTrace()
                responseModel.message = exception.message
            }
            finally {
                // LiveData.value may only be set on the main thread, so both updates run on Main.
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    setContents.value = responseModel
                }
            }
        }
    }

    fun listSetContents(context: Any?, setId: String) {
        isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var responseModel = ListSetContentsResponseModel()
            try {
                val response = ApiClient.setService.getSetContents(setId, context)
                if (response.isSuccessful) {
                    responseModel = response.body()!!
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        responseModel = com.google.gson.Gson().fromJson(errorBody.string(), ListSetContentsResponseModel::class.java)
                    }
                }
            }
            catch (exception: Throwable) {
                exception.printStackTrace()
                responseModel.message = exception.message
            }
            finally {
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    setContents.value = responseModel
                }
            }
        }
    }
}
