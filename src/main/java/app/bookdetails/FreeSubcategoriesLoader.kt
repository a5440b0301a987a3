/*
 * Fetches free ebook contents for one category and reports them to the book details view model.
 * The start action raises isLicensing on the main thread before the request. The finish action
 * runs from finally, lowers the flag and posts the result, so the flag is reset even when the
 * request throws.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.pdf.PdfModule

class FreeSubcategoriesLoader(private val categoryId: String, private val viewModel: BookDetailsViewModel) {
    suspend fun run() {
        withContext(Dispatchers.Main) { FreeSubcategoriesStartAction(viewModel).run() }
        var result = GetCategoryResponseModel()
        try {
            val api = PdfModule.createService()
            // The content type is fixed to ebook for every call.
            val response = api.getFreeStoreCategoryContents(categoryId, "ebook")
            if (response.isSuccessful) result = response.body()!!
            else if (response.errorBody() != null) {
                val gson = Gson()
                // A non-success body is read as the same model, so the server's error code and
                // message reach the view model.
                result = gson.fromJson(response.errorBody()!!.charStream(), GetCategoryResponseModel::class.java)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            // If body()!! threw, result is still the initial empty model, which then carries only
            // this message.
            result.message = t.message
        } finally {
            // A missing token is not shown as an error message
            if (result.errorCode == "jwt must be provided") result.message = null
            withContext(Dispatchers.Main) { FreeSubcategoriesFinishAction(result, viewModel).run() }
        }
    }
}
