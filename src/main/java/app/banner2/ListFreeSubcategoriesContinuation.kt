/*
 * Loads the free store's ebook contents for a category id and passes their data to the opener,
 * raising the view model's loading flag for the duration.
 */
package app.banner2

import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import app.library.listeners.FreeSubCategoryOpener
import app.pdf.PdfModule

suspend fun ListFreeSubcategoriesContinuation(
    id: String,
    viewModel: BannerViewModel,
    onGetCategory: FreeSubCategoryOpener
) {
    withContext(Dispatchers.Main) {
        viewModel.loading.postValue(true)
    }
    var result = GetCategoryResponseModel()
    try {
        val response = PdfModule.createService().getFreeStoreCategoryContents(id, "ebook")
        if (response.isSuccessful) {
            result = response.body()!!
        } else {
            // A failed response's body is read with the same model, so its errorCode can be
            // checked below; with no error body the empty model stays.
            response.errorBody()?.let {
                result = Gson().fromJson(
                    it.charStream(),
                    GetCategoryResponseModel::class.java
                )
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        result.message = e.message
    } finally {
        // A missing token is not reported as a message
        if (result.errorCode == "jwt must be provided") {
            result.message = null
        }
        // Runs on the main thread under NonCancellable, so a cancelled caller still clears
        // loading; nothing is opened when data is null.
        withContext(NonCancellable + Dispatchers.Main) {
            viewModel.loading.postValue(false)
            result.data?.let { onGetCategory(it) }
        }
    }
}
