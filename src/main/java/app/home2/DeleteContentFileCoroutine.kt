/*
 * Deletes a license's content file. If deletion succeeds, it sets that license's download
 * timestamp to zero and saves it through the DAO. Whatever happens, it then sets the download flag
 * on the main thread.
 */
package app.home2

import app.files.DeleteFileCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteContentFileCoroutine(licenseId: String, viewModel: HomeViewModel) {
    var success = false
    try {
        success = DeleteFileCoroutine(licenseId).invoke()
        if (success) {
            viewModel.licenses.value?.find {
                it.licenseId == licenseId
            }?.let {
                // Only the first in-memory license with this id is changed; a null list or no
                // match leaves the database untouched.
                it.downloadTimestamp = 0
                viewModel.licenseRepository.licenseDao.updateLicense(it)
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    } finally {
        // Runs even after an exception, so the flag reads false when DeleteFileCoroutine threw,
        // and otherwise its result.
        withContext(Dispatchers.Main) {
            viewModel.isDownloading.value = success
        }
    }
}
