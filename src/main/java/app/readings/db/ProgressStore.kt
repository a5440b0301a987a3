/*
 * Declares storage for PDF bookmarks, loaded per name as LiveData, with insertion and removal.
 */
package app.readings.db

import androidx.lifecycle.LiveData
import app.reading4.PdfBookmark

interface ProgressStore {

    fun load(name: String): LiveData<List<PdfBookmark>>

    fun insert(bookmark: PdfBookmark)

    fun remove(bookmark: PdfBookmark)

    fun clearAll()
}
