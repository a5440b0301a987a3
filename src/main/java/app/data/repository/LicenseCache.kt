package app.data.repository

import androidx.lifecycle.LiveData
import app.files.UserSessionPrefs
import app.license.LicenseDao
import app.license2.License

class LicenseCache(val licenseDao: LicenseDao) {

    /**
     * Times are passed as epoch seconds; for example, 1,700,000,000,123 ms becomes 1,700,000,000.
     */
    val licenses: LiveData<List<License>> =
        licenseDao.getLicenses(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")
    /**
     * Runs once per instance. Each expiry call reads the clock on its own, so their cutoffs may
     * differ by a second.
     */
    init {
        licenseDao.clearStale()
        licenseDao.expireLicenses(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")
        licenseDao.expireRentals(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")
        licenseDao.expireSamples(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")
        licenseDao.expireReservations(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")
        licenseDao.expireDownloads(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")
    }

    fun removeLicense(licenseId: String) {
        // Only the currently loaded LiveData value is searched. If nothing has loaded yet, nothing
        // is deleted.
        if (licenses.value == null) {
            return
        }
        val ll = licenses.value
        val l = ll?.firstOrNull { it.licenseId == licenseId }
        if (l != null) {
            licenseDao.deleteLicense(l)
        }
    }
}
