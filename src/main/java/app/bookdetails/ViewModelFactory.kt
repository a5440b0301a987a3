/*
 * Creates a ContentLicenseViewModel for any requested class it can be assigned to, and throws
 * IllegalArgumentException for every other class.
 */
package app.bookdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ContentLicenseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ContentLicenseViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
