/*
 * Loads MARC details for a bibliography record, passing the optional record type through
 * unchanged, and publishes the outcome to the view model. The licensing flag is raised on the main
 * thread first. The finally block clears it and posts the result in the same main-thread step, so
 * observers get both on success, error body or exception.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel

class BookMarcDetailsAction(
    private val bibId: String,
    private val catalogCode: String,
    private val recordType: String?,
    private val viewModel: BookDetailsViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.isLicensing.value = true
        }

        // Empty default so a failure still yields a model to post, holding only the message.
        var responseModel = ResponseModel<ContentModel>()

        try {
            val response = ApiClient.storeApi.getBibliographyMarc(bibId, catalogCode, recordType)
            if (response.isSuccessful) {
                responseModel = response.body()!!
            } else {
                // A missing error body or a null parse keeps the empty default.
                responseModel = response.errorBody()?.charStream()?.parseResponseModel()
                    ?: responseModel
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            responseModel.message = t.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.isLicensing.value = false
                viewModel.contentDeleteResponse.value = responseModel
            }
        }
    }
}
