package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Opens a rent category once its contents are loaded.
 */
class RentCategoryLoadedAction(
    private val activity: MainActivity,
    private val items: ArrayList<*>,
    private val title: String?,
    private val categoryUid: String
) : () -> Unit {
    override fun invoke() {
        activity.openRentCategory(title, categoryUid, items)
    }
}
