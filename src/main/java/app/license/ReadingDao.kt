package app.license

import androidx.lifecycle.LiveData
import app.license2.Reading

/**
 * DAO over the readings table of AppDatabase (what was read of each licence, kept after the
 * licence expires); reading.ReadingDaoImpl is its Room implementation.
 */
interface ReadingDao {
    fun getAll(): LiveData<List<Reading>>

    fun insert(reading: Reading)

    fun update(reading: Reading)

    fun insertAll(licenseIds: List<String>)

    fun deleteByLicenseId(licenseId: String)

    fun deleteAll()
}
