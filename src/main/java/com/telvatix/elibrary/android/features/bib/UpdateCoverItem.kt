/*
 * Uploads a cover for an item code, mirroring the bibliography upload but reporting through the
 * item-cover response field instead.
 */
package com.telvatix.elibrary.android.features.bib

import app.api.ApiServiceProvider
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.CoverBody
import com.telvatix.elibrary.android.model.response.BibCoverUpdateResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BibliographyViewModel.updateCoverItem(itemCode: String, coverBody: CoverBody) {

    // START LOADING
    withContext(Dispatchers.Main) {
        showCoverItemLoading()
    }

    // Stays the result when an unsuccessful reply has no error body.
    var resp = BibCoverUpdateResponseModel()

    try {
        val apiResponse = ApiServiceProvider.bibliographyService().uploadItemCover(itemCode = itemCode, requestBody = coverBody)

        if (apiResponse.isSuccessful) {
            // A null body on success throws, so the catch turns it into a message.
            resp = apiResponse.body()!!
        } else {
            // Error bodies are parsed into the same model type as successful replies.
            apiResponse.errorBody()?.let { responseBody ->
                resp = Gson().fromJson(
                    responseBody.charStream(),
                    BibCoverUpdateResponseModel::class.java
                )
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        // Every assignment in try follows its throwing call, so resp is still the default.
        resp.message = e.message
    } finally {
        // STOP LOADING
        withContext(Dispatchers.Main) {
            finishCoverItemUpdate(resp = resp)
        }
    }
}
