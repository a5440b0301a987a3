/*
 * Fetches keyword suggestions the same way as the author lookup, sharing its loading flag. The
 * result is always published, together with the cleared flag, from finally on the main thread.
 */
package com.telvatix.elibrary.android.features.bib

import app.api.ApiServiceProvider
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.AutoCompleteListStringResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BibliographyViewModel.loadAutoCompleteKeywords(keyword: String?) {
    withContext(Dispatchers.Main) {
        _isLoading.value = true
    }
    var resp = AutoCompleteListStringResponseModel()
    try {
        val response =
            ApiServiceProvider.bibliographyService().autoCompleteKeywords(keyword, null, null)
        resp = if (response.raw().isSuccessful) {
            response.body()!!
        } else {
            // If there is no error body, the empty default model is published.
            response.errorBody()?.let {
                Gson().fromJson(it.charStream(), AutoCompleteListStringResponseModel::class.java)
            } ?: resp
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        // Any thrown error, including a null success body, ends here with its message set on the
        // default model.
        resp.message = throwable.message
    } finally {
        withContext(Dispatchers.Main) {
            _isLoading.value = false
            _autoCompleteKeywordResponse.value = resp
        }
    }
}
