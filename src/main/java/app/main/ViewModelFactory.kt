/*
 * Builds view models for ViewModelProvider and passes the Application to their constructor;
 * MainViewModel is the only type it creates.
 */
package app.main

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
  private val application: Application
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // isAssignableFrom also accepts a supertype of MainViewModel, such as ViewModel itself, and
    // returns a MainViewModel for it.
    return if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
      MainViewModel(application) as T
    } else {
      // Any other requested class fails here instead of returning an instance of the wrong type.
      throw IllegalArgumentException("Unknown ViewModel class")
    }
  }
}
