/*
 * Dispatches one observed value to a UI update on the screen chosen by screenId, casting the held
 * ThemeActivity to that screen's type. Code 0 toggles the registration loading view, 1 handles a
 * waiting-list cancel result, 2 a contact check result, 3 a history content list, and any other
 * code a kiosk loading flag. Codes 0 to 2 read the value with safe casts, so a wrong type falls
 * back to a hidden loader, the failure path or no action. Code 3 and the default branch cast
 * directly.
 */
package app.listeners2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.contact.ContactActivity
import com.telvatix.elibrary.android.features.history.HistoryActivity
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import app.dialog3.ThemeActivity
import app.history.HistoryAdapter
import app.ui.showToast
import app.ui.isBlockedPrefix

class ScreenStateObserver(
    private val target: ThemeActivity,
    private val screenId: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (screenId) {
            0 -> {
                // A non-Boolean or null value hides the loading view.
                val show = obj as? Boolean ?: false
                val registerActivity = target as RegisterNoLocationActivity
                if (show) registerActivity.binding.loadingView.visibility = View.VISIBLE
                else registerActivity.binding.loadingView.visibility = View.GONE
            }

            1 -> {
                val booleanResponse = obj as? ResponseModel<*>
                val successful = booleanResponse?.status == true
                val waitingListActivity = target as WaitingListActivity
                if(successful) {
                    // The cancelled content's id comes from the response data, and the success
                    // dialog is shown even when that id is null.
                    val data = booleanResponse?.data as ContentModel?
                    val id = data?.contentId
                    WaitingListActivity.showCancelSuccessDialog(waitingListActivity)
                    if (id != null) {
                        waitingListActivity.waitingListAdapter.removeContent(id)
                        // Every waiting item with that id is removed, and updateEmptyState runs
                        // only once the list is emptied.
                        waitingListActivity.waitingItems.removeAll { it?.contentId == id }
                        waitingListActivity.waitingListAdapter.notifyDataSetChanged()
                        if (waitingListActivity.waitingItems.isEmpty()) waitingListActivity.updateEmptyState()
                    }
                } else {
                    booleanResponse?.message?.let { waitingListActivity.showToast(it) }
                }
            }

            2 -> {
                val response = obj as? StatusResponseModel
                response?.let { r ->
                    val success = r.status == true
                    val currentActivity = target as ContactActivity
                    // A successful status, or a failed one whose errorCode passes isBlockedPrefix,
                    // launches the collectors screen; any other failure shows the message. A null
                    // or non-matching value does nothing.
                    if (success) ContactActivity.launchCollectors(currentActivity)
                    else {
                        val errorCode = r.errorCode
                        if (errorCode != null && errorCode.isBlockedPrefix()) ContactActivity.launchCollectors(currentActivity)
                        else currentActivity.showToast(r.message)
                    }
                }
            }

            3 -> {
                val historyList = obj as List<ContentModel?>
                val historyActivity = target as HistoryActivity

                // Null entries are dropped, so the empty check below sees only real items.
                historyActivity.items = historyList.filterNotNull()
                historyActivity.bookAdapter = HistoryAdapter(historyActivity.items.toMutableList(), historyActivity)
                historyActivity.binding.historyRecyclerView.apply {
                    layoutManager = LinearLayoutManager(historyActivity, RecyclerView.VERTICAL, false)
                    adapter = historyActivity.historyAdapter
                }

                if (historyActivity.items.isEmpty()) {
                    with(historyActivity.binding) {
                        emptyHistoryView.visibility = View.VISIBLE; historyRecyclerView.visibility = View.GONE
                    }
                } else {
                    with(historyActivity.binding) {
                        emptyHistoryView.visibility = View.GONE; historyRecyclerView.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
                val loading = obj as Boolean?
                val kioskActivity = target as KioskActivity
                // Null fails the !! assertion; true shows the kiosk loading view.
                if (loading!!) kioskActivity.binding.loadingView.visibility = View.VISIBLE
                else kioskActivity.binding.loadingView.visibility = View.GONE
            }
        }
    }
}
