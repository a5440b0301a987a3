/*
 * Turns callback values into UI updates for one of several screens, chosen by the caseIndex given
 * at construction. Each call casts target and p1 to the types its case expects, so a target or
 * value of the wrong type throws ClassCastException. Indices 0 to 4 drive a loading state, client
 * removal, a bookmark result and two refresh indicators. Any other index rebinds book details, and
 * only for the content the fragment is showing.
 */
package app.main

import app.bookdetails.BookDetailsFragment
import app.home2.HomeFragment
import app.library.viewmodel.LibraryFragment
import app.ui.showToast
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.register.ClientsRegisterFragment
import com.telvatix.utilities.android.models.ResponseModel
import com.melnetec.ebookreader.epub.EpubActivity

class ClientsResponseHandler(
    private val target: Any,
    private val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> run {
                // This is a non-null cast, so a null p1 throws here rather than leaving the
                // loading state as it was.
                val isVisible = p1 as Boolean
                val activity = target as MainActivity
                if (isVisible) {
                    activity.showLoading()
                } else {
                    activity.hideLoading()
                }
            }

            1 -> run {
                val id = p1 as String?

                if (id != null) {
                    val fragment = target as ClientsRegisterFragment
                    val adapter = fragment.adapter
                    // Remove from the currently displayed list and notify the adapter
                    val displayed = adapter?.displayedClients
                    // The position and the match count are taken before filtering, because the
                    // matches are gone afterwards. With displayed ids [x, y, x] and id x, position
                    // is 0 and removedCount is 2.
                    val position = displayed?.indexOfFirst { it.clientId == id } ?: -1
                    val removedCount = displayed?.count { it.clientId == id } ?: 0
                    if (displayed != null) {
                        val remaining = displayed.filter { it.clientId != id }
                        // The list is cleared and refilled in place, so the adapter keeps the same
                        // list object.
                        displayed.clear()
                        displayed.addAll(remaining)
                    }
                    if (adapter != null && position >= 0) {
                        // A single match allows a one-row removal. Several matches, as in [x, y,
                        // x], remove uneven rows, so the whole list is refreshed. No match leaves
                        // position at -1, and no notification is sent.
                        if (removedCount == 1) {
                            adapter.notifyItemRemoved(position)
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Remove from the master client list
                    if (adapter != null) {
                        // The master list is filtered even when no displayed row matched.
                        adapter.clients = adapter.clients.filter { it.clientId != id }
                    }
                }
            }

            2 -> run {
                val success = p1 as Boolean?
                if (success != null) {
                    val activity = target as EpubActivity
                    if (success) {
                        activity.showToast("Bookmark added")
                    } else {
                        activity.showToast("Failed")
                    }
                    activity.reloadBookmarks()
                    // The event is reset once it has been handled. A null value passing through
                    // this case does nothing.
                    activity.epubBookmarkVm.insertEvent.value = null
                }
            }

            3 -> run {
                val loading = p1 as Boolean
                val fragment = target as HomeFragment
                // binding is nullable here, so without a binding the indicator is left untouched.
                val swipe = fragment.binding?.secondarySwipeRefreshLayout
                if (loading) {
                    swipe?.isRefreshing = true
                } else {
                    swipe?.isRefreshing = false
                }
            }

            4 -> run {
                val loading = p1 as Boolean
                val _target = target as app.library.viewmodel.LibraryHomeFragment
                _target.binding!!.refreshLayout.isRefreshing =  loading
            }

            else -> run {
                val result = p1 as ResponseModel<*>?
                val fragment = target as BookDetailsFragment
                val detailsId = fragment.detailsContentId

                // Responses for other content are dropped, as are responses that arrive when no
                // details id is set. For example, details id "a" and a result with contentId "b"
                // change nothing.
                if (!detailsId.isNullOrEmpty()
                    && (result?.data as ContentModel?)?.contentId == detailsId
                ) {
                    // A matching response clears the label even when its status is false. The
                    // content is rebound only on success.
                    fragment.licenseLabel = null
                    if (result?.status == true) {
                        fragment.bindContent(result.data as ContentModel?)
                    }
                }
            }
        }
    }
}
