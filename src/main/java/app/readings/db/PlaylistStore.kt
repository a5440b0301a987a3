/*
 * Declares storage for ReadingRecord entries: inserts, keyed batch saves, LiveData observation,
 * per-name queries and clearing.
 */
package app.readings.db

import androidx.lifecycle.LiveData
import app.reading4.ReadingRecord

interface PlaylistStore {

    fun insert(record: ReadingRecord)

    fun saveAll(keys: Array<String>, time: Long)

    fun observeAll(): LiveData<List<ReadingRecord>>

    fun query(name: String): ArrayList<ReadingRecord>

    fun clear()
}
