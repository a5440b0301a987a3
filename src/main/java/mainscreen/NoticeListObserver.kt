package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import notice.NoticeSheet

/**
 * The library's notices: shows them in a notice sheet when there are any and none is shown.
 */
class NoticeListObserver(private val activity: MainActivity) : (List<*>?) -> Unit {
    override fun invoke(notices: List<*>?) {
        if (notices.isNullOrEmpty() || activity.noticeSheet?.isAdded == true) return
        val sheet = NoticeSheet()
        activity.noticeSheet = sheet
        sheet.show(activity.supportFragmentManager, null)
    }
}
