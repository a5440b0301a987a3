package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Shows the main screen's loading indicator while the client list is busy and hides it after.
 */
class ClientListLoadingObserver(private val activity: MainActivity) : (Boolean?) -> Unit {
    override fun invoke(isLoading: Boolean?) {
        if (isLoading == true) activity.showLoading() else activity.hideLoading()
    }
}
