/*
 * Gets the bookmark store from the Room database and builds a repository for one book id. The
 * repository's second value is exposed as the bookmark LiveData.
 */
package app.bookmark.listeners

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.reading4.PdfBookmark
import androidx.lifecycle.viewModelScope
import com.melnetec.ebookreader.database.ReaderRoomDatabase

@Suppress("UNCHECKED_CAST")
class PdfBookmarkViewModel(
    application: Application,
    bookId:String
) : AndroidViewModel(application) {

    val repository: PdfBookmarkRepository
    val bookmarks: LiveData<List<PdfBookmark>>

    init {
        val pdfBookmarkDao = ReaderRoomDatabase.getInstance(application, viewModelScope).pdfBookmarkDao()
        repository= PdfBookmarkRepository(pdfBookmarkDao,bookId)
        // This unchecked cast holds because the store constructor put load's result into second.
        bookmarks= repository.second as LiveData<List<PdfBookmark>>
    }
}
