/*
 * Builds a BookmarkRepository for one contentId from the Room database's bookmark DAO and exposes
 * its LiveData. toggleBookmark decides on the caller's thread whether to delete or insert, then
 * runs the chosen action on Dispatchers.IO. The actions report results through deleteEvent and
 * insertEvent.
 */
package reader.bookmark

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reading4.EpubBookmark
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mathutil.MathUtils
import com.melnetec.ebookreader.database.ReaderRoomDatabase

class BookmarkViewModel(application: Application, val contentId: String) : AndroidViewModel(application) {

   /**
    * DeleteBookmarkAction and InsertBookmarkAction set these on the main thread, to true or false,
    * after each attempt.
    */
   val deleteEvent = MutableLiveData<Boolean>()
   val insertEvent = MutableLiveData<Boolean>()

   val repository: BookmarkRepository
   val bookmarks: LiveData<List<EpubBookmark>>

   init {
      val dao = ReaderRoomDatabase.getInstance(application, viewModelScope).epubBookmarkDao()

      repository = BookmarkRepository(dao, contentId)
      bookmarks = repository.bookmarks
   }

   /**
    * Removes the bookmark at [href] whose percentage rounds to that of [progression], or adds one
    * there when none exists.
    */
   fun toggleBookmark(href: String?, progression: Float) {
      val resource = href ?: return
      val percent = MathUtils.formatPercent(progression * 100f)
      // Reads the last value the LiveData holds. Before the first load it is null, so the call
      // always inserts.
      val found = bookmarks.value?.firstOrNull {
         it.resourceHref == resource && MathUtils.formatPercent(it.progression * 100f) == percent
      }
      viewModelScope.launch(Dispatchers.IO) {
         if (found != null) {
            DeleteBookmarkAction(this@BookmarkViewModel, found).execute()
         } else {
            val bookmark = EpubBookmark(0, contentId, contentId, 0L, resource, "", "", 0,
               progression, null, null, null, System.currentTimeMillis())
            InsertBookmarkAction(this@BookmarkViewModel, bookmark).execute()
         }
      }
   }

}
