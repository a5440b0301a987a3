/*
 * On a successful reading-statistics response, replaces any shown statistics sheet with a new
 * ReadingStatsSheet that carries the response data and stores it in activity.dialogs. A failed
 * response shows its message as a toast when present, and a null response does nothing.
 */
package app.history

import android.os.Bundle
import app.reading3.ReadingStatsSheet
import app.ui.showToast
import com.telvatix.elibrary.android.features.history.HistoryActivity
import com.telvatix.elibrary.android.model.response.GetReadingStatResponseModel

class StatisticsCallback(val activity: HistoryActivity) :
    (GetReadingStatResponseModel?) -> Unit {
    override fun invoke(response: GetReadingStatResponseModel?) {
        if (response?.status == true) {
            val data = response.data
            // A previous sheet is dismissed and cleared only while it is still added; if dismissal
            // throws, the error is printed and the new sheet below still replaces the stored
            // reference.
            activity.dialogs?.let {
                if (it.isAdded) {
                    try {
                        activity.dialogs?.dismiss()
                        activity.dialogs = null
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
            val dialogs = ReadingStatsSheet()
            val bundle = Bundle()
            // The data goes in as a fragment argument under the statistic-data key, so the
            // framework restores it if the sheet is recreated; it may be null if the response
            // carried no data.
            bundle.putParcelable("statistic-data", data)
            dialogs.arguments = bundle
            activity.dialogs = dialogs

            dialogs.show(activity.supportFragmentManager, "statistics")

        } else {
            response?.message?.let { activity.showToast(it) }
        }
    }
}
