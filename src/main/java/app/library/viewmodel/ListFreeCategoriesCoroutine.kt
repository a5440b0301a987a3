/*
 * Loads the free category summary and publishes it to the view model, then starts book and content
 * loads for every category when the status is true. The loading flag is set before the request and
 * cleared in finally, so it resets whether the call succeeds, returns an error or throws. Both
 * view model writes happen on the main dispatcher.
 */
package app.library.viewmodel

import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel
import app.pdf.PdfModule
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("FunctionName")
internal suspend fun listFreeCategoriesCoroutine(viewModel: LibraryViewModel) {
    // The flag is set on Main before any network work starts.
    withContext(Dispatchers.Main) {
        viewModel.isSegmentLoading.value = true
    }

    var response: ListCategoriesResponseModel = ListCategoriesResponseModel()
    try {
        // No token is sent for this list.
        val httpResponse = PdfModule.createService().getFreeCategories()
        if (httpResponse.isSuccessful) {
            response =
                httpResponse.body()!!
        } else {
            val errorBody = httpResponse.errorBody()
            if (errorBody != null) {
                // A non-success reply is read from its error body into the same model.
                response =
                    Gson().fromJson(errorBody.charStream(), ListCategoriesResponseModel::class.java)
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        // On an exception the published response is the empty default with only message set.
        response.message = t.message
    } finally {
        // A missing token is not reported to the user
        if (response.errorCode == "jwt must be provided") {
            // Only the message is cleared, so errorCode and status remain as received.
            response.message = null
        }

        withContext(Dispatchers.Main) {
            // The response is published before any per-category load starts.
            viewModel.categoriesSummaryResponse.value = response
            viewModel.isSegmentLoading.value = false
        }

        if (response.status == true) {
            // Each category with a non-null UID triggers two loads, books with "Rent" and contents
            // with "Free", both passing false and null.
            response.data?.categories?.forEach { category ->
                category?.categoryUID?.let {
                    viewModel.loadCategoryBooks(
                        it,
                        "Rent",
                        false,
                        null
                    )
                }

                category?.categoryUID?.let {
                    viewModel.loadCategoryContents(
                        it,
                        "Free",
                        false,
                        null
                    )
                }
            }
        }
    }
}
