/*
 * Loads podcast content page by page from the store API and exposes it to the UI as LiveData.
 * listPodcasts fetches one page, adds its items to a growing list, stores the page's last
 * evaluated key, and publishes the whole response along with the loading state. A flag blocks a
 * fetch from starting while another is still running.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import app.api.ApiClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.ListPodcastsResponseModel
import com.telvatix.elibrary.android.model.response.ListVideosResponseModel
import com.google.gson.Gson

class PodcastListViewModel : ViewModel() {
    /**
     * This flag is set synchronously before launch, so a second call made before the coroutine
     * starts returns early. Because it is written through value, listPodcasts must be called on
     * the main thread.
     */
    private val _isLoadingPodcasts = MutableLiveData<Boolean>().apply { value = false }
    private val _loading = MutableLiveData<Boolean>().apply { value = false }
    private val _listPodcastsResponse = MutableLiveData<ListPodcastsResponseModel>()
    /**
     * Starts as an empty list, and every fetched page is appended to this same list instead of
     * replacing it.
     */
    private val _podcasts = MutableLiveData<MutableList<ContentModel>>().apply { value = ArrayList() }
    private val _evaluatedPodcast = MutableLiveData<ListVideosResponseModel.EvaluatedKey>()

    val evaluatedPrivateContent: LiveData<ListVideosResponseModel.EvaluatedKey>
        get() = _evaluatedPodcast

    val listPodcastsResponse: LiveData<ListPodcastsResponseModel>
        get() = _listPodcastsResponse

    val podcasts: LiveData<MutableList<ContentModel>>
        get() = _podcasts

    val isLoading: LiveData<Boolean>
        get() = _loading

    /**
     * The value is sent to the API together with the type "podcast", and null sends no key.
     */
    fun listPodcasts(evaluatedKey:String?=null) {
        if (_isLoadingPodcasts.value == true) return
        _isLoadingPodcasts.value = true
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                _loading.value = true;_isLoadingPodcasts.value = true
            }
            // If the call throws, this default stays in place, so the finally block always has a
            // model to publish.
            var response = ListPodcastsResponseModel()
            try {
                ApiClient.storeApi.getPrivateEbookPodcasts("podcast",evaluatedKey).also { r ->
                    if (r.isSuccessful) {
                        // A null body throws here, and the catch handles it like a network
                        // failure.
                        response = r.body()!!
                    } else r.errorBody()?.also {
                        // Error bodies are parsed into the same model, so failures are published
                        // through the same LiveData.
                        response = Gson().fromJson(
                            it.string(), ListPodcastsResponseModel::class.java
                        )
                    }
                }
            }catch (e:Throwable){
                e.printStackTrace()
                response.message=e.message
            } finally {
                // Publish the result on the main thread even when the request failed
                withContext(Dispatchers.Main){
                    response.data?.podcasts?.also { v -> _podcasts.value?.addAll(v) }
                    // This is overwritten on every response and becomes null when the response has
                    // no data.
                    _evaluatedPodcast.value=response.data?.lastEvaluatedKey
                    _listPodcastsResponse.value=response
                    _isLoadingPodcasts.value=false
                    _loading.value=false
                }
            }
        }
    }
}
