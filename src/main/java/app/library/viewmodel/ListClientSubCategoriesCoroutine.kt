/*
 * Fetches one category's details and caches them in the view model's clientCategories map under
 * the category id, skipping the request when that id is already cached. Only replies with status
 * true are stored, so a failed id is requested again on the next call.
 */
package app.library.viewmodel

import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel
import app.pdf.PdfModule
import com.google.gson.Gson

@Suppress("FunctionName")
internal suspend fun listClientSubCategoriesCoroutine(viewModel: LibraryViewModel, categoryId: String, authToken: String) {
    // An existing entry short-circuits the call before any network work.
    if (viewModel.clientCategories.value?.get(categoryId) != null) {
        return
    }

    var response: GetClientCategoryResponseModel = GetClientCategoryResponseModel()
    try {
        val httpResponse = PdfModule.createService().getClientCategory(
            categoryId,
            authToken
        )
        if (httpResponse.isSuccessful) {
            // A successful reply is assumed to carry a body; a null body throws and is handled by
            // the catch.
            response = httpResponse.body()!!
        } else {
            val errorBody = httpResponse.errorBody()
            if (errorBody != null) {
                // A non-success reply's error body is read into the same model.
                response =
                    Gson().fromJson(errorBody.charStream(), GetClientCategoryResponseModel::class.java)
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        // An exception leaves the empty default model with only its message set, whose status is
        // not expected to be true, so nothing is cached.
        response.message = t.message
    } finally {
        // A missing token is not reported to the user
        if (response.errorCode == "jwt must be provided") {
            response.message = null
        }

        if (response.status == true) {
            // The existing map is changed in place; the value itself is not reassigned.
            viewModel.clientCategories.value!!.put(categoryId, response)
        }
    }
}
