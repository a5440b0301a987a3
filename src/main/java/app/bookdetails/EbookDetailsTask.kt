/*
 * Loads one content item's details from the store API, picking the private, free or general
 * endpoint by availability type, and hands the item to the callback on the main thread. The view
 * model's loading flag is raised before the request and lowered in the finally block, so it is
 * reset even when the call throws.
 */
package app.bookdetails

import app.api.ApiClient
import app.content.AvailabilityType
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EbookDetailsTask(
    private val contentType: AvailabilityType?,
    private val contentId: String,
    private val viewModel: ContentLicenseViewModel,
    private val callback: (ContentModel) -> Unit,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) { viewModel.loading.value = true }
        // A non-success HTTP result or a thrown error leaves this empty model in place instead of
        // a partial response.
        var response: ResponseModel<ContentModel> = ResponseModel()
        try {
            // A null contentType, or any value other than PRIVATE and FREE, goes to the general
            // getContent endpoint.
            response = when (contentType) {
                AvailabilityType.PRIVATE -> {
                    val result = ApiClient.storeApi.getPrivateContent(contentId)
                    // A successful code with a null body makes the !! throw; the catch below
                    // swallows it and the empty default is kept.
                    if (result.raw().isSuccessful) result.body()!! else ResponseModel()
                }
                AvailabilityType.FREE -> {
                    val result = ApiClient.storeApi.getFreeContentDetail(contentId)
                    if (result.raw().isSuccessful) {
                        val item = result.body()!!
                        // The free endpoint's body is rebuilt field by field into a ResponseModel
                        // so all three branches yield the same type.
                        ResponseModel(
                            errorCode = item.errorCode,
                            message = item.message,
                            status = item.status,
                            data = (item.data)
                        )
                    } else {
                        ResponseModel()
                    }
                }
                else -> {
                    val result = ApiClient.storeApi.getContent(contentId)
                    if (result.raw().isSuccessful) result.body()!! else ResponseModel()
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                // The callback runs only when status is exactly true and data is non-null;
                // otherwise the caller gets no call.
                if (response.status == true) response.data?.let { callback(it) }
            }
        }
    }
}
