/*
 * Sends an observed value to one of five screen updates chosen by kind, casting data and target to
 * the types that branch expects, so a mismatched pair throws ClassCastException. Kind 0 toggles
 * the login fragment's progress bar and SSO container. Kind 1 loads waiting-list bookings, kind 2
 * tests whether a chapter entry holds the active content id and returns that Boolean, and kind 3
 * reloads the kiosk home when the library option is checked. Any other kind syncs the podcast
 * detail controls with the play state. Every branch except 2 returns Unit.
 */
package app.login

import app.binding.WaitingBinding
import android.content.Context
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.chapter.ChapterEntry
import app.playback.notification.PlaybackPrefs
import app.ui.notifyRangeChanged
import app.ui.showToast
import app.waiting.WaitingAdapter
import com.google.gson.Gson
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.login.LoginFragment
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity
import com.telvatix.elibrary.android.model.response.BookingData
import com.telvatix.elibrary.android.model.response.ListOverviewsResponseModel
import com.telvatix.utilities.android.models.ResponseModel

/**
 * Handles screen-level events (loading, errors, events, etc.)
 */
class ScreenEventHandler(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any? {

    override fun invoke(data: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast is to non-null Boolean, so a null value throws here.
                val isLoading = data as Boolean
                val fragment = target as LoginFragment
                if (isLoading) {
                    // binding!! throws if the fragment's view binding is null, so this only works
                    // while its view exists.
                    fragment.binding!!.progressBar.visibility = View.VISIBLE
                    fragment.binding!!.ssoContainer.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.progressBar.visibility = View.GONE
                    fragment.binding!!.ssoContainer.visibility = View.GONE
                }
            }

            1 -> {
                val resp = data as ResponseModel<*>?
                val activity = target as WaitingListActivity

                // A null response falls to the else branch, where the safe call shows nothing.
                if (resp?.status == true) {
                    val bookingData = resp.data as BookingData?
                    if (bookingData != null) {
                        val models: List<ContentModel>? = bookingData.books
                        if (models != null) {
                            // waitingItems is refilled first so the new adapter built below starts
                            // from the same books.
                            activity.waitingItems.clear()
                            activity.waitingItems.addAll(models)
                            activity.waitingListAdapter.items.let { items ->
                                //Get the items
                                val itemCount = items.size
                                // The current adapter's list is replaced in place, with its old
                                // size captured before clearing; for example, 3 old items and 5
                                // new books give notifyRangeChanged(3, 5).
                                items.clear()
                                items.addAll(models)
                                activity.waitingListAdapter.notifyRangeChanged(itemCount, items.size)
                                activity.waitingListAdapter.notifyDataSetChanged()
                            }

                            activity.updateEmptyState()

                            // A new adapter over waitingItems is then attached with a fresh
                            // LinearLayoutManager, so the adapter updated above no longer backs
                            // the list.
                            activity.waitingListAdapter =
                                WaitingAdapter(activity.waitingItems, activity)
                            val binding = activity.binding
                            val recyclerView = binding.recyclerView
                            recyclerView.layoutManager = LinearLayoutManager(activity)
                            recyclerView.adapter = activity.waitingListAdapter
                            activity.waitingListAdapter.notifyDataSetChanged()


                            // An empty book list shows the empty view and hides the list;
                            // otherwise the reverse.
                            if (activity.waitingItems.isEmpty()) {
                                binding.emptyView.visibility = View.VISIBLE
                                binding.recyclerView.visibility = View.GONE
                            } else {
                                binding.emptyView.visibility = View.GONE
                                binding.recyclerView.visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    resp?.message?.let { activity.showToast(it) }
                }
            }

            2 -> {
                val rec = data as ChapterEntry
                val activeContentId = target as String
                // Returns true only if the entry's ids include the active content id.
                return rec.ids.contains(activeContentId)
            }

            3 -> {
                val resp = data as ListOverviewsResponseModel?
                val activity = target as KioskActivity

                if (resp?.status == true) {
                    //Find the current selected view
                    val viewR = activity.findViewById<RadioGroup>(R.id.rgViewOptions)
                    val viewOption = viewR?.checkedRadioButtonId
                    //Refresh the view option after change made
                    if (viewOption == R.id.rbLibrary) {
                        activity.showHome()
                    }
                } else {
                    resp?.message?.let {
                        activity.showToast(it)
                    }
                }
            }

            else -> {
                val isPlaying = data as Boolean?
                val activity = target as PodcastDetailsActivity
                // The id stored in playback preferences must equal the shown content's id; when
                // both are null they also count as equal.
                val activeContentId = PlaybackPrefs.getPrefString(
                    activity,
                    "pref-active-content-id"
                )
                val model = activity.contentModel
                if (activeContentId == model?.contentId) {
                    // Episode states are refreshed first, then the buttons, active marker and icon
                    // follow isPlaying; a null isPlaying throws at the !! below.
                    activity.refreshEpisodeStates()

                    //Update the action according to state
                    activity.setActionButtonsText(isPlaying!!)
                    activity.setEpisodeActive(isPlaying)
                    activity.updatePlayIcon(isPlaying)

                    if (isPlaying) {
                        activity.contentModel?.let { safeModel ->
                            try {
                                // Only while playing, the content model is serialised with Gson
                                // and saved under the placeholder key; apply writes
                                // asynchronously, and any failure is only printed.
                                val string = Gson().toJson(safeModel)!!
                                // The current content is kept as JSON in the playback service preferences
                                activity.getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE)
                                    .edit()
                                    .putString("pref-pending-intent-placeholder", string)
                                    .apply()
                            } catch (t: Throwable) {
                                t.printStackTrace()
                            }
                        }
                    }

                } else {
                    // Another item is active, so this screen shows the not-playing icon.
                    activity.updatePlayIcon(false)
                }
            }
        }
        return Unit
    }
}

/** The waiting screen's book list and its empty text, as this handler names them. */
private val WaitingBinding.recyclerView get() = listRecycler
private val WaitingBinding.emptyView get() = listEmpty
