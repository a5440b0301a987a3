/*
 * Saves a bookmark from a coroutine. A matching existing entry gets the new timestamp instead of a
 * second row being added. It then posts true to insertEvent on the main thread, or false if
 * anything throws.
 */
package reader.bookmark

import mathutil.MathUtils
import app.reading4.EpubBookmark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertBookmarkAction(val viewModel: BookmarkViewModel, private val bookmark: EpubBookmark ) {

   suspend fun execute(){
      try {
         val bookmarks = viewModel.bookmarks.value
         // An existing bookmark at the same resource and percentage is updated instead of duplicated
         val found = bookmarks?.firstOrNull {
            val percentA = MathUtils.formatPercent(it.progression * 100f) + "%"
            val percentB = MathUtils.formatPercent(bookmark.progression * 100f) + "%"

            // Two different progressions match whenever formatPercent turns them into the same
            // text.
            it.resourceHref == bookmark.resourceHref
            && percentA == percentB
         }

         if (found == null) {
            viewModel.repository.dao.insert(bookmark)
         } else {
            // found is the object held in the LiveData list, changed in place before the dao
            // update.
            found.timestamp = bookmark.timestamp
            viewModel.repository.dao.update(found)
         }

         withContext(Dispatchers.Main){
            viewModel.insertEvent.value = true
         }
      }
      catch(e:Throwable){
         e.printStackTrace()
         withContext(Dispatchers.Main){
            viewModel.insertEvent.value = false
         }
      }
   }
}
