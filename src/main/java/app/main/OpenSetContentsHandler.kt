/*
 * Handles the result of a set-contents request: a true status with data opens the set's contents
 * screen for the current user, and otherwise any server message is shown as a toast. Either way,
 * it then launches a main-thread job on the library view model's scope to clear the set contents.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.library.viewmodel.ClearSetContentsJob
import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ListSetContentsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs

class OpenSetContentsHandler(private val activity: MainActivity) : Function1<ListSetContentsResponseModel?, Unit> {


    override fun invoke(model: ListSetContentsResponseModel?) {

        if (model?.status == true) {
            val data = model.data
            if (data != null) {
                val setTitle = data.setTitle
                val listId = data.setId
                val contents = model.data?.contents
                Navigator.openSetContents(activity, setTitle, listId, contents, SessionPrefs.getUserId(), false)
            }
        } else {
            model?.message?.let { activity.showToast(it) }
        }

        // This runs for null, failed and successful responses alike, so every call ends by
        // clearing the set contents.
        val libraryVm = activity.libraryVm
        libraryVm.viewModelScope.launch(Dispatchers.Main) {
            ClearSetContentsJob(libraryVm)()
        }
    }
}
