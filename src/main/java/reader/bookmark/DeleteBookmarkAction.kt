/*
 * Removes one bookmark through the repository's dao from a coroutine, then switches to the main
 * thread to post true to deleteEvent, or false if removal throws.
 */
package reader.bookmark

import app.reading4.EpubBookmark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteBookmarkAction(val viewModel: BookmarkViewModel,
   private val bookmark: EpubBookmark ) {

   suspend fun execute(){
      try {
         viewModel.repository.dao.remove(bookmark)
         withContext(Dispatchers.Main){
            viewModel.deleteEvent.value = true
         }
      }
      catch(e:Throwable){
         e.printStackTrace()
         withContext(Dispatchers.Main){
            viewModel.deleteEvent.value = false
         }
      }
   }
}
