/*
 * Fetches top search keywords and license-filtered search results from remote APIs and exposes
 * them, with a shared loading flag, as LiveData. Each fetch runs on the IO dispatcher inside
 * viewModelScope. It folds a success body, a parsed error body or a caught exception into one
 * response model, then switches to the main thread to clear loading and publish that model. Search
 * results go to one of six streams, chosen by license type, and clearSearchResult resets all six
 * to null.
 */
package com.telvatix.elibrary.android.features.search

import app.api.ApiClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.createStatisticsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.LiveDataHelper
import com.telvatix.elibrary.android.model.request.SearchContentBody
import com.telvatix.elibrary.android.model.response.SearchContentsResponseModel
import com.telvatix.elibrary.android.model.response.TopSearchKeywordResponseModel
import com.google.gson.Gson

class SearchViewModel : ViewModel() {


    var keyword: String = ""
    /**
     * Starts false. Only searchContent sets it true, while both fetches set it false when they
     * finish.
     */
    private val _loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    /**
     * lastSelectedLicenseType starts as "Rent", which is one of the six strings that searchContent
     * routes on.
     */
    var lastSelectedTabPosition = 0
    var lastSelectedLicenseType = "Rent"

    fun clearSearchResult(){
        // Runs on Main because LiveData values may only be set there. Observers of every result
        // stream then receive null.
        viewModelScope.launch(Dispatchers.Main) {


            _searchResultRent.value = null
            _searchResultFree.value = null
            _searchResultPrivate.value = null
            _searchResultBib.value = null
            _searchResultVideoDisc.value = null
            _searchResultEquipment.value = null
        }
    }
    val loading: LiveData<Boolean> = _loading

    private val _searchKeywords = MutableLiveData<List<String>>().also {
        LiveDataHelper.initialize(it)
    }
    val searchKeywords: LiveData<List<String>> = _searchKeywords

    private val _searchResultRent = MutableLiveData<SearchContentsResponseModel>()
    private val _searchResultFree = MutableLiveData<SearchContentsResponseModel>()
    private val _searchResultPrivate = MutableLiveData<SearchContentsResponseModel>()
    private val _searchResultBib = MutableLiveData<SearchContentsResponseModel>()
    private val _searchResultVideoDisc = MutableLiveData<SearchContentsResponseModel>()
    private val _searchResultEquipment = MutableLiveData<SearchContentsResponseModel>()

    val searchResultRent: LiveData<SearchContentsResponseModel> = _searchResultRent
    val searchResultFree: LiveData<SearchContentsResponseModel> = _searchResultFree
    val searchResultPrivate: LiveData<SearchContentsResponseModel> = _searchResultPrivate
    val searchResultBib: LiveData<SearchContentsResponseModel> = _searchResultBib
    val searchResultVideoDisc: LiveData<SearchContentsResponseModel> = _searchResultVideoDisc
    val searchResultEquipment: LiveData<SearchContentsResponseModel> = _searchResultEquipment

    private val _topSearchKeywords = MutableLiveData<TopSearchKeywordResponseModel>()
    val topSearchKeywords: LiveData<TopSearchKeywordResponseModel> = _topSearchKeywords
    /**
     * This never sets loading to true, yet it clears it on completion, so it can also end a
     * loading state started by searchContent.
     */
    fun getTopSearchKeyword() {
        viewModelScope.launch(Dispatchers.IO) {
            // Starts as an empty model so something is always published. It stays empty when an
            // unsuccessful response has no error body.
            var result = TopSearchKeywordResponseModel()
            try {
                val apiResponse = createStatisticsApi().getTopSearchKeywords()
                if (apiResponse.isSuccessful) {
                    // A successful response with a null body throws here, and the catch below
                    // turns that into a message on the empty model.
                    result = apiResponse.body()!!
                } else {
                    // Error bodies are parsed into the same model type, so server messages reach
                    // observers like successes. A parse failure lands in the catch.
                    apiResponse.errorBody()?.let { error ->
                        result = Gson().fromJson(
                            error.string(),
                            TopSearchKeywordResponseModel::class.java
                        )
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                result.message = t.message
            } finally {
                // The result is published on the main thread even when the request fails
                withContext(Dispatchers.Main) {
                    _loading.value = false
                    _topSearchKeywords.value = result
                }
            }
        }
    }

    fun searchContent(keyword: String, licenseType: String) {
        // This is set on the caller's thread before launching, so searchContent must be called
        // from the main thread.
        _loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var result = SearchContentsResponseModel()

            try {
                val body: SearchContentBody = SearchContentBody(keyword, licenseType)
                val apiResponse = ApiClient.storeApi.searchContents(body)
                if (apiResponse.isSuccessful) {
                    result = apiResponse.body()!!
                } else {
                    apiResponse.errorBody()?.let { error ->
                        result = Gson().fromJson(
                            error.string(),
                            SearchContentsResponseModel::class.java
                        )
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                result.message = t.message
            } finally {
                withContext(Dispatchers.Main) {
                    _loading.value = false
                    // For example, "Bibliography" goes to searchResultBib. A license type matching
                    // none of the six publishes no result, though loading is still cleared.
                    when (licenseType) {
                        "Rent" -> _searchResultRent.value = result
                        "Free" -> _searchResultFree.value = result
                        "Private" -> _searchResultPrivate.value = result
                        "Bibliography" -> _searchResultBib.value = result
                        "VideoDisc" -> _searchResultVideoDisc.value = result
                        "Equipment" -> _searchResultEquipment.value = result
                    }
                }
            }
        }
    }
}
