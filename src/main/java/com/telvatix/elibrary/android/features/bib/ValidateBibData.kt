/*
 * Sends bibliography data for validation and always turns the outcome into a
 * ValidateBibResponseModel for the view model. The loading state is shown on the main thread
 * first. A successful body, a parsed error body, or an exception's message fills the response, and
 * finally hands it to finishValidateBibData on the main thread.
 */
package com.telvatix.elibrary.android.features.bib

import app.api.ApiServiceProvider
import com.google.gson.Gson
import unnamed.CreateBibDataBody
import com.telvatix.elibrary.android.model.response.ValidateBibResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun BibliographyViewModel.runValidateBibData(bibDataBody: CreateBibDataBody) {
    withContext(Dispatchers.Main) {
        showValidateLoading()
    }

    // Default used if the error body is missing or a call throws; the catch writes the exception
    // message into it.
    var response = ValidateBibResponseModel()
    try {
        val res = ApiServiceProvider.bibliographyService()
            .validateBibliography(requestModel = bibDataBody)

        if (res.isSuccessful) {
            response = res.body()!!
        } else {
            res.errorBody()
                ?.let { errBody ->
                    errBody.charStream()
                        .let { reader -> Gson().fromJson(reader, ValidateBibResponseModel::class.java) }
                        .let { validateBibResponseModel ->
                            response = validateBibResponseModel
                        }
                }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        response.message = t.message
    } finally {
        // Runs in finally, so the loading started above is ended on every path, success, error or
        // exception.
        withContext(Dispatchers.Main) { finishValidateBibData(response) }
    }
}
