/*
 * Creates PrivateBooksViewModel for a ViewModelProvider and rejects any other requested class with
 * IllegalArgumentException.
 */
package com.telvatix.elibrary.android.features.library.client.book

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PrivateBooksViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for PrivateBooksViewModel or any supertype of it, such as ViewModel itself.
        if (modelClass.isAssignableFrom(PrivateBooksViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PrivateBooksViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
