/*
 * Holds LiveData for a book's content, its subscriber-only content and a loading flag.
 * getClientBookDetails fetches the private content on the IO dispatcher and publishes the result
 * on the main thread. GetBookDetailsCoroutine fills bookDetails the same way, and
 * ClearClientBookDetailsAction resets clientBookDetails to null.
 */
package app.banner2

import app.api.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.files.UserSessionPrefs
import app.ui.parseResponseModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BannerViewModel : ViewModel() {
    val bookDetails = MutableLiveData<ResponseModel<ContentModel>>()
    val clientBookDetails = MutableLiveData<ResponseModel<ContentModel>>()
    val loading = MutableLiveData<Boolean>().apply { value = false }

    fun getClientBookDetails(bookId: String) {
        // Unsubscribed users trigger no request and no LiveData change.
        if (!UserSessionPrefs.isUserSubscribed) return
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // Starts empty so that a failure still publishes a model, carrying only the error
            // message.
            var result: ResponseModel<ContentModel> = ResponseModel()
            try {
                val response = ApiClient.storeApi.getPrivateContent(bookId)
                if (response.raw().isSuccessful) {
                    result = response.body()!!
                } else {
                    response.errorBody()?.charStream()?.parseResponseModel<ContentModel>()?.let {
                        result = it
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            } finally {
                // Runs on success or failure, so loading is reset either way; LiveData.value has
                // to be set on the main thread.
                withContext(Dispatchers.Main) {
                    clientBookDetails.value = result
                    loading.value = false
                }
            }
        }
    }
}
