package app.main

import com.telvatix.elibrary.android.features.main.MainActivity
import kotlinx.coroutines.delay

/**
 * ปิด dialog แจ้งเตือน client ที่ไม่รู้จักของ MainActivity หลัง 5 วินาที
 */
class UnknownClientMessageDismisser(val activity: MainActivity) {
    suspend fun dismissAfterDelay() {
        // delay is cancellable, so cancelling the caller during the 5000 ms wait leaves the dialog
        // open. A null dialog is ignored.
        delay(5000L)
        activity.unknownClientDialog?.dismiss()
    }
}
