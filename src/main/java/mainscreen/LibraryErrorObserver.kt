package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import app.ui.showToast

/**
 * Shows each non-empty error message from the library as a toast and hides the loading indicator.
 */
class LibraryErrorObserver(private val activity: MainActivity) : (String?) -> Unit {
    override fun invoke(message: String?) {
        activity.hideLoading()
        if (!message.isNullOrEmpty()) activity.showToast(message)
    }
}
