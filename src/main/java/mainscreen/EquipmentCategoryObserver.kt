package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel
import app.ui.showToast

/**
 * A loaded page of equipment categories: hides the loading and shows a failed load's message. The app has no
 * screen that lists equipment categories, so nothing is opened.
 */
class EquipmentCategoryObserver(private val activity: MainActivity) : (ListCategoriesResponseModel?) -> Unit {
    override fun invoke(result: ListCategoriesResponseModel?) {
        if (result == null) return
        activity.hideLoading()
        if (result.status != true) result.message?.let { activity.showToast(it) }
    }
}
