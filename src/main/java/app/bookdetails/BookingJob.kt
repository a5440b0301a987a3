/*
 * Adds a content id to a waiting list for the requested availability type and reports the queue
 * amount through a callback. Loading is raised on the main thread before the call and cleared in
 * finally, so it also resets after a failure. Success and error bodies both become a ResponseModel
 * of ContentModel, and the callback runs only when that model carries data.
 */
package app.bookdetails

import app.api.ApiClient
import app.content.AvailabilityType
import app.ui.parseResponseModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.request.BookingContentRequestBody
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BookingJob(val request: AvailabilityType, val contentId: String, val viewModel: ContentLicenseViewModel,val callback:((title:String, amount:Int)->Unit)?) {
        suspend fun run() {
            withContext(Dispatchers.Main) {
                viewModel.loading.value = true
            }

            var result = ResponseModel<ContentModel>()

            try {
                val response = ApiClient.licenseService.addToWaitingList(
                    contentId,
                    BookingContentRequestBody(request.label))

                with(response) {
                    if (raw().isSuccessful) {
                        result = body()!!
                    }
                    else {
                        this.errorBody()?.let {
                            // If parseResponseModel returns null for the error body, result keeps
                            // its initial value.
                            parseResponseModel<ContentModel>(it.charStream())?.let {
                                result = it
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                result.message = t.message
            } finally {
                withContext(Dispatchers.Main) {
                    viewModel.loading.value = false

                    result.data?.let {
                        // A missing waitingAmount is reported as -1, and the title argument is
                        // always an empty string.
                        val amount = it.waitingAmount ?: -1
                        callback?.invoke("", amount)
                    }
                }
            }
        }
    }
