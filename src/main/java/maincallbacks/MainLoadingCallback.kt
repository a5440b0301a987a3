package maincallbacks

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Shows the main screen's loading indicator while the main view model is busy and hides it after.
 */
class MainLoadingCallback(private val activity: MainActivity, private val variant: Int) : (Boolean?) -> Unit {
    override fun invoke(isLoading: Boolean?) {
        if (isLoading == true) activity.showLoading() else activity.hideLoading()
    }
}
