/*
 * Builds a BibliographyViewModel with its no-argument constructor when the requested class is that
 * class or a supertype of it. Any other request throws IllegalArgumentException.
 */
package com.telvatix.elibrary.android.features.bib

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BibViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BibliographyViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return BibliographyViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
