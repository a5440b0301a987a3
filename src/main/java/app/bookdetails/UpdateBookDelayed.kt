/*
 * After a license request succeeds, waits 300 ms and asks the view model to renew the content.
 * Sample licenses trigger nothing.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import app.content.AvailabilityType
import kotlinx.coroutines.delay

internal class UpdateBookDelayed(
    private val model: AddLicenseResponseModel,
    private val licenseType: AvailabilityType,
    private val viewModel: BookDetailsViewModel,
    private val contentId: String,
) {
    suspend fun update() {
        // A null status counts as failure, so nothing is renewed.
        if (model.status == true) {
            if (licenseType != AvailabilityType.SAMPLE) {
                delay(300L)
                viewModel.renewContent(contentId)
            }
        }
    }
}
