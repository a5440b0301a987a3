/*
 * Supplies ContentViewModel to a ViewModelProvider, building a new instance on each create call.
 */
package app.ui.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory: ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return when {
            // The check runs on the requested class, so asking for ContentViewModel or a supertype
            // such as ViewModel gets a ContentViewModel. Any other class throws
            // IllegalArgumentException.
            !modelClass.isAssignableFrom(ContentViewModel::class.java) ->
                throw IllegalArgumentException("Unknown ViewModel class")
            else -> ContentViewModel()
        } as T

    }
}
