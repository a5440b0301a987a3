/*
 * Requests a bibliography's status by barcode and publishes the result to the view model's state.
 * The loading flag is raised on the main thread before the call and cleared in the same
 * main-thread block that posts the response.
 */
package com.telvatix.elibrary.android.features.bib

import app.api.ApiServiceProvider
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.BibStatusResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BibliographyViewModel.checkBibliographyStatus(
    barcode: String?
) {
    withContext(Dispatchers.Main) {
        _isLoading.value = true
    }

    // Starts as an empty model so that a response object is still posted when the request throws.
    var resp = BibStatusResponseModel()

    try {
        val apiService = ApiServiceProvider.bibliographyService()
        val response = apiService.getBibliographyStatus(barcode = barcode)
        if (response.isSuccessful) {
            resp = response.body()!!
        } else {
            // Failed requests still carry a status model in the error body
            response.errorBody()?.let { errorBody ->
                val reader = errorBody.charStream()
                val gson = Gson()
                resp = gson.fromJson(
                    reader,
                    BibStatusResponseModel::class.java
                )
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        resp.message = t.message
    } finally {
        // Runs after success, an error body or an exception alike, so the flag reset and the post
        // always happen together.
        withContext(Dispatchers.Main) {
            _isLoading.value = false
            _checkBibStatusResponse.value = resp
        }
    }
}
