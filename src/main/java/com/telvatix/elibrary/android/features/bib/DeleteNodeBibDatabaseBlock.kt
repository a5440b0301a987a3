/*
 * Asks the bibliography service to delete the scan upload for one file UID and reports the outcome
 * to the view model. The loading flag is raised on the main thread before the call, and the result
 * is handed over there afterwards.
 */
package com.telvatix.elibrary.android.features.bib

import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.DeleteNodeResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ApiServiceProvider

class DeleteNodeBibDatabaseBlock(
    private val fileUID: String,
    private val model: BibliographyViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.Main) { model._isLoading.value = true }
        var resp = DeleteNodeResponseModel()
        try {
            val response = ApiServiceProvider.bibliographyService().deleteScanUpload(fileUID)
            if (response.raw().isSuccessful) {
                resp = response.body()!!
            } else {
                // Failed calls carry the same JSON model in their error body
                val errorBody = response.errorBody()
                // With no error body, resp stays the empty default model.
                if (errorBody != null) {
                    val gson = Gson()
                    resp = gson.fromJson(errorBody.charStream(), DeleteNodeResponseModel::class.java)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The message goes onto the default model, so the view model still gets some text to
            // show.
            resp.message = e.message
        } finally {
            // Because this runs in finally, the view model gets a response on success, on failure
            // and on exception.
            withContext(Dispatchers.Main) { model.deleteNodeBibDatabaseDone(resp) }
        }
    }
}
