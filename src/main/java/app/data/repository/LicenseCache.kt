/*
 * Exposes observable license lists from the DAO, each query fixed at construction with the current
 * Unix time in seconds and the session user id. It also removes a single license by finding it in
 * the loaded all-licenses list and deleting it through the same DAO. Removal only sees what
 * `licenses` currently holds, so it does nothing before that list has a value.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.files.UserSessionPrefs
import app.license.LicenseDao
import app.license2.License

class LicenseCache(val licenseDao: LicenseDao) {

    /**
     * The timestamp is computed once per property when the cache is built, so these queries keep
     * that moment. For example, 5000 ms becomes 5 seconds.
     */
    val licenses: LiveData<List<License>> =
        licenseDao.getLicenses(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")
    val recentLicenses: LiveData<List<License>> = licenseDao.getRecentLicenses()
    val ebookLicenses: LiveData<List<License>> =
        licenseDao.getEbookLicenses(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")
    val magazineLicenses: LiveData<List<License>> =
        licenseDao.getMagazineLicenses(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")
    val newspaperLicenses: LiveData<List<License>> =
        licenseDao.getNewspaperLicenses(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")
    val podcastLicenses: LiveData<List<License>> =
        licenseDao.getPodcastLicenses(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")
    val videoLicenses: LiveData<List<License>> =
        licenseDao.getVideoLicenses(System.currentTimeMillis() / 1000, UserSessionPrefs.userId ?: "")

    /**
     * Deletes nothing when the id is not in the current list. With duplicate ids, only the first
     * match is deleted.
     */
    fun removeLicense(licenseId: String) {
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
