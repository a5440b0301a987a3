/*
 * Requests a generated call number from the bibliography service for a Dewey number, a title and
 * an author name. The loading block runs on the main thread before the network call and the result
 * block runs there after it. So the view model's loading flag goes up before the request and comes
 * down once the response is stored.
 */
package com.telvatix.elibrary.android.features.bib

import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GenerateCallNumberResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ApiServiceProvider

class GenerateCallNumberBlock(
    private val deweyNumber: String,
    private val title: String,
    private val authorName: String,
    private val model: BibliographyViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            GenerateCallNumberLoadingBlock(model).run()
        }

        var resp = GenerateCallNumberResponseModel()
        try {
            val response = ApiServiceProvider.bibliographyService().generateCallNumber(
                deweyNumber, title, authorName
            )
            if (response.raw().isSuccessful) {
                resp = response.body()!!
            } else {
                // Failed calls carry the same JSON model in their error body
                val errorBody = response.errorBody()
                // Without an error body, resp stays the empty default model.
                if (errorBody != null) {
                    val gson = Gson()
                    resp = gson.fromJson(errorBody.charStream(), GenerateCallNumberResponseModel::class.java)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only the message is set, on the default model, for the result block to pass on.
            resp.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // Being in finally, the loading flag is cleared even when the request throws.
                GenerateCallNumberResultBlock(model, resp).run()
            }
        }
    }
}
