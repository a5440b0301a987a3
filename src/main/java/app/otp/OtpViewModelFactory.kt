/*
 * Lets ViewModelProvider build an OtpViewModel with no constructor arguments.
 */
package app.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/*
* Factory
* */
class OtpViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OtpViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OtpViewModel() as T
        }
        // Any requested class that is neither OtpViewModel nor one of its supertypes ends here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
