/*
 * On a successful status response, asks the fragment's view model to reload member books; on
 * failure shows the response message, while a null response or message does nothing.
 */
package app.home2

import app.ui.showMessage
import com.telvatix.utilities.android.models.StatusResponseModel

class MagazineStatusHandler(
    private val fragment: HomeFragment,
) : (StatusResponseModel?) -> Unit {

    override fun invoke(model: StatusResponseModel?) {
        val status = model?.status ?: false
        if (status) {
            fragment.mainVm.getMemberBooks()
        } else if (model != null) {
            val message = model.message
            if (message != null) {
                fragment.showMessage(message)
            }
        }
    }
}
