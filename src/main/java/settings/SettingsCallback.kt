package settings

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel

/**
 * Observes the writer's contents that the details screen loads when an author row is tapped: a
 * successful answer opens them as a content list titled with the writer's name; a failed one shows
 * its message.
 */
class SettingsCallback(private val activity: BookDetailsActivity, private val kind: Int) :
    (ResponseModel<ContentsLastKeyStringResponseModel>?) -> Unit {
    override fun invoke(response: ResponseModel<ContentsLastKeyStringResponseModel>?) {
        if (response == null) return
        val contents = response.data
        if (response.status == true && contents != null) {
            if (contents.sectionTitle == null) contents.sectionTitle = activity.currentName
            Navigator.openContentList(activity, contents, activity.intentLauncher, false, "")
        } else {
            response.message?.let { activity.showToast(it) }
        }
    }
}
