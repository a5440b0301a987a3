/*
 * Fetches store contents for one category and reports them to the book details view model. It
 * follows the same order as the free loader: raise isLicensing on the main thread, request, then
 * lower the flag and publish from finally. It differs only in the endpoint and the
 * categoryListResponse target.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.pdf.PdfModule

class SubcategoriesLoader(private val categoryId: String, private val viewModel: BookDetailsViewModel) {
    suspend fun run() {
        withContext(Dispatchers.Main) { SubcategoriesStartAction(viewModel).run() }
        var result = GetCategoryResponseModel()
        try {
            val api = PdfModule.createService()
            // Unlike the free variant, no content type is passed.
            val response = api.getStoreCategoryContents(categoryId)
            if (response.isSuccessful) result = response.body()!!
            else if (response.errorBody() != null) {
                val gson = Gson()
                // Error bodies are parsed into the same model, so the server's error code and
                // message are kept.
                result = gson.fromJson(response.errorBody()!!.charStream(), GetCategoryResponseModel::class.java)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            // A null success body also reaches here through the !!, leaving the empty initial
            // model with this message.
            result.message = t.message
        } finally {
            // A missing token is not shown as an error message
            if (result.errorCode == "jwt must be provided") result.message = null
            withContext(Dispatchers.Main) { SubcategoriesFinishAction(result, viewModel).run() }
        }
    }
}
