/*
 * Looks up one ebook's details and passes them, converted to a ContentModel, to the callback on
 * the main thread. The loading flag is raised before the lookup and cleared in `finally`. Only
 * RENT items trigger a request; other types keep the default response.
 */
package app.kiosk

import app.api.ApiClient
import app.content.AvailabilityType
import app.library.LibrarySectionModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EbookDetailsFetch(
    private val type: AvailabilityType,
    private val ebookId: String,
    private val viewModel: KioskViewModel,
    private val callback: ((ContentModel) -> Unit),
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        var resp = ResponseModel<LibrarySectionModel.Book>()
        try {
            // Details are only looked up for rentable items
            if (type == AvailabilityType.RENT) {
                val service = ApiClient.kioskService
                val body = service.getContentDetail(ebookId, "ebook")
                if (body.isSuccessful) {
                    // A null body throws here and is handled by the catch below.
                    resp = body.body()!!
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            // The message stays on the response and is never passed to the callback.
            resp.message = ex.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                // The callback fires only when status is true and the book converts to a non-null
                // model; otherwise the only visible effect is that loading clears.
                if (resp.status == true) {
                    resp.data?.toContentModel()?.let { book ->
                        callback.invoke(book)
                    }
                }
            }
        }
    }
}
