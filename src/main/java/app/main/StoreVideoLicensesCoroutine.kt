/*
 * Stores the download count in the view model's retryTime on the main thread, then persists the
 * licenses through its repository; any error is printed and swallowed.
 */
package app.main

import app.activity.persistMemberBooks
import com.telvatix.elibrary.android.model.LicenseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storeVideoLicenses(
    viewModel: MainViewModel,
    licenses: ArrayList<LicenseModel?>,
    downloadCount: Long,
) {
    try {
        withContext(Dispatchers.Main) { viewModel.retryTime.value = downloadCount }
        persistMemberBooks(viewModel.repository, licenses)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
