package app.readings.db

import Y0.s_2
import app.reading4.EpubBookmark

/**
 * Storage for EpubBookmark records, read back by name through load.
 */
interface BookmarkStore {

    fun load(name: String): s_2<EpubBookmark>

    fun insert(bookmark: EpubBookmark)

    fun update(bookmark: EpubBookmark)

    fun remove(bookmark: EpubBookmark)

    fun clearAll()
}
