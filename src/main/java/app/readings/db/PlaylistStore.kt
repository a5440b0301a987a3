package app.readings.db

import Y0.s_2
import app.reading4.ReadingRecord

/**
 * Storage for ReadingRecord entries; saveAll applies one time value to all keys.
 */
interface PlaylistStore {

    fun insert(record: ReadingRecord)

    fun saveAll(keys: Array<String>, time: Long)

    fun observeAll(): s_2<List<ReadingRecord>>

    fun query(name: String): ArrayList<ReadingRecord>

    fun clear()
}
