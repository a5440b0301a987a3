/*
 * Fetches one bibliography record and passes its data to the callback, raising the view model's
 * loading flag on the main thread first and clearing it afterwards. Errors are printed and leave
 * the placeholder response in place.
 */
package app.bookdetails

import app.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlin.jvm.internal.Ref

class BibDetailsFetchTask(
    private val bibId: String,
    private val viewModel: ContentLicenseViewModel,
    private val onResult: ((ContentModel) -> Unit)
) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(Dispatchers.Main) { viewModel.loading.value = true }
        val ref = Ref.ObjectRef<ResponseModel<ContentModel>>()
        ref.element = ResponseModel()
        try {
            val response = ApiClient.storeApi.getBibliographyDetail(bibId, null)
            if (response.isSuccessful) ref.element = response.body()!!
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                // The callback runs only when the response's status is true and its data is
                // non-null.
                if (ref.element.status == true) ref.element.data?.let(onResult)
            }
        }
    }
}
