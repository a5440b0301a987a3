/*
 * Builds ClientListViewModel instances for a ViewModelProvider. Asking it for any other class
 * throws IllegalArgumentException.
 */
package app.clientlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.IllegalArgumentException

class ClientListViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ClientListViewModel::class.java)) {
            return ClientListViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
