/*
 * Asks the bibliography service to change one item's status. It calls the loading hook on the main
 * thread first and the done hook from finally, so every start gets a completion.
 */
package com.telvatix.elibrary.android.features.bib

import app.api.ApiServiceProvider
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.BibStatusResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BibliographyViewModel.changeBibliographyStatus(
    barcode: String,
    status: Int,
    branchUID: String
) {
    withContext(Dispatchers.Main)
    {
        changeBibliographyStatusLoading()
    }
    // Starting from a default model means a thrown error still yields a response, carrying only
    // the exception message.
    var resp = BibStatusResponseModel()
    try {
        val response = ApiServiceProvider.bibliographyService().updateBibliographyStatus(barcode, status, branchUID)
        if (response.isSuccessful) {
            resp = response.body()!!
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                // Error bodies are parsed into the same model, so the server's error fields reach
                // the caller.
                resp =
                    Gson().fromJson(
                        errorBody.charStream(),
                        BibStatusResponseModel::class.java
                    )
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        resp.message = e.message
    } finally {
        withContext(Dispatchers.Main)
        {
            changeBibliographyStatusDone(resp)
        }
    }
}
