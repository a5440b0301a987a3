/*
 * Fetches a free ebook's details from the kiosk service, setting the view model's loading flag on
 * the main thread before the request and clearing it afterwards, then passes the converted content
 * to the callback.
 */
package app.kiosk

import app.api.ApiClient
import app.content.AvailabilityType
import app.library.LibrarySectionModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetch details for the selected ebook.
 * */
internal class FreeEbookDetailsFetch(
    private val type: AvailabilityType,
    private val contentId: String,
    private val viewModel: KioskViewModel,
    private val callback: (ContentModel) -> Unit) {
    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        // Starts empty so the finally block has a response to check even when the request is
        // skipped, unsuccessful or throws.
        var response = ResponseModel<LibrarySectionModel.Book>()
        try {
            if (type == AvailabilityType.FREE) {
                val result =
                    ApiClient.kioskService.getFreeContentDetail(
                        contentId = contentId,
                        contentType = "ebook"
                    )
                if (result.isSuccessful) {
                    response = result.body()!!
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            response.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                // Only an explicit true status with non-null data reaches the callback; otherwise
                // the fetch ends with just the loading flag cleared.
                if (response.status == true) {
                    response.data?.toContentModel()?.let {
                        callback(it)
                    }
                }
            }
        }
    }
}
