/*
 * Fetches author suggestions for a keyword and publishes them on the main thread. The loading flag
 * is raised before the request and cleared in finally, so it is reset on every outcome.
 */
package com.telvatix.elibrary.android.features.bib

import app.api.ApiServiceProvider
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.AutoCompleteListStringResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BibliographyViewModel.loadAutoCompleteAuthors(keyword: String?) {
    withContext(Dispatchers.Main) {
        _isLoading.value = true
    }

    var resp = AutoCompleteListStringResponseModel()
    try {
        val response =
            ApiServiceProvider.bibliographyService().autoCompleteAuthors(keyword, null, null)
        resp = if (response.raw().isSuccessful) {
            response.body()!!
        } else {
            // A failed response with no error body keeps the empty default model.
            response.errorBody()?.let {
                Gson().fromJson(it.charStream(), AutoCompleteListStringResponseModel::class.java)
            } ?: resp
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        // The message lands on the default model, since resp is only reassigned after a parse
        // succeeds.
        resp.message = throwable.message
    } finally {
        withContext(Dispatchers.Main) {
            _isLoading.value = false
            _autoCompleteAuthorResponse.value = resp
        }
    }
}
