/*
 * Fetches one category's free contents and caches them in LibraryViewModel's rentCategories map
 * under categoryId. fetch returns early if that key is already cached. Otherwise it raises
 * isBibLoading on Main, calls the API with groupId and categoryId, and clears the flag in finally.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubCategoriesFetch(
    private val categoryId: String,
    private val groupId: String,
    private val viewModel: LibraryViewModel
) {

    suspend fun fetch() {
        // Already cached for this category
        if (viewModel.rentCategories.value?.get(categoryId) != null) {
            return
        }
        withContext(Dispatchers.Main) { viewModel.isBibLoading.value = true }
        var body = GetCategoryResponseModel()
        try {
            val response = ApiClient.publicService.getFreeCategoryContents(groupId, categoryId)
            if (response.raw().isSuccessful) {
                body = response.body()!!
            } else {
                // Keeps the HTTP status code as text on the otherwise empty model.
                body.errorCode = response.raw().code.toString()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            if (body.status == true) {
                // Only responses whose status is true are cached, so a failed category is
                // requested again on the next call; the map must already exist, because value!!
                // throws otherwise, and this write runs on the caller's dispatcher rather than
                // Main.
                viewModel.rentCategories.value!![categoryId] = body
            }
            withContext(Dispatchers.Main) {
                viewModel.isBibLoading.value = false
                if (body.status == true) {
                }
            }
        }
    }
}
