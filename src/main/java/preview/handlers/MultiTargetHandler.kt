/*
 * Dispatches one callback to three targets by kind. Kind 0 handles a rentable-contents response on
 * PreviewClientActivity, and kind 1 handles a check-status response on ScannerActivity. Any other
 * kind ignores the value and stops the ChartView refresh indicator. Each branch casts target and
 * value to the types its kind expects, so a mismatched pair throws ClassCastException.
 */
package preview.handlers

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.chart.ChartView
import app.library.viewmodel.ClearRentableContentsJob
import app.ui.showToast
import com.telvatix.elibrary.android.features.preview.PreviewClientActivity
import com.telvatix.elibrary.android.features.scanner.ScannerActivity
import com.telvatix.elibrary.android.model.response.CheckStatusResponseModel
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MultiTargetHandler(val target: Any, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val res = value as ResponseModel<*>?
                val activity = target as PreviewClientActivity
                if (res?.status == true) {
                    // The data is typed only as ResponseModel<*>, so it is cast before the list
                    // opens. Data of any other type throws.
                    res.data?.let { mainContent ->
                        Navigator.openContentList(
                            activity,
                            (mainContent as ContentsLastKeyStringResponseModel),
                            activity.resultLauncher,
                            true,
                            activity.prefix
                        )
                    }
                    val libraryVm = activity.libraryVm
                    // Clearing runs only on success, and the job is started through its invoke
                    // operator.
                    libraryVm.viewModelScope.launch(Dispatchers.Main) { ClearRentableContentsJob(libraryVm)() }
                } else {
                    res?.message?.let { activity.showToast(it) }
                }
            }
            1 -> {
                val res = value as CheckStatusResponseModel?
                val activity = target as ScannerActivity
                if (res?.status == true) {
                    // On success the scanner returns RESULT_OK with isScannerFinish set to true,
                    // then closes itself. On failure the message is shown and the scanner stays
                    // open.
                    val intent = Intent()
                    intent.putExtra("isScannerFinish", true)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else res?.message?.let { activity.showToast(it.toString()) }
            }
            else -> {
                (target as ChartView).swipeRefresh.isRefreshing = false
            }
        }
    }
}
