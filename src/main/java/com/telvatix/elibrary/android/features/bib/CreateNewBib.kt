/*
 * Builds a create request from raw bibliography data plus draft and storage flags, sends it, and
 * posts the parsed success or error body to the view model's create response. The loading flag is
 * set on the main thread first and cleared together with that post.
 */
package com.telvatix.elibrary.android.features.bib

import app.api.ApiServiceProvider
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.CreateBibResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CreateBibDataBody
import unnamed.SendCreateBibDataBody

internal suspend fun BibliographyViewModel.createNewBib(
    bibDataBody: CreateBibDataBody?,
    isDraft: Boolean?,
    isDataCollectionAllowed: Boolean?,
) {
    withContext(Dispatchers.Main) {
        _isLoading.value = true
    }

    var resp = CreateBibResponseModel()

    try {
        val apiService = ApiServiceProvider.bibliographyService()
        // The caller's data-collection flag is sent as the storage-allowed field.
        val sendBody = SendCreateBibDataBody(
            rawBib = bibDataBody,
            isDraft = isDraft,
            isElibraryStorageAllowed = isDataCollectionAllowed
        )
        val response = apiService.createBibliography(requestBody = sendBody)
        if (response.isSuccessful) {
            // A null body makes this assertion throw, and the catch below then posts the default
            // model carrying the exception message.
            resp = response.body()!!
        } else {
            // Failed requests still carry a response model in the error body
            response.errorBody()?.let { errorBody ->
                val reader = errorBody.charStream()
                resp = Gson().fromJson(
                    reader,
                    CreateBibResponseModel::class.java
                )
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        resp.message = t.message
    } finally {
        withContext(Dispatchers.Main) {
            _isLoading.value = false
            _createBibResponse.value = resp
        }
    }
}
