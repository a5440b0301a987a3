/*
 * Handles the list-all-sets response for the preview screen. A success with data opens the
 * set-type screen through Navigator, and a failure shows its message as a toast.
 */
package preview.handlers

import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.library.viewmodel.ClearAllSetJob
import app.ui.showToast
import com.telvatix.elibrary.android.features.preview.PreviewClientActivity
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AllSetsHandler(val activity: PreviewClientActivity) : Function1<ListAllSetsResponseModel?, Unit> {
    override fun invoke(res: ListAllSetsResponseModel?) {
        if (res?.status == true) {
            res.data?.let { data ->
                Navigator.openSetType(
                    activity,
                    data.setTitle,
                    data.setType,
                    data.sets,
                    activity.prefix,
                    true
                )
            }
        } else {
            res?.message?.let { activity.showToast(it) }
        }
        val libraryVm = activity.libraryVm
        // This runs after both branches, so it also runs for a null response or a success with
        // null data. ClearAllSetJob is launched on the main dispatcher in the view model's scope.
        libraryVm.viewModelScope.launch(Dispatchers.Main) { ClearAllSetJob(libraryVm).run() }
    }
}
