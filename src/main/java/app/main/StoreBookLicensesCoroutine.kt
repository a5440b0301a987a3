/*
 * Writes the update time to the view model's firstUpdateTime on the main thread, then persists the
 * book licenses. Any failure is only printed.
 */
package app.main

import app.activity.persistMemberBooks
import com.telvatix.elibrary.android.model.LicenseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storeBookLicensesCoroutine(viewModel: MainViewModel, allBooksL: ArrayList<LicenseModel?>, currTimeMs: Long) {
    try {
        withContext(Dispatchers.Main) {
            viewModel.firstUpdateTime.value = currTimeMs
        }
        persistMemberBooks(viewModel.repository, allBooksL)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
