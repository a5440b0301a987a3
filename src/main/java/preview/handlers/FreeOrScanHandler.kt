/*
 * Serves two screens from one callback, and kind decides which one. Kind 0 treats the value as a
 * contents response for PreviewClientActivity and opens the free-books list on success. Any other
 * kind treats the value as a loading flag for ScannerActivity. Target and value are cast to the
 * types their kind expects, so a mismatched pair throws ClassCastException.
 */
package preview.handlers

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.content.AvailabilityType
import app.library.viewmodel.ClearListBooksFreeResponseJob
import app.ui.showToast
import com.telvatix.elibrary.android.features.preview.PreviewClientActivity
import com.telvatix.elibrary.android.features.scanner.ScannerActivity
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FreeOrScanHandler(val target: AppCompatActivity, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val res = value as ResponseModel<ContentsResponseModel>?
                val activity = target as PreviewClientActivity
                if (res?.status == true) {
                    res.data?.let { mainContent ->
                        Navigator.openAllBooks(activity, mainContent, AvailabilityType.FREE, activity.prefix, true)
                    }
                    val libraryVm = activity.libraryVm
                    // The stored response is cleared only on success. On failure it is left in
                    // place and only the message, if any, is shown.
                    libraryVm.viewModelScope.launch(Dispatchers.Main) { ClearListBooksFreeResponseJob(libraryVm).run() }
                } else res?.message?.let { activity.showToast(it) }
            }
            else -> {
                // This is a non-null cast, so a null value throws here.
                val res = value as Boolean
                val activity = target as ScannerActivity
                if (res) activity.binding.progressBar.visibility = View.VISIBLE
                else activity.hideProgress()
            }
        }
    }
}
