package mainscreen

import app.activity.Navigator
import app.content.AvailabilityType
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.showToast

/**
 * A loaded list of all rentable titles ("see more" of an all-contents section): opens it in the all-books
 * screen and clears the held answer, as the preview's PreviewRentHandler does; a failed load shows its message.
 */
class AllRentContentsObserver(private val activity: MainActivity, private val variant: Int) : (ResponseModel<*>?) -> Unit {
    override fun invoke(result: ResponseModel<*>?) {
        if (result == null) return
        activity.hideLoading()
        if (result.status != true) result.message?.let { activity.showToast(it) }
        else {
            (result.data as? ContentsResponseModel)?.let { Navigator.openAllBooks(activity, it, AvailabilityType.RENT, null, false) }
            activity.libraryVm.clearListBooks()
        }
    }
}
