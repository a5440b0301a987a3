package mainscreen

import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.library.viewmodel.ClearRentableContentsJob
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loaded rentable contents ("see more" of a ready-to-borrow section): opens them in the contents list and
 * clears the held answer, as the preview's MultiTargetHandler does; a failed load shows its message.
 */
class RentableContentsObserver(private val activity: MainActivity) : (ResponseModel<*>?) -> Unit {
    override fun invoke(result: ResponseModel<*>?) {
        if (result == null) return
        activity.hideLoading()
        if (result.status != true) result.message?.let { activity.showToast(it) }
        else {
            (result.data as? ContentsLastKeyStringResponseModel)?.let { Navigator.openContentList(activity, it, activity.contentDetailsLauncher, false, "") }
            activity.libraryVm.viewModelScope.launch(Dispatchers.Main) { ClearRentableContentsJob(activity.libraryVm)() }
        }
    }
}
