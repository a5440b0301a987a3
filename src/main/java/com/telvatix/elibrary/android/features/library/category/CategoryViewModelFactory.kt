package com.telvatix.elibrary.android.features.library.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Factory for creating [CategoryViewModel] instances.
 *
 * Use with [androidx.lifecycle.ViewModelProvider].
 *
 * Usage:
 * ```
 * val viewModel = ViewModelProvider(this, CategoryViewModelFactory()).get(CategoryViewModel::class.java)
 * ```
 */
class CategoryViewModelFactory : ViewModelProvider.Factory {
    /**
     * Creates a new instance of the given ViewModel class, handling extras.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass)

    /**
     * Creates a new instance of [CategoryViewModel] for the requested class.
     *
     * @throws IllegalArgumentException if the class is unknown.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches supertypes such as ViewModel itself, which then receive a
        // CategoryViewModel.
        if (modelClass.isAssignableFrom(CategoryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CategoryViewModel() as T
        }
        // Every other class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
