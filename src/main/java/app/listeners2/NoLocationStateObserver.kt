/*
 * Routes one observed value to a UI update on the screen picked by screenId, casting the held
 * ThemeActivity to the type that screen expects. Code 0 handles a registration validation result,
 * 1 a sponsor-list loading flag, 2 an add-license result for the waiting list, 3 a history content
 * list, and any other code a kiosk loading flag. Both the activity cast and the value cast depend
 * on screenId. An observer built with a code that does not match its activity or value type throws
 * ClassCastException the first time it is invoked.
 */
package app.listeners2

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.history.HistoryActivity
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity
import com.telvatix.elibrary.android.features.sponsor.SponsorListActivity
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import app.dialog3.ThemeActivity
import app.history.BibliographyAdapter
import app.ui.showToast
import app.listeners2.RegisterViewModel
import app.files.UserSessionPrefs

class NoLocationStateObserver(
    private val target: ThemeActivity,
    private val screenId: Int
) : (Any?) -> Unit {

    /**
     * Fixes screenId at 0, so the observer always takes the registration-validation branch.
     */
    constructor(activity: RegisterNoLocationActivity, viewModel: RegisterViewModel) : this(activity, 0)

    override fun invoke(obj: Any?) {
        when (screenId) {
            0 -> {
                // Anything but true, including null, counts as a failed validation, and the form's
                // errorField then names the input to refocus.
                if (obj != true) {
                    val registerActivity = target as RegisterNoLocationActivity

                    // form.value is asserted non-null, so the form state must be set before a
                    // failing result arrives. Codes 0 to 4 map to username, password, email,
                    // confirm-password (with a toast) and phone, and other codes are only logged.
                    when (registerActivity.registerVm.form.value!!.errorField) {
                        0 -> {
                            registerActivity.binding.usernameInput.requestFocus()
                        }
                        1 -> {
                            registerActivity.binding.passwordInput.requestFocus()
                        }
                        2 -> {
                            registerActivity.binding.emailInput.requestFocus()
                        }
                        3 -> {
                            registerActivity.showToast(registerActivity.getString(R.string.confirm_password_required))
                            registerActivity.binding.confirmPasswordInput.requestFocus()
                        }
                        4 -> {
                            registerActivity.binding.phoneInput.requestFocus()
                        }
                        else -> Log.d(RegisterViewModel::class.simpleName, "-> Not implement yet")
                    }
                }
            }
            1 -> {
                // The value must be a non-null Boolean, and the swipe layout's refresh spinner
                // mirrors it.
                val loading = obj as Boolean
                val sponsorListActivity = target as SponsorListActivity
                val swipe = sponsorListActivity.binding.rootView as SwipeRefreshLayout
                if (loading) swipe.isRefreshing = true else swipe.isRefreshing = false

            }
            2 -> {
                // Add-license result for the selected waiting-list item
                val response = obj as AddLicenseResponseModel?
                val booleanResponse= response?.status == true
                val waitingListActivity = target as WaitingListActivity
                if (booleanResponse) {
                    val id = waitingListActivity.rentContentId
                    if (id != null) {
                        waitingListActivity.waitingListAdapter.removeContent(id)
                        // The adapter drops the content by id, but only the first waiting item
                        // with that contentId is removed from the list.
                        val item = waitingListActivity.waitingItems.firstOrNull { it?.contentId == id }
                        if (item != null) waitingListActivity.waitingItems.remove(item)
                        waitingListActivity.waitingListAdapter.notifyDataSetChanged()
                    }
                    // rentContentId is read above as the id to remove, so it is cleared on both
                    // paths and the next result cannot reuse it.
                    waitingListActivity.rentContentId = null
                    UserSessionPrefs.isBookAdded = true
                    waitingListActivity.showToast(null, R.string.add_to_reading_list_succeeded)
                } else {
                    waitingListActivity.rentContentId = null
                    response?.message?.let { waitingListActivity.showToast(it) }
                }
                // Runs after either outcome, so the add-license response is reset once it has been
                // handled.
                waitingListActivity.bookDetailsVm.clearAddLicenseResponse()
            }
            3 -> {
                val response = obj  as List<ContentModel?>
                val historyActivity = target as HistoryActivity

                // Null entries are dropped before the list is copied into a new adapter, so the
                // empty check below counts only real items.
                historyActivity.filteredItems = response.filterNotNull()
                historyActivity.bibAdapter =
                    BibliographyAdapter(historyActivity.filteredItems.toMutableList())
                historyActivity.binding.historyBibRecyclerView.apply {
                    layoutManager = LinearLayoutManager(
                        historyActivity, RecyclerView.VERTICAL, false
                    )
                    adapter = historyActivity.historyBibAdapter
                }

                // With no items the empty-state view replaces the list; otherwise the list is
                // shown and the empty view hidden.
                if (historyActivity.filteredItems.isEmpty()) {
                    with(historyActivity.binding) {
                        emptyHistoryBibView.visibility = View.VISIBLE; historyBibRecyclerView.visibility = View.GONE
                    }
                } else {
                    with(historyActivity.binding) {
                        emptyHistoryBibView.visibility = View.GONE; historyBibRecyclerView.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                val loading = obj as Boolean?
                val kioskActivity = target as KioskActivity
                // A null value fails the !! assertion; true shows the kiosk loading view and false
                // hides it.
                if (loading!!) kioskActivity.binding.loadingView.visibility = View.VISIBLE
                else kioskActivity.binding.loadingView.visibility = View.GONE
            }
        }

    }
}
