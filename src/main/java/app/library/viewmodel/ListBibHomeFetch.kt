/*
 * Fetches an age group's homepage sections from the store API and publishes them to the
 * LibraryViewModel on the main thread, raising isCategoriesLoading before the request and clearing
 * it in the finally block.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListBibHomeResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the homepage sections of an age group ("bibliography" or "equipment").
 */
internal class ListBibHomeFetch(
    private val ageGroup: String?,
    private val viewModel: LibraryViewModel,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.isCategoriesLoading.value = true
        }
        var result = ListBibHomeResponseModel()
        try {
            val response = ApiClient.storeApi.getHomepageByType(ageGroup!!, true)
            if (response.isSuccessful) {
                result = response.body()!!
            } else {
                // A failed response is read straight from its error body with Gson; without an
                // error body, the empty default model is published.
                response.errorBody()?.let {
                    result = Gson().fromJson(it.charStream(), ListBibHomeResponseModel::class.java)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            result.message = t.message
        } finally {
            // For this error code the message is emptied, so observers receive the failed model
            // without text to show.
            if (result.errorCode == "jwt must be provided") {
                result.message = null
            }
            withContext(Dispatchers.Main) {
                // Other age groups publish nothing; only the loading flag is cleared.
                when (ageGroup) {
                    "bibliography" -> viewModel.bibHomeResponse.value = result
                    "equipment" -> viewModel.bibHomeSummaryResponse.value = result
                }
                viewModel.isCategoriesLoading.value = false
            }
        }
    }
}
