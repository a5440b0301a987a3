/*
 * Fetches the search keywords and publishes the outcome to the view model's searchResults. Loading
 * is raised before the call and cleared on the main thread just before the result is set. Every
 * outcome is published: a parsed body, a parsed error body, or an empty model holding only an
 * exception message. Observers can therefore receive a model without data.
 */
package app.kiosk

import app.api.ApiClient
import app.library.SearchKeywordModel
import app.ui.parseResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchKeywordCoroutine(
    private val viewModel: KioskViewModel,
) {

    suspend fun execute() {

        withContext(Dispatchers.Main) {
            this@SearchKeywordCoroutine.viewModel.loading.value = true
        }

        var response: ResponseModel<SearchKeywordModel> = ResponseModel()

        try {

            val apiResult = ApiClient.kioskService.getSearchKeywords()
            if (apiResult.isSuccessful) {
                // A successful response without a body throws here and ends up as an exception
                // message.
                response = apiResult.body()!!
            } else {
                // If the error body is absent or cannot be parsed, the empty model is published
                // unchanged.
                apiResult.errorBody()?.let { errorBody ->
                    errorBody.charStream().parseResponseModel<SearchKeywordModel>()?.let {
                        response = it
                    }
                }
            }

        } catch (th: Throwable) {

            th.printStackTrace()
            response.message = th.message

        } finally {

            withContext(Dispatchers.Main) {

                this@SearchKeywordCoroutine.viewModel.apply {

                    this.loading.value = false
                    searchResults.value = response

                }

            }

        }

    }

}
