/*
 * Routes a history list response to the activity. A successful one with a non-null book list goes
 * to historyAdapter.setItems, and a failed one shows its message as a toast when present. A null
 * response, or a successful one with a null list, does nothing.
 */
package app.history

import app.ui.showToast
import com.telvatix.elibrary.android.features.history.HistoryActivity
import com.telvatix.elibrary.android.model.response.ListHistoryResponseModel

class HistoryListCallback(val activity: HistoryActivity) :
    (ListHistoryResponseModel?) -> Unit {
    override fun invoke(response: ListHistoryResponseModel?) {
        if (response?.status == true) {
            val newItems = response.data?.books
            if(newItems != null){
                activity.historyAdapter.setItems(newItems)
            }
        } else {
            response?.message?.let { activity.showToast(it) }
        }
    }
}
