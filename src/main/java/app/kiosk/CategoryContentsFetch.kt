/*
 * The fetch sets loading on Main, then calls the service on the caller's dispatcher with the view
 * model's stored key. The callback gets a model from one of three sources: the success body, the
 * parsed error body, or an empty model carrying the exception's message. The finally block always
 * runs on Main, so the key update, clearing loading and the callback happen even after a failure.
 */
package app.kiosk

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the next page of one kiosk category's ebooks (GET kiosk/categories/{categoryId}), 48 a
 * page from the category's kept key, and hands the answer to the callback on Main, failures
 * included.
 */
class CategoryContentsFetch(
    private val categoryId: Int,
    private val sortType: String?,
    private val isAsc: Boolean?,
    private val isRentable: Boolean?,
    private val viewModel: KioskViewModel,
    private val callback: (ResponseModel<ContentsLastKeyStringResponseModel>) -> Unit,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) { viewModel.loading.value = true }
        var model = ResponseModel<ContentsLastKeyStringResponseModel>()
        try {
            val response = ApiClient.kioskService.getKioskCategoryContents(
                categoryId, "ebook", sortType, isAsc, isRentable, 48, viewModel.ebookLastEvaluatedKey
            )
            if (response.isSuccessful) {
                model = response.body()!!
            } else {
                // If the error body cannot be parsed, the model stays empty.
                response.errorBody()?.let { parseResponseModel<ContentsLastKeyStringResponseModel>(it.string()) }?.let { model = it }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The empty model carries the exception's message to the callback.
            model.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // The key only moves forward when data came back. After a failure the key is
                // unchanged, so the next call asks for the same page again.
                model.data?.let { viewModel.ebookLastEvaluatedKey = it.lastEvaluatedKey }
                viewModel.loading.value = false
                callback(model)
            }
        }
    }
}
