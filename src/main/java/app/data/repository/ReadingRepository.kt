/*
 * Exposes every reading from the DAO as one LiveData list, requested once at construction.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.license2.Reading
import app.license.ReadingDao

class ReadingRepository(val readingDao: ReadingDao) {
    val readings: LiveData<List<Reading>> = readingDao.getAll()
}
