package mainscreen

import app.ui.showToast
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.ResponseModel

/**
 * The content behind an e-book banner: opens its details, or shows the message of a failed load.
 */
class BannerContentObserver(private val activity: MainActivity, private val variant: Int) : (ResponseModel<ContentModel>?) -> Unit {
    override fun invoke(result: ResponseModel<ContentModel>?) {
        if (result == null) return
        val model = result.data
        if (result.status == true && model != null) {
            activity.onContentClicked(model, null, null, null)
        } else {
            result.message?.let { activity.showToast(it) }
        }
    }
}
