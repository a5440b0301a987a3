/*
 * Loads one equipment category's contents and always hands a response model to the view model. The
 * loading show is called first, then the store API is queried. Whatever result is reached is
 * published from the finally block: the success body, a parsed error body, or a model carrying the
 * exception message.
 */
package app.bookdetails

import app.api.ApiClient
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel

class EquipmentCategoryLoader(
    private val categoryId: String,
    private val subcategoryId: String,
    private val viewModel: BookDetailsViewModel
) {
    suspend fun run() {
        viewModel.equipmentCategoryLoadingShow()
        // Starts empty, so an error body that fails to parse still gets published.
        var result: ResponseModel<BibResponseModel> = ResponseModel()
        try {
            val api = ApiClient.storeApi
            val response = api.getEquipmentCategoryContents(categoryId, subcategoryId)
            if (response.isSuccessful) {
                result = response.body()!!
            } else if (response.errorBody() != null) {
                val parsed = parseResponseModel<BibResponseModel>(response.errorBody()!!.charStream())
                if (parsed != null) result = parsed
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            // A successful response with a null body also lands here, because the !! throws while
            // result is still the empty model.
            result.message = t.message
        } finally {
            viewModel.equipmentCategoryPublish(result)
        }
    }
}
