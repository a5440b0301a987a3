/*
 * Lets a ViewModelProvider build CatalogViewModel, which takes no constructor arguments.
 */
package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Constructs a new CatalogViewModel instance for the ViewModelProvider.
 *
 */
internal class CatalogViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that CatalogViewModel can be assigned to, including CatalogViewModel
        // itself, gets a new instance; every other class throws.
        if (modelClass.isAssignableFrom(CatalogViewModel::class.java)) {
            return CatalogViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
