package mainscreen

import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * The content behind an e-book banner: opens its details.
 */
class BannerContentObserver(private val activity: MainActivity, private val variant: Int) : (ContentModel?) -> Unit {
    override fun invoke(model: ContentModel?) {
        if (model == null) return
        activity.onContentClicked(model, null, null, null)
    }
}
