package app.readings.db

import Y0.s_2
import app.reading4.PdfBookmark

/**
 * Storage for PdfBookmark records; unlike BookmarkStore, it offers no update.
 */
interface ProgressStore {

    fun load(name: String): s_2<PdfBookmark>

    fun insert(bookmark: PdfBookmark)

    fun remove(bookmark: PdfBookmark)

    fun clearAll()
}
