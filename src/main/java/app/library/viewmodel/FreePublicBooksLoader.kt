package app.library.viewmodel

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FreePublicBooksLoader(private val category: String, private val viewModel: LibraryViewModel) {

    suspend fun load() {
        withContext(Dispatchers.Main) { viewModel.isFreeLoading.value = true }
        var result = ResponseModel<ContentsResponseModel>()
        try {
            val body = ApiClient.publicService.getFreeCategoryContents(category)

            if (body.isSuccessful) {
                result = body.body()!!
            } else {
                body.errorBody()?.charStream()?.parseResponseModel()?.let { result = it }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // On an exception, the published model is the empty default with only its message set.
            result.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // The flag is shared with PublicBooksLoader, but this result goes to
                // contentsPageResponseLive rather than publicContentsResponse.
                viewModel.isFreeLoading.value = false
                viewModel.contentsPageResponseLive.value = result
            }
        }
    }

}
