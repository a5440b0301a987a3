/*
 * Loads the top-level category list for a media type, and the book, podcast and video
 * subcategories of a category, from a service built by PdfModule. Each result is published through
 * read-only LiveData. Every load first needs a non-empty authorization header and an idle loading
 * flag. It then runs the request on the IO dispatcher and hops to Main to set the flag, clear it
 * and post the result. The three subcategory loads share one flag, while the category list has its
 * own, so a subcategory request is dropped while another subcategory request of any media type is
 * running.
 */
package com.telvatix.elibrary.android.features.library.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel
import app.content.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.library.CategoryListResponse
import app.network.NetworkState
import app.pdf.PdfModule
import session.prefs.SessionPrefs
import app.files.UserSessionPrefs

class CategoryViewModel : ViewModel() {

    val listBookSubcategoriesResponse: LiveData<GetClientCategoryResponseModel> get() = _listBookSubcategoriesResponse
    private val _listBookSubcategoriesResponse = MutableLiveData<GetClientCategoryResponseModel>()

    val listCategoriesResponse: LiveData<CategoryListResponse>
        get() = _listCategoriesResponse
    private val _listCategoriesResponse = MutableLiveData<CategoryListResponse>()

    val listPodcastSubcategoriesResponse: LiveData<GetPodcastSubcategoryResponseModel> get() = _listPodcastSubcategoriesResponse
    private val _listPodcastSubcategoriesResponse =
        MutableLiveData<GetPodcastSubcategoryResponseModel>()


    val listVideoSubcategoriesResponse: LiveData<GetVideoSubcategoryResponseModel>
        get() = _listVideoSubcategoriesResponse
    private val _listVideoSubcategoriesResponse = MutableLiveData<GetVideoSubcategoryResponseModel>()

    val networkState: LiveData<NetworkState> get() = _networkState
    private val _networkState = MutableLiveData<NetworkState>()

    /**
     * Shared by all three subcategory loads and exposed as isLoading, so observers see subcategory
     * activity but never the category-list load.
     */
    private val _isLoadingSubcategory = MutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = _isLoadingSubcategory

    /**
     * Guards only listCategories and is never exposed, so a category-list load neither blocks nor
     * shows in isLoading.
     */
    private val _isLoadingCategory = MutableLiveData(false)

    /**
     * Requests subcategories of type "ebook" and always publishes a model: the success body, the
     * parsed error body, or an empty model carrying the exception message.
     */
    fun listBookSubcategories(categoryId: String) {
        val userAccessToken = SessionPrefs.getAuthorizationHeader()
        if (userAccessToken.isEmpty()) return
        // Returns silently if a podcast or video subcategory load is in flight too, because they
        // use the same flag.
        if (_isLoadingSubcategory.value == true) return

        viewModelScope.launch(Dispatchers.IO) {
            // LiveData.value may only be set on the main thread, so each flag and result update
            // switches to Main from the IO coroutine.
            withContext(Dispatchers.Main) {
                _isLoadingSubcategory.value = true
            }

            // Starts as an empty model so the finally block has something to publish; a failed
            // response with no error body is published as this empty model.
            var listResponse: GetClientCategoryResponseModel = GetClientCategoryResponseModel()

            try {
                val service = PdfModule.createService()
                val result = service.getClientCategory(categoryId, "ebook")
                // isSuccessful is true for HTTP 2xx; any other code falls through to the
                // error-body parse.
                if (result.raw().isSuccessful) {
                    listResponse = result.body()!!
                } else {
                    if (result.errorBody() != null) {
                        // The error body is read with the success model's type, so observers read
                        // status, errorCode and message the same way for both outcomes.
                        listResponse = Gson().fromJson(
                            result.errorBody()!!.charStream(),
                            GetClientCategoryResponseModel::class.java
                        )
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // The exception message lands on the model that existed when the throw happened,
                // usually the empty default.
                listResponse.message = e.message
            } finally {
                // A missing token is not reported as an error message
                if (listResponse.errorCode == "jwt must be provided") {
                    listResponse.message = null
                }
                withContext(Dispatchers.Main) {
                    // Only when status is true is the requested categoryId written into data, so
                    // observers can tell which category the list belongs to; a null data skips
                    // this through the safe call.
                    if (listResponse.status == true)
                        listResponse.data?.categoryId = categoryId
                    // The result is posted while the flag is still true and only then cleared, so
                    // an observer reacting to the result still sees isLoading as true.
                    _listBookSubcategoriesResponse.value = listResponse
                    _isLoadingSubcategory.value = false
                }
            }
        }
    }

    /**
     * Sends contentType.label as the type value, unlike the subcategory loads, which send a fixed
     * type string.
     */
    fun listCategories(contentType: MediaType) {
        val userAccessToken = SessionPrefs.getAuthorizationHeader()
        if (userAccessToken.isEmpty()) return
        if (_isLoadingCategory.value == true) return
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                _isLoadingCategory.value = true
            }

            // Same fallback rule as the other loads: without a body or an error body, an empty
            // CategoryListResponse is published.
            var listResponse: CategoryListResponse = CategoryListResponse()

            try {
                val service = PdfModule.createService()
                val result = service.getPrivateCategories(contentType.label)

                if (result.raw().isSuccessful) {
                    listResponse = result.body()!!
                } else {
                    if (result.errorBody() != null) {
                        listResponse = Gson().fromJson(
                            result.errorBody()!!.charStream(),
                            CategoryListResponse::class.java
                        )
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                listResponse.message = e.message
            } finally {
                if (listResponse.errorCode == "jwt must be provided") {
                    listResponse.message = null
                }
                withContext(Dispatchers.Main) {
                    // Here the flag is cleared before the result is posted, the reverse of the
                    // book and video loads.
                    _isLoadingCategory.value = false
                    _listCategoriesResponse.value = listResponse
                }

            }
        }
    }

    /**
     * Mirrors listBookSubcategories with type "podcast" and GetPodcastSubcategoryResponseModel,
     * but never writes categoryId into the result.
     */
    fun listPodcastSubcategories(categoryId: String) {
        val userAccessToken = SessionPrefs.getAuthorizationHeader()
        if (userAccessToken.isEmpty()) return
        if (_isLoadingSubcategory.value == true) return
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                _isLoadingSubcategory.value = true
            }

            var listResponse: GetPodcastSubcategoryResponseModel =
                GetPodcastSubcategoryResponseModel()

            try {
                val service = PdfModule.createService()
                val result =
                    service.getPodcastSubcategories(categoryId, "podcast")

                if (result.raw().isSuccessful) {
                    listResponse = result.body()!!
                } else {
                    if (result.errorBody() != null) {
                        listResponse = Gson().fromJson(
                            result.errorBody()!!.charStream(),
                            GetPodcastSubcategoryResponseModel::class.java
                        )
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                listResponse.message = e.message
            } finally {
                if (listResponse.errorCode == "jwt must be provided") {
                    listResponse.message = null
                }
                withContext(Dispatchers.Main) {
                    // As with the category list, the shared flag drops to false before the podcast
                    // result reaches observers.
                    _isLoadingSubcategory.value = false
                    _listPodcastSubcategoriesResponse.value = listResponse
                }
            }
        }
    }

    /**
     * Needs the most preconditions of the four loads: a token, a subscribed user, an idle shared
     * flag and a non-empty categoryId, and it returns with nothing published if any one fails.
     */
    fun listVideoSubcategories(categoryId: String) {
        val userAccessToken = SessionPrefs.getAuthorizationHeader()
        if (userAccessToken.isEmpty()) return

        // Non-subscribers get no request and no result, so an observer of
        // listVideoSubcategoriesResponse keeps its previous value.
        val isUserSubscribed = UserSessionPrefs.isUserSubscribed
        if (!isUserSubscribed) return

        // An empty categoryId is rejected before launch, so no request is ever sent with a blank
        // path value.
        if (_isLoadingSubcategory.value == true || categoryId.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                _isLoadingSubcategory.value = true
            }

            var listResponse: GetVideoSubcategoryResponseModel =
                GetVideoSubcategoryResponseModel()

            try {
                val service = PdfModule.createService()
                val result =
                    service.getVideoSubcategories(categoryId, "video")

                if (result.raw().isSuccessful) {
                    listResponse = result.body()!!
                } else {
                    if (result.errorBody() != null) {
                        listResponse = Gson().fromJson(
                            result.errorBody()!!.charStream(),
                            GetVideoSubcategoryResponseModel::class.java
                        )
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                listResponse.message = e.message
            } finally {
                // The same missing-token rule as the other loads clears the message so observers
                // do not show it.
                if (listResponse.errorCode == "jwt must be provided") {
                    listResponse.message = null
                }
                withContext(Dispatchers.Main) {
                    // The result is posted before the flag is cleared, matching the book load.
                    _listVideoSubcategoriesResponse.value = listResponse
                    _isLoadingSubcategory.value = false
                }

            }
        }
    }

    /**
     * Launching on Main lets callers on any thread report network changes; the value is applied
     * later, not before this method returns.
     */
    fun updateNetworkState(state: NetworkState) {
        viewModelScope.launch(Dispatchers.Main) {
            _networkState.value = state
        }
    }
}
