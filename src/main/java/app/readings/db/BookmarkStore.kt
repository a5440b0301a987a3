/*
 * Declares storage operations for EPUB bookmarks, with per-name loading returned as LiveData.
 */
package app.readings.db

import androidx.lifecycle.LiveData
import app.reading4.EpubBookmark

interface BookmarkStore {

    fun load(name: String): LiveData<List<EpubBookmark>>

    fun insert(bookmark: EpubBookmark)

    fun update(bookmark: EpubBookmark)

    fun remove(bookmark: EpubBookmark)

    fun clearAll()
}
