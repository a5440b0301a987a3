/*
 * Holds the video details screen's state as LiveData: a loading flag and the latest results for
 * content details, licence, content and cancellation. loadVideoDetails fetches private content
 * info on the IO dispatcher and posts the result on the main thread. addVideo and
 * createVideoBooking hand this view model to suspend helpers. addVideo then reads licenseLiveData
 * to give its answer.
 */
package app.bookdetails

import app.api.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import com.telvatix.elibrary.android.model.response.GetContentDetailsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoDetailsViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean?>()
    val contentDetailsLiveData = MutableLiveData<GetContentDetailsResponseModel?>()
    val licenseLiveData = MutableLiveData<AddLicenseResponseModel?>()
    val contentLiveData = MutableLiveData<ResponseModel<ContentModel>?>()
    val cancelResultLiveData = MutableLiveData<ResponseModel<ContentModel>?>()

    init {
        // Starts as false so observers see a defined value before any load.
        this.loadingState.setValue(false)
    }

    fun loadVideoDetails(contentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { loadingState.setValue(true) }

            // This empty default model is published when there is no error body or the call
            // throws.
            var contentModel = GetContentDetailsResponseModel()
            try {
                val response = ApiClient.storeApi.getPrivateContentInfo(contentId)
                if (response.isSuccessful) {
                    contentModel = response.body()!!
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        val errorReader = errorBody.charStream()
                        val jsonParser =
                            Gson()
                        // The error body is read as the same response type, so the server's error
                        // fields reach contentDetailsLiveData observers.
                        contentModel = jsonParser.fromJson(
                            errorReader,
                            GetContentDetailsResponseModel::class.java
                        )
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                contentModel.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    // Holds the loading state for a further 500 ms after the request ends. The
                    // pause suspends the coroutine and does not block the main thread.
                    delay(500)
                    loadingState.setValue(false)
                    contentDetailsLiveData.setValue(contentModel)
                }
            }
        }
    }

    /** Adds the member's private licence for the video; true when the server granted it. */
    suspend fun addVideo(contentId: String): Boolean {
        addVideoSuspendLambda(contentId, this)
        // The value is read after the helper returns, so the result is true only if
        // licenseLiveData then holds status true; a null value or null status gives false.
        return licenseLiveData.value?.status == true
    }

    /** Books the video for the member under [bookingCode]; the answer goes to contentLiveData. */
    suspend fun createVideoBooking(contentId: String, bookingCode: String) =
        bookingSuspendLambda(contentId, bookingCode, this)

    /** Shows the video's details again, now that it carries the member's licence. */
    fun navigateToVideoDetails(contentId: String) = loadVideoDetails(contentId)
}
