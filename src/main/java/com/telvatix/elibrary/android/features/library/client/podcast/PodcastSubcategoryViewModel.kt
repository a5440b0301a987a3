/*
 * Holds the screen state for a podcast category's subcategories and, for one subcategory, its
 * podcasts, loading both over the network and publishing them through LiveData.
 * listPodcastSubcategories fetches the subcategory list and, when exactly one subcategory with an
 * id comes back, chains into getPodcastsBySubcategoryId. Both requests share one loading flag.
 * Each request runs on the IO dispatcher and switches to Main to set LiveData values.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import app.api.ApiClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetPodcastsBySubcategoryIdResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.pdf.PdfModule
import session.prefs.SessionPrefs
import app.files.UserSessionPrefs

class PodcastSubcategoryViewModel : ViewModel() {

    /**
     * Starts false so observers see a defined idle state before any request; both fetch methods
     * set and clear it.
     */
    private val _loading = MutableLiveData<Boolean>().apply { value = false }
    private val _podcastSubcategoryDetails = MutableLiveData<GetPodcastSubcategoryResponseModel>()
    private val _subcategoryPodcasts = MutableLiveData<GetPodcastsBySubcategoryIdResponseModel>()

    val podcastSubcategoryDetails: LiveData<GetPodcastSubcategoryResponseModel>
        get() = _podcastSubcategoryDetails
    val subcategoryPodcasts: LiveData<GetPodcastsBySubcategoryIdResponseModel>
        get() = _subcategoryPodcasts
    val isLoading: LiveData<Boolean>
        get() = _loading

    fun listPodcastSubcategories(categoryId: String, type: String = "podcast") {
        // Each guard returns silently, so no LiveData changes and the loading flag keeps its prior
        // value.
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) return
        if (!UserSessionPrefs.isUserSubscribed) return
        if (categoryId.isEmpty()) return

        viewModelScope.launch(Dispatchers.IO) {

            // Setting a LiveData value directly is only allowed on the main thread, hence the
            // switch from IO.
            withContext(Dispatchers.Main) {
                _loading.value = true
            }

            // This empty model is what gets published when the response neither succeeds nor
            // carries an error body.
            var result = GetPodcastSubcategoryResponseModel()
            var podcastsStarted = false

            try {

                val response = PdfModule.createService()
                    .getPodcastSubcategories(categoryId, type)

                // raw().isSuccessful means a 2xx status; a null body there makes the !! throw, and
                // the catch block records its message.
                if (response.raw().isSuccessful) {
                    result = response.body()!!
                } else if (response.errorBody() != null) {
                    // The error body is parsed into the same model, so server-supplied message and
                    // errorCode fields reach observers.
                    result = Gson().fromJson(
                        response.errorBody()!!.charStream(),
                        GetPodcastSubcategoryResponseModel::class.java
                    )
                }

                // With exactly one subcategory, load its podcasts right away
                val subcategories = result.data?.subcategories
                if (subcategories?.size == 1) {
                    val subcategoryId = subcategories[0]!!.subcategoryId
                    if (subcategoryId != null) {
                        // This launches a separate coroutine and returns at once; that request
                        // then owns the shared _loading flag and clears it when it finishes.
                        podcastsStarted = true
                        getPodcastsBySubcategoryId(categoryId, subcategoryId)
                    }
                }

            } catch (e: Throwable) {
                e.printStackTrace()
                // The message lands on whatever result holds at that point, which may already be a
                // parsed response.
                result.message = e.message
            } finally {

                // For this errorCode the message is cleared before publishing, so observers get no
                // message text for it.
                if (result.errorCode == "jwt must be provided") {
                    result.message = null
                }

                withContext(Dispatchers.Main) {
                    _podcastSubcategoryDetails.value = result
                    // With one subcategory that has an id, podcastsStarted is true, so the flag
                    // stays true until the podcast request clears it.
                    if (!podcastsStarted) {
                        _loading.value = false
                    }
                }
            }
        }
    }

    fun getPodcastsBySubcategoryId(categoryId: String, subcategoryId: String) {
        // Only the subscription flag is checked here before the request starts.
        if (!UserSessionPrefs.isUserSubscribed) return

        viewModelScope.launch(Dispatchers.IO) {

            withContext(Dispatchers.Main) {
                _loading.value = true
            }

            var result = GetPodcastsBySubcategoryIdResponseModel()

            try {

                val response = ApiClient.storeApi
                    .getPrivateSubcategoryPodcasts(categoryId, subcategoryId, "podcast")

                if (response.raw().isSuccessful) {
                    result = response.body()!!
                } else if (response.errorBody() != null) {
                    result = Gson().fromJson(
                        response.errorBody()!!.charStream(),
                        GetPodcastsBySubcategoryIdResponseModel::class.java
                    )
                }

            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    _subcategoryPodcasts.value = result
                    // The flag is cleared whether the request succeeded, failed or threw.
                    _loading.value = false
                }
            }
        }
    }
}
