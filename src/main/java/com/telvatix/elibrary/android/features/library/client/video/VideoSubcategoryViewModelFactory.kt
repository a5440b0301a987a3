/*
 * Supplies ViewModelProvider with a fresh VideoSubcategoryViewModel whenever the requested class
 * accepts that type; any other class makes create throw IllegalArgumentException.
 */
package com.telvatix.elibrary.android.features.library.client.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VideoSubcategoryViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(VideoSubcategoryViewModel::class.java)) {
                VideoSubcategoryViewModel() as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
}
