/*
 * Loads the free ebook contents of one store category into the view model's freeCategories map,
 * unless the category is already there. It raises isBibLoading on the main thread and calls the
 * service. A successful body or a JSON error body becomes the GetCategoryResponseModel. Whatever
 * the outcome, it then lowers the flag and runs onComplete on the main thread.
 */
package app.library.viewmodel

import app.main.LicenseActionHandler
import app.pdf.PdfModule
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LibraryViewModel.listFreeSubcategoriesCoroutine(
    categoryKey: String,
    loading: Boolean,
    onComplete: (() -> Unit)?
) {
    val cached = freeCategories.value?.get(categoryKey)
    // A cached entry ends the call at once, so isBibLoading is not changed and onComplete is not
    // called.
    if (cached != null) {
        return
    }

    withContext(Dispatchers.Main) {
        this@listFreeSubcategoriesCoroutine.isBibLoading.value = loading
    }

    // Starts as an empty model so that a thrown call still leaves a response for the finally block
    // to inspect and flag with the error message.
    var response = GetCategoryResponseModel()
    try {
        val service = PdfModule.createService()
        val result = service.getFreeStoreCategoryContents(categoryKey, "ebook")

        if (result.isSuccessful) {
            response = result.body()!!
        } else {
            val errorBody = result.errorBody()
            if (errorBody != null) {
                val stream = errorBody.charStream()
                val parser = Gson()
                response = parser.fromJson(stream, GetCategoryResponseModel::class.java)
            }
        }
    } catch (error: Throwable) {
        error.printStackTrace()
        response.message = error.message
    } finally {
        // A response with this error code keeps no message.
        if (response.errorCode == "jwt must be provided") {
            response.message = null
        }

        // Only successful responses are cached
        if (response.status == true) {
            freeCategories.value!!.put(categoryKey, response)
        }

        withContext(Dispatchers.Main) {
            this@listFreeSubcategoriesCoroutine.isBibLoading.value = false
            onComplete?.invoke()
        }
    }
}
