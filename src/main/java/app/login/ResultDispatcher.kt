/*
 * Routes one asynchronous result to a screen chosen when the dispatcher is built. The integer kind
 * fixes how the untyped argument is cast and which screen type the target is cast to. Kind 0
 * handles login validation, 1 a Boolean for a stream view, 2 a waiting-list booking response, 3 a
 * kiosk response, and any other value a podcast content id. Nothing is stored between calls, and
 * each invoke reads and updates the target's own state.
 */
package app.login

import app.binding.WaitingBinding
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.form.LoginFormState
import app.ui.notifyRangeChanged
import app.ui.showMessageRes
import app.ui.showToast
import app.waiting.ContentAdapter
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.login.LoginFragment
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity
import com.telvatix.elibrary.android.model.response.BookingData
import com.telvatix.elibrary.android.model.response.ListOverviewsResponseStringIdModel
import com.telvatix.utilities.android.models.ResponseModel
import com.melnetec.mediaplayer.stream.StreamView

// Shared callback; `kind` selects which target type and result it handles.
class ResultDispatcher(val target: Any, val kind: Int) : Function1<Any?, Unit> {
    /**
     * Each branch casts p1 and target before using them, so callers must pair kind with the
     * matching screen and payload. For example, kind 2 needs a WaitingListActivity and a nullable
     * ResponseModel of BookingData.
     */
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                // A true value ends the call with nothing reported. Only false goes on to read the
                // flagged field, and a null or non-Boolean p1 throws here.
                if (p1 as Boolean) return
                target as LoginFragment
                val e = (target.loginVm.statusResult.value as LoginFormState).errorField
                // errorField 0 moves focus to the email input, and 1 moves it to the password
                // input and shows the length message. Other values only log.
                when (e)
                {
                    0 -> target.binding!!.emailInput.requestFocus()
                    1 -> {
                        target.binding!!.passwordInput.requestFocus()
                        target.showMessageRes(R.string.msg_password_length)
                    }
                    else -> {
                        Log.d("a", "-> Not implement yet")
                    }
                }
                return
            }

            1 -> {
                p1 as Boolean
                target as StreamView
                target.updateSettingsIcon(p1)
            }

            2 -> {
                p1 as ResponseModel<BookingData>?
                val success = p1?.status==true
                target as WaitingListActivity
                if (success) {
                    // If the call succeeds but has no books, the screen is left untouched.
                    val books = p1?.data?.books ?: return
                    // The activity's list and the current adapter's list each receive a copy of
                    // the books before that adapter is replaced below.
                    target.waitingBibItems.clear()
                    target.waitingBibItems.addAll(books)
                    val adapter = target.waitingBibListAdapter
                    val adapterItems = adapter.items
                    val oldSize = adapterItems.size
                    adapterItems.clear()
                    adapterItems.addAll(books)
                    adapter.notifyRangeChanged(oldSize, adapterItems.size)
                    adapter.notifyDataSetChanged()

                    target.updateBibEmptyState()
                    // A fresh adapter over waitingBibItems and a new vertical layout manager are
                    // attached, so the list view shows the activity's list rather than the
                    // previous adapter's.
                    target.waitingBibListAdapter = ContentAdapter(target.waitingBibItems, target)
                    val linearLayoutManagerArticle = LinearLayoutManager(target, LinearLayoutManager.VERTICAL, false)
                    target.binding.recyclerView.layoutManager = linearLayoutManagerArticle
                    target.binding.recyclerView.adapter = target.waitingBibListAdapter
                    target.waitingBibListAdapter.notifyDataSetChanged()
                    // No books shows the empty text and hides the list, while three books would
                    // hide the empty text and show the list.
                    if (target.waitingBibItems.isEmpty()) {
                        target.binding.emptyView.visibility = View.VISIBLE
                        target.binding.recyclerView.visibility = View.GONE
                    } else {
                        target.binding.emptyView.visibility = View.GONE
                        target.binding.recyclerView.visibility = View.VISIBLE
                    }
                } else {
                    // A failure with no message returns without showing a toast.
                    target.showToast(p1?.message ?: return)
                }
            }

            3 -> {
                p1 as ListOverviewsResponseStringIdModel?
                val success = p1?.status==true
                target as KioskActivity
                if (success) {
                    // Home is shown only when the entry-exit option is checked. A missing radio
                    // group gives a null id, which also returns.
                    if (target.findViewById<RadioGroup>(R.id.rgEntryExitMode)?.checkedRadioButtonId != R.id.rbEntryExit) return
                    target.showHome()
                } else {
                    // As in kind 2, a failure without a message produces no toast.
                    target.showToast(p1?.message ?: return)
                }
            }
            else -> {
                // Any kind other than 0 to 3 reaches this branch, so the target must be a
                // PodcastDetailsActivity.
                p1 as String?
                target as PodcastDetailsActivity
                // The updates run only when p1 differs from the loaded content id; two nulls count
                // as equal and skip them.
                if (p1 != target.contentModel?.contentId) {
                    target.contentModel?.rentalStatus?.let {
                        // A missing waiting queue is passed as "1".
                        target.updateRentalButtons(it, "${(target.contentModel?.waitingQueue?:1)}")
                    }
                    target.hideActionViews()
                    // Errors from the episode updates are printed and swallowed, so invoke still
                    // returns normally.
                    runCatching {
                        (target as PodcastDetailsActivity).setEpisodeActive(false)
                        (target as PodcastDetailsActivity).refreshEpisodeStates()
                    }.onFailure {
                        it.printStackTrace()
                    }
                }
            }
        }
    }
}

/** The waiting screen's bibliography list and its empty text, as this dispatcher names them. */
private val WaitingBinding.recyclerView get() = bibRecycler
private val WaitingBinding.emptyView get() = bibEmpty
