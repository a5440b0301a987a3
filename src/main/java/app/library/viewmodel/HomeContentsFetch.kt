/*
 * Loads the private home for a section through the store API and turns a success, an error body or
 * an exception into one overviews response. It then publishes that response with the page title on
 * the main thread.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LibraryViewModel.homeContentsFetch(sectionId: String, pageTitle: String?) {
    withContext(Dispatchers.Main) {
        isRentLoading.value = true
    }


    // Starts from a default model, so a thrown exception still publishes a result that carries its
    // message.
    var savedResult = ListClientOverviewsResponseModel()

    try {
        val response = ApiClient.storeApi.getPrivateHome(sectionId)
        if (response.isSuccessful)
            savedResult = response.body()!!
        else
            response.errorBody()?.apply {
                savedResult = Gson().fromJson(
                    charStream(),
                    ListClientOverviewsResponseModel::class.java
                )
            }

    } catch (e: Throwable) {
        e.printStackTrace()
        savedResult.message = e.message
    } finally {
        // Runs after a success, an error or an exception, and clears the rent loading flag.
        withContext(Dispatchers.Main) {
            savedResult.data?.overridePageTitle = pageTitle
            clientOverviewsResponse.value = savedResult
            isRentLoading.value = false
        }
    }
}
