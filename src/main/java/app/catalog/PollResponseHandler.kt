/*
 * Callback that applies a ResponseModel result to a screen chosen by adapterMsg. A value of 0
 * means target is a CatalogPollsActivity whose adapter gets its polls list replaced; any other
 * value means target is a BibliographyBottomSheet whose adapter gets new similar contents
 * appended. The casts on target assume the caller paired the right target with the code. A failed
 * response shows its message, if it has one, as a toast or a sheet message.
 */
package app.catalog

import app.bookdetails.BibItemsAdapter
import app.bookdetails.BibliographyBottomSheet
import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import com.telvatix.elibrary.android.features.catalog.CatalogPollsActivity
import com.telvatix.elibrary.android.model.CatalogPollsModel
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.notifyRangeChanged
import app.ui.showMessage
import app.ui.showToast

class PollResponseHandler(
    val target: Any,
    val adapterMsg: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (adapterMsg) {
            0 -> {
                // Polls list loaded for the catalog polls screen.
                val response = value as ResponseModel<*>?
                val activity = target as CatalogPollsActivity
                // A null response is ignored, and so is a failed response without a message.
                if (response?.status == true) {
                    val adapter = activity.adapter
                    if (adapter != null) {
                        val model = response.data as CatalogPollsModel?
                        val newList = model?.catalogPolls
                        val currentSize = adapter.polls.size
                        // Replaces the whole list. A null catalogPolls leaves it empty, which the
                        // adapter shows as its placeholder row, and null entries are dropped.
                        adapter.polls.clear()
                        if (newList != null) {
                            adapter.polls.addAll(newList.filterNotNull())
                        }
                        adapter.notifyRangeChanged(currentSize, adapter.polls.size)
                    }
                } else if (response != null) {
                    val message = response.message
                    if (message != null) {
                        activity.showToast(message)
                    }
                }
            }
            else -> {
                // More bibliography items loaded for the book details sheet.
                val response = value as ResponseModel<*>?
                if (response != null) {
                    val sheet = target as BibliographyBottomSheet
                    if (response.status == true) {
                        val vm: BookDetailsViewModel = sheet.bookDetailsVm
                        // New items come from the view model's similarContents value, not from
                        // response.data; a null value means nothing is added.
                        val similarList = vm.similarContents.value
                        if (similarList != null) {
                            val adapter: BibItemsAdapter = sheet.bibItemsAdapter!!
                            val existingCount = adapter.items.size
                            val existingIds = ArrayList<String>()
                            adapter.items.forEach {
                                val contentId = it?.contentId
                                if (contentId != null) {
                                    existingIds.add(contentId)
                                }
                            }
                            // Drops items whose contentId is already shown. An item with a null
                            // contentId never matches, so it is always appended. Example: with
                            // existing ids a and b, incoming b and c append only c.
                            val newItems = similarList.filter {
                                !existingIds.contains(it?.contentId)
                            }
                            adapter.items.addAll(newItems)
                            // Notifies each appended index one at a time: 5 existing items plus 2
                            // new ones give inserts at 5 and 6.
                            for (idx in adapter.items.indices) {
                                if (idx >= existingCount) {
                                    adapter.notifyItemInserted(idx)
                                }
                            }
                        }
                    } else {
                        val message = response.message
                        if (message != null) {
                            sheet.showMessage(message)
                        }
                    }
                }
            }
        }
    }
}
