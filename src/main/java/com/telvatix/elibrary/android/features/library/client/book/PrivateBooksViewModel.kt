/*
 * Keeps a paged list of private e-books and fetches pages from the store API. listPrivateBooks
 * makes the request on the IO dispatcher and builds a ResponseModel from the success body, a
 * parsed error body or the caught exception's message. Back on the main thread it merges the
 * ebooks into the list, stores the paging key and publishes the model. initBookList and
 * initLastKey set the list and key directly.
 */
package com.telvatix.elibrary.android.features.library.client.book

import app.api.ApiClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.ClientContentsResponseModel
import com.telvatix.elibrary.android.model.response.ListVideosResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.LiveDataHelper
import app.ui.parseResponseModel

class PrivateBooksViewModel : ViewModel() {
    /**
     * The list is changed in place with addAll and clear, and LiveData notifies observers only on
     * setValue or postValue, so those changes do not reach observers of books by themselves.
     */
    private val _books = MutableLiveData<MutableList<ContentModel>>()
    private val _evaluatedKey = MutableLiveData<ListVideosResponseModel.EvaluatedKey>()
    private val _listPrivateBooksResponse =
        MutableLiveData<ResponseModel<ClientContentsResponseModel>>()
    private val _loading = MutableLiveData<Boolean>()

    val books: LiveData<MutableList<ContentModel>> get() = _books
    val evaluatedKey: LiveData<ListVideosResponseModel.EvaluatedKey> get() = _evaluatedKey
    val listPrivateBooksResponse: LiveData<ResponseModel<ClientContentsResponseModel>> get() = _listPrivateBooksResponse
    val isLoading: LiveData<Boolean> get() = _loading

    init {
        _loading.value = false
        LiveDataHelper.initialize(_books)
    }

    fun initBookList(items: List<ContentModel>) {
        LiveDataHelper.initialize(_books)
        _books.value?.addAll(items)
    }


    fun initLastKey(evaluatedKey: ListVideosResponseModel.EvaluatedKey?) {
        _evaluatedKey.value = evaluatedKey
    }

    fun listPrivateBooks(evaluatedKey: String? = null) {
        // Calls made while a request is in flight are dropped. The flag is raised before the
        // coroutine is launched.
        if (_loading.value == true) {
            return
        }
        _loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                _loading.value = true
            }
            // Starts empty so that the catch block has a model to record the exception message on,
            // even when no body was read.
            var model = ResponseModel<ClientContentsResponseModel>()
            try {
                val response =
                    ApiClient.storeApi.getPrivateEbooks("ebook", evaluatedKey)

                if (response.isSuccessful) {
                    model = response.body()!!
                } else {
                    // An HTTP error body is parsed as the same response shape; if that gives null,
                    // the empty model is kept.
                    response.errorBody()?.string()?.parseResponseModel<ClientContentsResponseModel>()?.let {
                        model = it
                    }
                }

            } catch (th: Throwable) {
                th.printStackTrace()
                model.message = th.message
            } finally {
                // Because this is a finally block, the flag is cleared and a response is published
                // on success and on failure alike.
                withContext(Dispatchers.Main) {
                    model.data?.let { _models ->
                        _models.ebooks?.let { answers ->
                            if (evaluatedKey == null) {
                                _books.value?.clear()
                            }
                            _books.value?.addAll(answers.filterNotNull())
                        }
                        // A response with no key ends the paging.
                        _evaluatedKey.value = _models.lastEvaluatedKey
                    }
                    // Set even when the model holds only an error message, so observers can show
                    // it.
                    _listPrivateBooksResponse.value = model
                    _loading.value = false
                }
            }
        }
    }
}
