/*
 * Declares the licence table's reads and writes. Per-type queries take now and clientId and return
 * LiveData lists that observers receive as the table changes; the other reads return plain lists
 * or counts.
 */
package app.license

import androidx.lifecycle.LiveData
import app.license2.License

/**
 * DAO over the licenses table of AppDatabase; LicenseDaoImpl is its Room implementation.
 */
interface LicenseDao {
    fun deleteAllLicenses()

    fun deletePassword(id: String?)

    fun insertLicense(license: License)

    fun updateLastReading(lastReading: Long, id: String)

    fun getVideoLicenses(now: Long, clientId: String): LiveData<List<License>>

    fun deleteLicense(license: License)

    fun getLicenses(now: Long, clientId: String): LiveData<List<License>>

    fun getNewspaperLicenses(now: Long, clientId: String): LiveData<List<License>>

    fun deletePasswordsCount(): Int

    fun getRecentLicenses(): LiveData<List<License>>

    fun getSampleLicenses(contentId: String?): List<License>

    fun getMagazineLicenses(now: Long, clientId: String): LiveData<List<License>>

    fun getEbookLicenses(now: Long, clientId: String): LiveData<List<License>>

    fun updateLicense(license: License)

    fun getExpiredLicenseIds(now: Long): List<String>

    fun getPodcastLicenses(now: Long, clientId: String): LiveData<List<License>>

    /**
     * PasswordDaoImpl.deleteExpired picks passwords through licenses.expire_date, so run it before
     * this with the same now, or the deleted licences leave their passwords behind.
     */
    fun deleteExpiredLicenses(now: Long)
}
