/*
 * Uploads a cover for an ISBN: loading is set on the main thread, the request runs on the caller's
 * dispatcher, and finally publishes the resulting model on the main thread.
 */
package com.telvatix.elibrary.android.features.bib

import app.api.ApiServiceProvider
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.CoverBody
import com.telvatix.elibrary.android.model.response.BibCoverUpdateResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BibliographyViewModel.updateCoverBibliography(isbn: String, coverBody: CoverBody) {

    // START LOADING
    withContext(Dispatchers.Main) {
        showCoverBibLoading()
    }

    // Kept as the result when the error body is null.
    var resp = BibCoverUpdateResponseModel()

    try {
        val apiResponse = ApiServiceProvider.bibliographyService().uploadCover(isbn = isbn, requestModel = coverBody)

        if (apiResponse.isSuccessful) {
            // A successful reply with no body throws here, and the catch reports it.
            resp = apiResponse.body()!!
        } else {
            apiResponse.errorBody()?.let { responseBody ->
                resp = Gson().fromJson(
                    responseBody.charStream(),
                    BibCoverUpdateResponseModel::class.java
                )
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        // resp is still the default here, so only its message carries the failure.
        resp.message = e.message
    } finally {
        // STOP LOADING
        withContext(Dispatchers.Main) {
            finishCoverBibUpdate(resp = resp)
        }
    }
}
