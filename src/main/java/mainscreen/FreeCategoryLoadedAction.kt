package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Opens a free category once its contents are loaded.
 */
class FreeCategoryLoadedAction(
    private val activity: MainActivity,
    private val items: ArrayList<*>,
    private val title: String?,
    private val categoryUid: String,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        activity.openFreeCategory(title, categoryUid, items)
    }
}
