package reader.bookmark

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reading4.EpubBookmark
import androidx.lifecycle.viewModelScope
import com.melnetec.ebookreader.database.ReaderRoomDatabase

class BookmarkViewModel(application: Application, contentId: String) : AndroidViewModel(application) {

   /**
    * These hold true on success and false on failure. As LiveData they replay the last value to
    * any new observer.
    */
   val deleteEvent = MutableLiveData<Boolean>()
   val insertEvent = MutableLiveData<Boolean>()

   val repository: BookmarkRepository
   val bookmarks: LiveData<List<EpubBookmark>>

   init {
      // The database is opened with this ViewModel's scope.
      val dao = ReaderRoomDatabase.getInstance(application, viewModelScope).epubBookmarkDao()

      repository = BookmarkRepository(dao, contentId)
      bookmarks = repository.bookmarks
   }

}
