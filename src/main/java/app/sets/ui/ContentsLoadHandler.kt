package app.sets.ui

import android.util.Log
import com.telvatix.elibrary.android.features.sets.SetContentsActivity
import com.telvatix.elibrary.android.model.response.ListSetContentsResponseModel

/**
 * Appends a page of set contents to the adapter, skipping items already shown,
 * and stores the key of the next page.
 */
fun ContentsLoadHandler(activity: SetContentsActivity): (ListSetContentsResponseModel?) -> Unit = { response ->
    response?.apply {
        if (status == true) {
            data?.let {
                if (it.contents.isNullOrEmpty().not()) {
                    val adapter = activity.contentsAdapter
                    // Deduplicate: filter out items already in the adapter's current list
                    val existingIds = adapter.currentList.mapNotNull { item -> item.contentId }.toSet()
                    // Null entries are dropped; e.g. current ids {1, 2} and page [2, 3, null]
                    // append only 3.
                    val newItems = it.contents!!.filterNotNull().filterNot { item -> item.contentId in existingIds }
                    val updatedList = adapter.currentList.toMutableList().apply { addAll(newItems) }
                    adapter.submitList(updatedList)
                }
            }
            // Stored even when the page has no contents; a null key stops the scroll listener from
            // requesting more.
            activity.pending = data?.lastEvaluatedKey
        }
        else {
            message?.apply() {
                Log.e("setContents", this)
            }
        }
    }
    Unit
}
