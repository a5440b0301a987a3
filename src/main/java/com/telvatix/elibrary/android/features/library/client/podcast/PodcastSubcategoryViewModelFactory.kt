/*
 * Creates PodcastSubcategoryViewModel for ViewModelProvider through its no-argument constructor,
 * and throws for any other requested class.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PodcastSubcategoryViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself also returns
        // a PodcastSubcategoryViewModel.
        if(modelClass.isAssignableFrom(PodcastSubcategoryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PodcastSubcategoryViewModel() as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
