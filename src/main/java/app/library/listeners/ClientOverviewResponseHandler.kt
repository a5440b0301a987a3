/*
 * Handles the result of a client overview request for a home contents fragment, serving as a
 * one-argument function. A successful response with home sections takes one of two paths. When a
 * rent, booking or download is pending, it refreshes the list in place and tells the visible rows
 * which one finished. When nothing is pending, it stores the data and rebuilds the list, with an
 * empty-state label. The pending ids are checked in a fixed order, so only the first one set is
 * handled, and a failure shows a message only when the server sends both a message and an error
 * code.
 */
package app.library.listeners

import app.ui.showMessage
import android.view.View
import com.telvatix.elibrary.android.features.library.client.overview.OnClientBookingEventListener
import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewAdapter
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel

class ClientOverviewResponseHandler(
    private val overviewFragment: HomeContentsFragment
) : (ListClientOverviewsResponseModel?) -> Unit {

    override fun invoke(response: ListClientOverviewsResponseModel?) {
        response?.let {
            // Only an explicit true counts as success; a null or false status goes to the error
            // branch, and a null response does nothing at all.
            if (it.status == true) {
                // Get Response Data
                it.data?.let { data ->
                    // Update Home Data
                    val data2 = data.home
                    // A null home list skips every update, including the empty-text label.
                    data2?.let { homeData ->
                        if (overviewFragment.pendingContentId != null) {
                            // Refreshes the best-seller section first; the lookup below reads from
                            // the response, not from the adapter.
                            overviewFragment.overviewAdapter.updateBestSeller(homeData)

                            // Takes the first section typed exactly "BestSeller"; with none, model
                            // and content are null and the rows are still notified, with null.
                            val model = homeData.filter { it?.type == "BestSeller" }.getOrNull(0)
                            // The !! rests on the branch condition; when several contents share
                            // the pending id, only the first is used.
                            val content = model?.contents?.filter { it?.contentId  == overviewFragment.pendingContentId!! }?.getOrNull(0)

                            // Passes reload = false, unlike the default true used in the branch
                            // where nothing is pending.
                            overviewFragment.overviewAdapter.updateItems(homeData, reload = false)

                            // Update State
                            if (overviewFragment.pendingContentId != null) {
                                // Walks every adapter position, but
                                // findViewHolderForAdapterPosition gives null for rows not
                                // currently laid out, so only on-screen holders that implement the
                                // listener hear the event.
                                repeat(overviewFragment.overviewAdapter.itemCount) { index ->
                                    val holder = overviewFragment.binding!!.listView.findViewHolderForAdapterPosition(index)
                                    (holder as? OnClientBookingEventListener)?.onRentCompleted(content)
                                }
                            }
                        } else if (overviewFragment.pendingBookId != null) {
                            // Same flow for a pending booking id, ending in onBookingCompleted.
                            overviewFragment.overviewAdapter.updateBestSeller(homeData)

                            val model = homeData.filter { it?.type == "BestSeller" }.getOrNull(0)
                            val content = model?.contents?.filter { it?.contentId  == overviewFragment.pendingBookId!! }?.getOrNull(0)

                            overviewFragment.overviewAdapter.updateItems(homeData, reload = false)

                            // Update State
                            if (overviewFragment.pendingBookId != null) {
                                repeat(overviewFragment.overviewAdapter.itemCount) { index ->
                                    val holder = overviewFragment.binding!!.listView.findViewHolderForAdapterPosition(index)
                                    (holder as? OnClientBookingEventListener)?.onBookingCompleted(content)
                                }
                            }
                        } else if (overviewFragment.pendingDownloadId != null) {
                            // Same flow for a pending download id, but the holders receive
                            // onBookingCanceled.
                            overviewFragment.overviewAdapter.updateBestSeller(homeData)

                            val model = homeData.filter { it?.type == "BestSeller" }.getOrNull(0)
                            val content = model?.contents?.filter { it?.contentId  == overviewFragment.pendingDownloadId!! }?.getOrNull(0)

                            overviewFragment.overviewAdapter.updateItems(homeData, reload = false)

                            // Update State
                            if (overviewFragment.pendingDownloadId != null) {
                                repeat(overviewFragment.overviewAdapter.itemCount) { index ->
                                    val holder = overviewFragment.binding!!.listView.findViewHolderForAdapterPosition(index)
                                    (holder as? OnClientBookingEventListener)?.onBookingCanceled(content)
                                }
                            }
                        } else {
                            // Stores the whole data object on the fragment, not just the home
                            // list.
                            overviewFragment.homeData = it.data

                            // Uses the default reload = true from the helper at the end of the
                            // file.
                            overviewFragment.overviewAdapter.updateItems(homeData)
                            // The !! assumes the fragment's view binding still exists when the
                            // response arrives; an empty home list shows the empty label.
                            overviewFragment.binding!!.emptyText.visibility = if (homeData.isEmpty()) View.VISIBLE else View.GONE
                        }
                    }
                }
            } else {
                // Show Error
                val message = it.message
                // A message without an error code, or an error code without a message, is dropped
                // without any notice.
                if (message != null && it.errorCode != null) {
                    overviewFragment.showMessage(message)
                }
            }
        }
    }
}

// The response's sections may hold nulls; the adapter takes only the sections present.
private fun ClientOverviewAdapter.updateBestSeller(items: List<ListClientOverviewsResponseModel.Home?>) =
    updateBestSeller(items.filterNotNull())

/**
 * Drops null sections and defaults reload to true, so callers that omit it get the full reload.
 */
private fun ClientOverviewAdapter.updateItems(items: List<ListClientOverviewsResponseModel.Home?>, reload: Boolean = true) =
    updateItems(items.filterNotNull(), reload)
