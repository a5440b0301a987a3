/*
 * Handles the rentable-books response for the preview screen. A success opens the all-books list
 * with RENT availability when data is present. It then clears the view model's book list directly
 * on the calling thread. A failure shows its message, and a null response does nothing.
 */
package preview.handlers

import app.activity.Navigator
import app.content.AvailabilityType
import app.ui.showToast
import com.telvatix.elibrary.android.features.preview.PreviewClientActivity
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel

class PreviewRentHandler(val activity: PreviewClientActivity) :
    Function1<ResponseModel<ContentsResponseModel>?, Unit> {

    override fun invoke(res: ResponseModel<ContentsResponseModel>?) {
        if (res?.status == true) {
            res.data?.let { mainContent ->
                Navigator.openAllBooks(
                    activity,
                    mainContent,
                    AvailabilityType.RENT,
                    activity.prefix,
                    true
                )
            }
            activity.libraryVm.clearListBooks()
        } else {
            res?.message?.let { activity.showToast(it) }
        }
    }
}
