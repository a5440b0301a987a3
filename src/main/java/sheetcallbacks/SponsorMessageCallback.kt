package sheetcallbacks

import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * A failed sponsor request: hides the loading indicator and shows the message.
 */
class SponsorMessageCallback(private val activity: MainActivity, private val variant: Int) : (String?) -> Unit {
    override fun invoke(message: String?) {
        if (message.isNullOrEmpty()) return
        activity.hideLoading()
        activity.showToast(message)
    }
}
