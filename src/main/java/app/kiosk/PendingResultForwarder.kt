package app.kiosk

import com.telvatix.elibrary.android.features.kiosk.KioskActivity

/**
 * 僅在 [KioskActivity.pendingResultCallback] 仍是同一個回呼時，清除它並轉交結果。
 */
class PendingResultForwarder(
    private val activity: KioskActivity,
    private val pendingCallback: (EntryClickHandler?) -> Unit
) : (EntryClickHandler?) -> Unit {

    override fun invoke(result: EntryClickHandler?) {
        // A replaced callback drops the result, and clearing it first means the result is
        // delivered once.
        if (activity.pendingResultCallback == pendingCallback) {
            activity.pendingResultCallback = null
            pendingCallback(result)
        }
    }
}
