package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Shows the main screen's loading indicator while the library is busy and hides it after.
 */
class LibraryLoadingObserver(private val activity: MainActivity, private val variant: Int) : (Boolean?) -> Unit {
    override fun invoke(isLoading: Boolean?) {
        if (isLoading == true) activity.showLoading() else activity.hideLoading()
    }
}
