/*
 * Loads set-name suggestions for a keyword in the same steps as the publisher lookup. It raises
 * the loading flag on the main thread, calls the service, then posts the model from the finally
 * block on the main thread.
 */
package com.telvatix.elibrary.android.features.bib

import app.api.ApiServiceProvider
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.AutoCompleteListStringResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BibliographyViewModel.autoCompleteSetName(
    keyword: String
) {
    withContext(Dispatchers.Main) {
        autoCompleteSetNameLoading()
    }

    var modelResponse: AutoCompleteListStringResponseModel =
        AutoCompleteListStringResponseModel()

    try {
        val response = ApiServiceProvider.bibliographyService().autoCompleteSets(
            keyword,
            null,
            null,
        )

        if (response.raw().isSuccessful) {
            // A successful response with no body makes this assertion throw, and the catch then
            // records that message on the default model.
            modelResponse = response.body()!!
        } else {
            response.errorBody()?.let {
                val jsonParse = Gson()
                modelResponse = jsonParse.fromJson(
                    it.charStream(),
                    AutoCompleteListStringResponseModel::class.java
                )
            }
        }

    } catch (e: Throwable) {
        e.printStackTrace()
        modelResponse.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            autoCompleteSetNameDone(modelResponse)
        }
    }
}
