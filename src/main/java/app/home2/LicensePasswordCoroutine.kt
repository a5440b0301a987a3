/*
 * Reads the stored password for one license and publishes it to licenseStatus on the main
 * dispatcher.
 */
package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LicensePasswordCoroutine(
    private val viewModel: HomeViewModel,
    private val licenseId: String
) {
    suspend fun run() {
        val password = try {
            viewModel.downloadRepository.passwordDao.getPassword(licenseId)
        } catch (e: Throwable) {
            e.printStackTrace()
            // If the lookup fails, null is published in place of a password.
            null
        }
        withContext(Dispatchers.Main) {
            viewModel.licenseStatus.value = password
        }
    }
}
