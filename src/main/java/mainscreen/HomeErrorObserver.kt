package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import app.ui.showToast

/**
 * Shows each non-empty error message from the shelf as a toast and hides the loading indicator.
 */
class HomeErrorObserver(private val activity: MainActivity, private val variant: Int) : (String?) -> Unit {
    override fun invoke(message: String?) {
        activity.hideLoading()
        if (!message.isNullOrEmpty()) activity.showToast(message)
    }
}
