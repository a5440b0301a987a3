/*
 * Loads a client's subcategories and the books of one subcategory, and exposes each result plus a
 * shared loading flag as LiveData. Each loader first checks its guards and returns without posting
 * anything if one fails. It then runs the request on the IO dispatcher and reduces success, error
 * body or exception to one response model. That model is posted on the main thread in a finally
 * block, so each call that passes its guards yields exactly one value and clears the flag.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory

import app.api.ApiClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import app.files.UserSessionPrefs
import app.pdf.PdfModule
import com.telvatix.elibrary.android.model.response.GetClientBooksResponseModel
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs

class ClientSubcategoryViewModel : ViewModel() {
    /**
     * Starts as false, so observers see "not loading" before the first call.
     */
    private val _loading = MutableLiveData<Boolean>().apply { value = false }

    private val _listSubCategoriesResponse = MutableLiveData<GetClientCategoryResponseModel>()
    val clientCategoryResponse: LiveData<GetClientCategoryResponseModel> get() = _listSubCategoriesResponse

    private val _getSubCatBooks = MutableLiveData<GetClientBooksResponseModel>()
    val clientSubcategoryBooks: LiveData<GetClientBooksResponseModel> get() = _getSubCatBooks

    fun listClientSubCategories(
        categoryId: String,
        type: String = "ebook"
    ) {
        // A missing auth header, no subscription or an empty category id ends the call with no
        // value posted and no loading change.
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) return
        if (!UserSessionPrefs.isUserSubscribed) {
            return
        }
        if (categoryId.isEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {

            withContext(Dispatchers.Main) { _loading.value = true }

            // This default model gives the finally block something to post if the request throws
            // before any assignment.
            var responseModel = GetClientCategoryResponseModel()

            try {
                val response = PdfModule.createService().getClientCategory(categoryId, type)

                if (response.isSuccessful) {

                    // A successful response with a null body throws here, and the catch turns that
                    // into a message on the default model.
                    responseModel = response.body()!!

                } else {
                    // With no error body, the empty default model is posted. Malformed JSON makes
                    // Gson throw, which the catch handles.
                    response.errorBody()?.let {
                        responseModel =
                            Gson().fromJson(
                                it.charStream(),
                                GetClientCategoryResponseModel::class.java
                            )

                    }
                }

            } catch (e: Throwable) {
                e.printStackTrace()
                responseModel.message = e.message
            } finally {
                // A missing-token error is not shown as a message
                if (responseModel.errorCode=="jwt must be provided"){
                    responseModel.message=null
                }


                withContext(Dispatchers.Main) {
                    _listSubCategoriesResponse.value = responseModel
                    _loading.value = false
                }
            }
        }
    }
    fun getClientSubcategoryBooks(
        categoryId: String,
        subCategoryId: String
    ) {
        if (!UserSessionPrefs.isUserSubscribed) {
            return
        }

        // This uses setValue directly, so the method must be called on the main thread.
        _loading.value = true

        viewModelScope.launch(Dispatchers.IO) {

            var responseModel = GetClientBooksResponseModel()

            try {
                val response = ApiClient.storeApi.getPrivateSubcategoryBooks(categoryId, subCategoryId)

                if (response.isSuccessful) {

                    responseModel = response.body()!!

                } else {
                    response.errorBody()?.let {
                        responseModel =
                            Gson().fromJson(
                                it.charStream(),
                                GetClientBooksResponseModel::class.java
                            )

                    }
                }

            } catch (e: Throwable) {
                e.printStackTrace()
                responseModel.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    _getSubCatBooks.value = responseModel
                    _loading.value = false
                }
            }
        }
    }
    /**
     * Both loaders share this flag, so it reflects whichever call finished last.
     */
    val isLoading: LiveData<Boolean> get() = _loading
}
