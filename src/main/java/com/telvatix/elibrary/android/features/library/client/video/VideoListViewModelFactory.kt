/*
 * Builds VideoListViewModel for a ViewModelProvider and throws IllegalArgumentException for any
 * class it cannot satisfy.
 */
package com.telvatix.elibrary.android.features.library.client.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VideoListViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for any supertype of VideoListViewModel.
        if (modelClass.isAssignableFrom(VideoListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VideoListViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
