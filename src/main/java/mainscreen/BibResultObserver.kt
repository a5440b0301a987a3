package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.showToast

/**
 * The Dewey contents of a bibliography category: a failure shows its message.
 */
class BibResultObserver(private val activity: MainActivity, private val variant: Int) : (ResponseModel<*>?) -> Unit {
    override fun invoke(result: ResponseModel<*>?) {
        if (result == null) return
        activity.hideLoading()
        if (result.status != true) result.message?.let { activity.showToast(it) }
        activity.bibCategory = null
    }
}
