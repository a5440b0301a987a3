/*
 * Fetches one page of bibliography entries for a category and code, appends the mapped entries to
 * the view model's contents and stores the next page key, with tagLoading true for the call's
 * length.
 */
package app.books

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AllBooksViewModel.bibCategoryDeweyCoroutine(category: String?, code: String?, lastKey: String?) {
    withContext(Dispatchers.Main) {
        tagLoading.value = true
    }
    // Starting from an empty model means every path, including a thrown error that only sets the
    // message, still posts a result.
    var result = ResponseModel<BibResponseModel>()
    try {
        val response = ApiClient.storeApi.getBibliographyByDewey(category.orEmpty(), code.orEmpty(), lastEvaluatedKey = lastKey)
        if (response.isSuccessful) {
            result = response.body()!!
        } else {
            // An error body that is missing or does not parse leaves the empty model in place.
            val receivedBody = response.errorBody()?.string()?.parseResponseModel<BibResponseModel>()
            if (receivedBody != null)
                result = receivedBody
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        result.message = e.message
    } finally {
        // Contents are appended before extraBibsResult is set, so its observers already see the
        // new page; a null lastEvaluatedKey stops further paging.
        withContext(Dispatchers.Main) {
            val books = result.data?.ebooks?.map { ebook -> ebook?.mapToContentModel() }?.filterNotNull()
            if (books != null)
                contents.value?.addAll(books)
            this@bibCategoryDeweyCoroutine.lastKey.value = result.data?.lastEvaluatedKey
            tagLoading.value = false
            extraBibsResult.value = result
        }
    }
}
