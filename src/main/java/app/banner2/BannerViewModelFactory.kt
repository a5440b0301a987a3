/*
 * Hands ViewModelProvider a new BannerViewModel for any class assignable from BannerViewModel, and
 * throws IllegalArgumentException for every other class.
 */
package app.banner2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BannerViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(BannerViewModel::class.java)) {
            BannerViewModel() as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
}
