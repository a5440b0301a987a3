/*
 * Applies a reading progress and timestamp to the stored license and the reading overview with the
 * given id, taken from the lists the home view model currently holds. Each record is written only
 * if its lastReading is older than timestamp. A null progress keeps the stored progression.
 */
package app.home2

class UpdateLicenseProgressAction(private val viewModel: HomeViewModel, private val timestamp: Long, private val progress: Float?, private val licenseId: String) {
    suspend fun run() {
        try {
            val licenses = viewModel.licenses.value
            // For example, lastReading 2000 and timestamp 1500 skip the write; on the license it
            // is downloadTimestamp, not lastReading, that receives the new time.
            licenses?.firstOrNull { it.licenseId == licenseId }?.takeIf { it.lastReading < timestamp }?.let {
                val newLicense = it.copy(progression = progress ?: it.progression, downloadTimestamp = timestamp)
                viewModel.licenseRepository.licenseDao.updateLicense(newLicense)
            }
            val overviews = viewModel.overviews.value
            overviews?.firstOrNull { it.licenseId == licenseId }?.takeIf { it.lastReading < timestamp }?.let {
                val newOverview = it.copy(progression = progress ?: it.progression, lastReading = timestamp)
                viewModel.overviewRepository.readingDao.update(newOverview)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
