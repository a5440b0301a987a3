/*
 * Loads the video subcategories of a category and the videos of one subcategory, then publishes
 * each result through its own LiveData. Both loads share one loading flag. Each load runs on the
 * IO dispatcher and sets the flag on the main thread before and after its call. It always
 * publishes a model: the parsed body on success, the parsed error body on a failed response, or an
 * empty model carrying the exception message.
 */
package com.telvatix.elibrary.android.features.library.client.video

import app.api.ApiClient
import app.pdf.PdfModule
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetVideosBySubcategoryIdResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs
import app.files.UserSessionPrefs

class VideoSubcategoryViewModel : ViewModel() {

    /**
     * Shared by both loads and set to false in init.
     */
    private val _loading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _loading

    private val _videoSubcategoryDetails = MutableLiveData<GetVideoSubcategoryResponseModel>()
    val videoSubcategoryDetails: LiveData<GetVideoSubcategoryResponseModel> = _videoSubcategoryDetails

    private val _subcategoryVideos = MutableLiveData<GetVideosBySubcategoryIdResponseModel>()
    val subcategoryVideos: LiveData<GetVideosBySubcategoryIdResponseModel> = _subcategoryVideos

    init {
        _loading.value = false
    }

    fun listVideoSubcategories(categoryId: String, type: String = "video") {

        // If this guard returns, no request is made, the loading flag is untouched and nothing is
        // published, so observers keep their previous value.
        if (SessionPrefs.getAuthorizationHeader().isEmpty() || !UserSessionPrefs.isUserSubscribed || categoryId.isEmpty()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                _loading.value = true
            }
            // A default empty model, so the finally block has something to publish even if the
            // call throws before resp is assigned.
            var resp = GetVideoSubcategoryResponseModel()
            try {
                PdfModule.createService()
                    .getVideoSubcategories(categoryId, type)
                    .also { response ->
                        if (response.raw().isSuccessful) {
                            resp = response.body()!!
                        } else {
                            // A non-2xx error body is parsed into the same model shape; if there
                            // is no error body, resp stays the empty default.
                            response.errorBody()?.let { body ->
                                val reader = body.charStream()
                                resp = Gson().fromJson(reader, GetVideoSubcategoryResponseModel::class.java)
                            }
                        }
                    }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                // Observers see the failure through the same LiveData as a normal response.
                resp.message = throwable.message
            } finally {
                // A missing token is not reported to the user
                if (resp.errorCode == "jwt must be provided") {
                    // Only the message is cleared; errorCode keeps its value for observers.
                    resp.message = null
                }

                // Both LiveData writes happen on Main because setting value requires the main
                // thread, and they run in finally so loading is reset after success or failure.
                withContext(Dispatchers.Main) {
                    _videoSubcategoryDetails.value = resp
                    _loading.value = false
                }
            }
        }
    }

    fun getVideosBySubcategoryId(categoryId: String, subcategoryId: String) {
        // Unlike the subcategory list, this does not check the authorization header or empty ids.
        if (!UserSessionPrefs.isUserSubscribed) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                _loading.value = true
            }
            var resp = GetVideosBySubcategoryIdResponseModel()
            try {
                ApiClient.storeApi
                    .getPrivateSubcategoryVideos(categoryId, subcategoryId, "video")
                    .also { response ->
                        if (response.raw().isSuccessful) {
                            resp = response.body()!!
                        } else {
                            response.errorBody()?.let { body ->
                                resp = Gson().fromJson(body.charStream(), GetVideosBySubcategoryIdResponseModel::class.java)
                            }
                        }
                    }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                resp.message = throwable.message
            } finally {
                // Here no errorCode is filtered, so every message reaches observers.
                withContext(Dispatchers.Main) {
                    _subcategoryVideos.value = resp
                    _loading.value = false
                }
            }
        }
    }
}
