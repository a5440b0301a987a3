/*
 * Supplies ViewModelProvider with a BookmarkViewModel built from the stored application and
 * contentId. Any class not assignable from BookmarkViewModel gets an IllegalArgumentException.
 */
package reader.bookmark

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BookmarkViewModelFactory(val application: Application, val contentId: String) :
ViewModelProvider.Factory {

   override fun <T : ViewModel> create(modelClass: Class<T>): T {
      if(modelClass.isAssignableFrom(BookmarkViewModel::class.java)){
         @Suppress("UNCHECKED_CAST")
         return BookmarkViewModel(application, contentId) as T
      }

      throw IllegalArgumentException("Unknown ViewModel class")
   }

}
