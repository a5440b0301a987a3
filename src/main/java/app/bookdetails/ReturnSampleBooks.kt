/*
 * Returns each sample license stored locally for one book. It reads the licenses from the Room
 * license DAO, then calls the return endpoint once per license with the reason "Sample".
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.api.ApiClient
import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.model.request.ReturnLicenseRequestBody
import com.telvatix.elibrary.android.room.AppDatabase
import app.files.UserSessionPrefs

class ReturnSampleBooks(
    private val viewModel: BookDetailsViewModel,
    private val bookId: String,
) {
    suspend fun returnBooks() {

        try {
            val licenses =
                AppDatabase.provider.getInstance(
                    UserSessionPrefs.getAppContext(),
                    viewModel.viewModelScope
                ).getLicenseDao().getSampleLicenses(bookId)
            // The calls run one after another and their responses are not checked. A thrown error
            // skips every return still left.
            licenses.forEach { license ->
                ApiClient.licenseService.returnLicense(
                    license.licenseId,
                    ReturnLicenseRequestBody("Sample")
                )
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
