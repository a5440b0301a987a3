/*
 * Handles a set-contents response. A success with data opens that set's contents screen with its
 * title, id and contents, and a failure shows its message as a toast.
 */
package preview.handlers

import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.library.viewmodel.ClearSetContentsJob
import app.ui.showToast
import com.telvatix.elibrary.android.features.preview.PreviewClientActivity
import com.telvatix.elibrary.android.model.response.ListSetContentsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetContentsHandler(val activity: PreviewClientActivity) : Function1<ListSetContentsResponseModel?, Unit> {
    override fun invoke(res: ListSetContentsResponseModel?) {
        if (res?.status == true) {
            res.data?.let { data ->
                Navigator.openSetContents(
                    activity,
                    data.setTitle,
                    data.setId,
                    res.data?.contents,
                    activity.prefix,
                    true
                )
            }
        } else {
            res?.message?.let { activity.showToast(it) }
        }
        val libraryVm = activity.libraryVm
        // This runs for every response, null included, on the main dispatcher in the view model's
        // scope.
        libraryVm.viewModelScope.launch(Dispatchers.Main) { ClearSetContentsJob(libraryVm)() }
    }
}
