package app.kiosk

import app.library.ContentSource
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import fragments.DashboardFragment

/**
 * Hands a dashboard result to [pendingCallback] only while it is still the activity's
 * [KioskActivity.timeRangeCallback], clearing that first.
 */
class PendingResultForwarder(
    private val activity: KioskActivity,
    private val pendingCallback: DashboardFragment.TimeRangeCallback
) : EntryClickHandler {

    override fun invoke(result: List<ContentSource.ContentItem>?) {
        // A replaced callback drops the result, and clearing it first means the result is
        // delivered once.
        if (activity.timeRangeCallback == pendingCallback) {
            activity.timeRangeCallback = null
            pendingCallback.onResult(result)
        }
    }
}
