/*
 * Fetches one page of trending ebook contents, paging with the magazine key stored in
 * KioskViewModel rather than the category key. Each load builds its request from the current key
 * and moves the key forward only when the returned model carries data. load suspends and must run
 * inside a coroutine, and it hands the callback a model whether the request succeeds, fails or
 * throws.
 */
package app.kiosk

import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 Main 上標示載入中，呼叫 API 取得內容後，無論成功與否都在 Main 上寫入 [KioskViewModel.magazineLastEvaluatedKey] 並回呼結果。
 */
class TrendContentsLoader(
    private val pageSize: Int?,
    private val filter: String?,
    private val trendOnly: Boolean?,
    private val viewModel: KioskViewModel,
    private val callback: (ResponseModel<ContentsLastKeyStringResponseModel>) -> Unit
) {
    suspend fun load() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        // If the call throws or the error body cannot be parsed, the callback receives this blank
        // model, carrying at most a message.
        var model = ResponseModel<ContentsLastKeyStringResponseModel>()
        try {
            val response = ApiClient.kioskService.getTrendContents(
                "ebook", pageSize, filter, trendOnly,
                48, viewModel.magazineLastEvaluatedKey
            )
            if (response.raw().isSuccessful) {
                // A null body on a successful response throws here and falls into the catch.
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
                model.data?.let { viewModel.magazineLastEvaluatedKey = it.lastEvaluatedKey }
                // The loading flag is reset before the callback is invoked.
                viewModel.loading.value = false
                callback(model)
            }
        }
    }
}
