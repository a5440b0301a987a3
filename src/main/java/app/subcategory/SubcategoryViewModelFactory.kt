/*
 * Builds SubcategoryViewModel, which takes no arguments, for ViewModelProvider; a requested class
 * that SubcategoryViewModel cannot be assigned to raises IllegalArgumentException.
 */
package app.subcategory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class SubcategoryViewModelFactory(
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SubcategoryViewModel::class.java)) {

            return SubcategoryViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
