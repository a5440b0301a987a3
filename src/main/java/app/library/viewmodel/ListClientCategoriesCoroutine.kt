/*
 * Fetches the private category list with the given token and, when the reply has status true, asks
 * the view model to load sub-categories for each returned category id.
 */
package app.library.viewmodel

import app.library.CategoryListResponse
import app.pdf.PdfModule
import com.google.gson.Gson

@Suppress("FunctionName")
internal suspend fun listClientCategoriesCoroutine(viewModel: LibraryViewModel, authToken: String) {
    var response: CategoryListResponse = CategoryListResponse()
    try {
        val httpResponse = PdfModule.createService().getPrivateCategories(
            authToken,
        )
        if (httpResponse.isSuccessful) {
            // A successful reply is assumed to carry a body; a null body throws here and is
            // handled by the catch below.
            response = httpResponse.body()!!
        } else {
            val errorBody = httpResponse.errorBody()
            if (errorBody != null) {
                // The error body is parsed into the same model, so status, errorCode and message
                // come from the server's error reply.
                response = Gson().fromJson(errorBody.charStream(), CategoryListResponse::class.java)
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        // On any exception the empty default model is kept, with only the exception message set.
        response.message = t.message
    } finally {
        // A missing token is not reported to the user
        if (response.errorCode == "jwt must be provided") {
            response.message = null
        }
        if (response.status == true) {
            // Null categories and null ids are skipped.
            response.data?.categories?.forEach { category ->
                category?.categoryId?.let { viewModel.loadSubCategory(it, authToken) }
            }
        }
    }
}
