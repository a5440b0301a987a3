/*
 * Loads pages of video content from the store API on the view model's coroutine scope and exposes
 * them as LiveData. Each listVideos call adds the returned videos to one shared list and publishes
 * that page's continuation key and the full response. It also sets loading flags, so a call made
 * while another is pending is ignored.
 */
package com.telvatix.elibrary.android.features.library.client.video

import app.api.ApiClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


import com.google.gson.Gson

import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.ListVideosResponseModel

class VideoListViewModel : ViewModel() {
    private val _listVideosResponse = MutableLiveData<ListVideosResponseModel>()
    private val _evaluatedVideo = MutableLiveData<ListVideosResponseModel.EvaluatedKey>()

    // Starts with an empty list so that loaded pages can be appended
    private val _videos = MutableLiveData<MutableList<ContentModel>>().apply {
        value = ArrayList()
    }

    private val _loading = MutableLiveData(false)

    private val _isLoadingVideos = MutableLiveData<Boolean>().apply {
        value = false
    }

    val evaluatedPrivateContent get() = _evaluatedVideo as LiveData<ListVideosResponseModel.EvaluatedKey>

    val listVideosResponse get() = _listVideosResponse as LiveData<ListVideosResponseModel>

    val videos get() = _videos as LiveData<List<ContentModel>>

    val isLoading get() = _loading as LiveData<Boolean>

    //List Videos Http Request
    fun listVideos(
        evaluatedKey: String? = null
    ){
        // Drops a call while a request is in flight. The flag is set here, before the coroutine
        // starts, so a second call made right away is already rejected.
        if(_isLoadingVideos.value == true) return
        _isLoadingVideos.value = true

        viewModelScope.launch {
            withContext(Dispatchers.Main){
                _loading.value = true
                _isLoadingVideos.value = true
            }

            // Stays an empty model if the request throws, so the finally block still publishes a
            // response that holds only the exception message.
            var responseModel = ListVideosResponseModel()

            try{
                val response = ApiClient.storeApi.getPrivateEbookVideos("video", evaluatedKey)
                if(response.isSuccessful) responseModel = response.body()!!
                else response.errorBody()?.let {
                    // Error responses are parsed into the same model so their fields reach
                    // observers through listVideosResponse.
                    responseModel = Gson().fromJson(
                        it.string(),
                        ListVideosResponseModel::class.java
                    )
                }
            }
            catch (ex:Throwable){
                ex.printStackTrace()
                responseModel.message = ex.message
            }
            finally {
                // Runs after success, error body or exception alike, so both loading flags are
                // cleared and the next page can be requested.
                withContext(Dispatchers.Main){
                    responseModel.data?.videos?.let {
                        _videos.value?.addAll(it)
                    }
                    // Becomes null when the response has no data, including after a failure.
                    _evaluatedVideo.value = responseModel.data?.lastEvaluatedKey
                    _listVideosResponse.value = responseModel
                    _isLoadingVideos.value = false
                    _loading.value = false
                }
            }
        }
    }

}
