package settings

import androidx.lifecycle.Observer
import app.ui.showMessage
import com.telvatix.elibrary.android.model.response.CheckStatusResponseModel

/**
 * The check-in answer arrived: a success shows the success sheet, anything else its message.
 * The fragment clears the value in onStop, so a null means nothing to show.
 */
class BookDetailsViewModel(private val fragment: SettingsFragment, private val kind: Int) : Observer<CheckStatusResponseModel?> {
    override fun onChanged(value: CheckStatusResponseModel?) {
        val response = value ?: return
        if (response.status == true) {
            fragment.showSuccessBottomSheet()
        } else {
            response.message?.let { fragment.showMessage(it) }
        }
    }
}
