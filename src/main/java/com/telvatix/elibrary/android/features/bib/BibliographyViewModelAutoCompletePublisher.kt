/*
 * Fetches publisher suggestions for a keyword and hands a response model back to the view model.
 * The loading state is shown on the main thread first, the service call runs in the caller's
 * context, and the finally block posts the built model on the main thread.
 */
package com.telvatix.elibrary.android.features.bib

import app.api.ApiServiceProvider
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.AutoCompleteListPublisherResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BibliographyViewModel.autoCompletePublisher(
    keyword: String
) {
    withContext(Dispatchers.Main) {
        showAutoCompletePublisherLoading()
    }

    // The empty default model gives the finally block something to post if the call throws before
    // any response is assigned.
    var modelResponse: AutoCompleteListPublisherResponseModel =
        AutoCompleteListPublisherResponseModel()

    try {
        val response = ApiServiceProvider.bibliographyService().autoCompletePublishers(
            keyword,
            null,
            null,
        )

        if (response.raw().isSuccessful) {
            modelResponse = response.body()!!
        } else {
            // If a failed response has no error body, the empty default model is posted with no
            // message.
            response.errorBody()?.let {
                val jsonParse = Gson()
                modelResponse = jsonParse.fromJson(
                    it.charStream(),
                    AutoCompleteListPublisherResponseModel::class.java
                )
            }
        }

    } catch (e: Throwable) {
        e.printStackTrace()
        modelResponse.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            setAutoCompletePublisherResult(modelResponse)
        }
    }
}
