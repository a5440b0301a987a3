/*
 * Merges a poll response into the list already on screen: incoming contents whose contentId is not
 * yet present are appended to the adapter's items and reported as inserted. A failed or null
 * response only shows its message, if there is one.
 */
package app.catalog

import app.ui.showToast
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity
import com.telvatix.elibrary.android.model.CatalogPollsModel
import com.telvatix.utilities.android.models.ResponseModel

class ContentMergeHandler(val activity: CatalogContentsActivity): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val response = value as ResponseModel<CatalogPollsModel.CatalogPoll>?

        when{
            response?.status == true -> {
                activity.also {
                    it.adapter?.also { adapter ->
                        response.data?.contents.also { updates ->
                            adapter.items.also { originalList ->
                                originalList.mapNotNull {
                                    // Existing items without a contentId are left out of itemIds,
                                    // so incoming items with a null contentId never match and are
                                    // always appended.
                                    it.contentId
                                }.also { itemIds ->
                                    originalList.size.also { oldSize ->
                                        updates?.also {
                                            it.distinct().filter {
                                                !itemIds.contains(it.contentId)
                                            }.also { newItems ->
                                                originalList.addAll(newItems)
                                            }
                                        }

                                        // Runs even when updates are null; with 10 existing items
                                        // and 3 appended this inserts at position 10 with count 3,
                                        // and when nothing is appended the count is 0.
                                        adapter.notifyItemRangeInserted(oldSize, adapter.items.size - oldSize)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                response?.message?.also {
                    activity.showToast(it)
                }
            }
        }
    }
}
