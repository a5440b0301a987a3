/*
 * Fetches one page of rentable ebook contents and continues from the category key held in
 * KioskViewModel, so repeated load calls walk through the pages in order. The key is read when the
 * request is built and replaced only after a page arrives with data. load suspends and must run
 * inside a coroutine, and its callback receives a model on every path.
 */
package app.kiosk

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 Main 上標示載入中，呼叫 API 取得內容後，無論成功與否都在 Main 上寫入 [KioskViewModel.categoryLastEvaluatedKey] 並回呼結果。
 */
class RentableContentsLoader(
    private val pageSize: Int?,
    private val filter: String?,
    private val rentableOnly: Boolean?,
    private val viewModel: KioskViewModel,
    private val callback: (ResponseModel<ContentsLastKeyStringResponseModel>) -> Unit
) {
    suspend fun load() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        // The callback gets this empty model, with only a message, when the call throws or an
        // error body cannot be parsed.
        var model = ResponseModel<ContentsLastKeyStringResponseModel>()
        try {
            val response = ApiClient.kioskService.getRentableContents(
                "ebook", pageSize, filter, rentableOnly,
                48, viewModel.categoryLastEvaluatedKey
            )
            if (response.raw().isSuccessful) {
                // A successful response with no body throws here and ends up in the catch below.
                model = response.body()!!
            } else {
                response.errorBody()?.let {
                    val parsed = parseResponseModel<ContentsLastKeyStringResponseModel>(it.string())
                    if (parsed != null) model = parsed
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            model.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // A failure leaves data null and keeps the key, so the next load asks again.
                model.data?.let { viewModel.categoryLastEvaluatedKey = it.lastEvaluatedKey }
                // Loading is already false by the time the callback runs.
                viewModel.loading.value = false
                callback(model)
            }
        }
    }
}
