/*
 * Loads the sub-categories of one category into the view model's rentSubCategories map, skipping
 * the request when that map already has an entry for categoryId. isFreeLoading is raised on the
 * main thread while the request runs. Only a response whose status is true is stored.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PublicSubCategoriesLoader(
    private val categoryId: String,
    private val parentId: String,
    private val viewModel: LibraryViewModel,
) {
    suspend operator fun invoke() {
        // A stored entry skips both the loading flag and the network call.
        if (viewModel.rentSubCategories.value?.get(categoryId) != null) {
            return
        }
        withContext(Dispatchers.Main) {
            viewModel.isFreeLoading.value = true
        }
        var objectResponse = GetCategoryResponseModel()
        try {
            val publicService = ApiClient.publicService
            val response = publicService.getCategoryContents(parentId, categoryId)
            if (response.isSuccessful) {
                objectResponse = response.body()!!
            } else {
                // Records the HTTP status as text, for example 404 becomes "404".
                objectResponse.errorCode = response.code().toString()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            if (objectResponse.status == true) {
                // Uses categoryId as the key, the same key the check at the start of invoke reads.
                viewModel.rentSubCategories.value!!.put(categoryId, objectResponse)
            }
            withContext(Dispatchers.Main) {
                viewModel.isFreeLoading.value = false
                // The result of this check is not used.
                objectResponse.status == true
            }
        }
    }
}
