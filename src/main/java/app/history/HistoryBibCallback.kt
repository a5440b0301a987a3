/*
 * Applies a history response to the activity's bibliography adapter. On success with a non-null
 * book list, it replaces the adapter's items in place and posts range notifications. A failed
 * response shows its message as a toast when one is present. A successful response with a null
 * list, or a null response, leaves the current rows unchanged.
 */
package app.history

import app.ui.showToast
import com.telvatix.elibrary.android.features.history.HistoryActivity
import com.telvatix.elibrary.android.model.response.ListHistoryResponseModel

class HistoryBibCallback(val activity: HistoryActivity): (ListHistoryResponseModel?) -> Unit {
    override fun invoke(response: ListHistoryResponseModel?) {
        if (response?.status == true) {
            val newItems = response.data?.books
            if (newItems != null) {
                val adapter = activity.historyBibAdapter
                val items = adapter.itemList
                val oldSize = items.size
                val newSize = newItems.size
                items.clear()
                items.addAll(newItems)
                // For example, 2 old and 4 new items mark rows 0 to 1 changed and insert 2 rows at
                // 2; 4 old and 2 new items mark rows 0 to 1 changed and remove rows 2 to 3.
                adapter.notifyItemRangeChanged(0, minOf(oldSize, newSize))
                if (newSize > oldSize) {
                    adapter.notifyItemRangeInserted(oldSize, newSize - oldSize)
                } else if (newSize < oldSize) {
                    adapter.notifyItemRangeRemoved(newSize, oldSize - newSize)
                }
            }
        } else {
            response?.message?.let { activity.showToast(it) }
        }
    }
}
