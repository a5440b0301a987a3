/*
 * Validates an ISBN through the bibliography service. It raises the loading flag on the main
 * thread first and, in finally, clears it and publishes the response.
 */
package com.telvatix.elibrary.android.features.bib

import app.api.ApiServiceProvider
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.BibISBNResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BibliographyViewModel.checkBibISBN(isbn: String)
{
    withContext(Dispatchers.Main)
    {
        _isLoading.value = true
    }
    // On a thrown error, this empty default model is published with only the exception message
    // set.
    var resp = BibISBNResponseModel()
    try
    {
        val response = ApiServiceProvider.bibliographyService().validateIsbn( isbn)
        if (response.isSuccessful)
        {
            resp = response.body()!!
        }
        else
        {
            val errorBody = response.errorBody()
            if (errorBody != null)
            {
                // Non-success bodies are parsed into the same model, so server error fields are
                // kept.
                resp = Gson().fromJson(errorBody.charStream(), BibISBNResponseModel::class.java)
            }
        }
    }
    catch (e: Throwable)
    {
        e.printStackTrace()
        resp.message = e.message
    }
    finally
    {
        withContext(Dispatchers.Main)
        {
            _isLoading.value = false
            _getBibISBNResponse.value = resp
        }
    }
}
