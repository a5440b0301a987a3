/*
 * Creates PodcastListViewModel for a ViewModelProvider, and throws IllegalArgumentException for
 * any class it cannot supply.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PodcastListViewModelFactory : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // This is also true when a supertype of PodcastListViewModel is requested, such as
        // ViewModel.
        if (modelClass.isAssignableFrom(PodcastListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PodcastListViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
