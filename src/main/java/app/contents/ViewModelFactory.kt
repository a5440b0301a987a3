/*
 * Builds ContentListViewModel instances for ViewModelProvider; a request for any other class
 * throws IllegalArgumentException.
 */
package app.contents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype, so asking for ViewModel itself yields a
        // ContentListViewModel.
        if (modelClass.isAssignableFrom(ContentListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ContentListViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
