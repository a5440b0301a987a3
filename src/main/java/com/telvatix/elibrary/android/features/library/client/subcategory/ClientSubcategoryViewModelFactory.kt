/*
 * Builds ClientSubcategoryViewModel for a ViewModelProvider and rejects any other requested class
 * with IllegalArgumentException.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ClientSubcategoryViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ClientSubcategoryViewModel::class.java)) {
            // The check above guarantees T accepts this type.
            @Suppress("UNCHECKED_CAST")
            return ClientSubcategoryViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
