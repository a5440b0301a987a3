/*
 * Wraps a BookmarkStore, exposing it as dao and loading the bookmarks LiveData for one contentId
 * once at construction.
 */
package reader.bookmark

import androidx.lifecycle.LiveData
import app.readings.db.BookmarkStore
import app.reading4.EpubBookmark

class BookmarkRepository(epubBookmarkDao: BookmarkStore, contentId: String ) {

   val dao = epubBookmarkDao
   val bookmarks: LiveData<List<EpubBookmark>> = epubBookmarkDao.load(contentId)
}
