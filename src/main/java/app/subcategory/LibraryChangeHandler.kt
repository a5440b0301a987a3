/*
 * Handles observed values for three screens through one callable: the integer kind picks the
 * branch, casts owner to the screen that branch expects and casts the incoming value to the type
 * it needs. Kind 0 toggles a progress bar on the subcategory screen, kind 1 reacts to a license
 * list on the home fragment, and every other kind handles the response to a return on the book
 * details screen. Within kind 1, the ordinal of the fragment's syncMode chooses one of four paths:
 * a full reload, a cover reset after one item changes, the removal of one item, or a refill of
 * every section. Slow work is handed to new coroutines on the IO dispatcher, and view-model
 * cleanup runs on the main dispatcher. If the owner or the value does not match the kind, the
 * casts throw before anything is touched.
 */
package app.subcategory

import android.view.View
import androidx.lifecycle.viewModelScope
import app.bookdetails.BookDetailsFragment
import app.files.UserSessionPrefs
import app.home2.BookViewHolder
import app.home2.clearResetCoverCoroutine
import app.home2.clearReturnedCoroutine
import app.home2.HomeFragment
import app.home2.ItemViewHolder
import app.home2.ReloadItemsCoroutine
import app.home2.RemoveItemsCoroutine
import app.home2.ResetCoversJob
import app.home2.resetEbookCovers
import app.home2.resetMagazineCovers
import app.home2.resetNewspaperCovers
import app.home2.resetVideoCovers
import app.license2.License
import app.activity.Navigator
import app.rental.LocationDialogs
import app.ui.isBlockedPrefix
import app.ui.showMessageRes
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Observer callback shared by several screens; [kind] selects the reaction
 * and [owner] is the screen it acts on.
 */
class LibraryChangeHandler(
    val owner: Any,
    val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST", "LongMethod", "NestedBlockDepth")
    override fun invoke(it: Any?) {
        // A kind of 0 or 1 takes its own branch; any other integer, negatives included, falls to
        // the book details branch at the end.
        when (kind) {
            0 -> {
                // The value must be a non-null Boolean; null or any other type makes this cast
                // throw before the progress bar changes.
                val it = it as Boolean
                val v = owner as SubcategoryActivity
                // GONE rather than INVISIBLE also takes the bar out of layout, so neighbouring
                // views can move into its space.
                if (it) {
                    v.binding.progressBar.visibility = View.VISIBLE
                } else {
                    v.binding.progressBar.visibility = View.GONE
                }
            }

            1 -> {
                // At runtime only the List part of this cast is checked, so an element of the
                // wrong type fails later, when its contentType is read.
                val it = it as List<License>
                val v = owner as HomeFragment
                // Only ordinals 0 to 3 have a branch; any other syncMode ordinal leaves the screen
                // unchanged.
                when (v.syncMode.ordinal) {
                    0 -> {
                        // Each count matches contentType exactly. For example, types ebook, ebook,
                        // magazine, video and audio give counts 2, 1, 0, 1 and 0; the audio
                        // license is counted nowhere but stays in the full list passed below.
                        val ebooks = it.filter { it.contentType == "ebook" }
                        val ebCount = ebooks.size
                        val magazines = it.filter { it.contentType == "magazine" }
                        val magCount = magazines.size
                        val newspapers = it.filter { it.contentType == "newspaper" }
                        val newCount = newspapers.size
                        val videos = it.filter { it.contentType == "video" }
                        val vidCount = videos.size
                        val podcasts = it.filter { it.contentType == "podcast" }
                        val podCount = podcasts.size
                        // The job runs in a new standalone scope rather than the fragment's or
                        // view model's scope, so it is not cancelled with either of them; it
                        // receives the full list together with the five counts.
                        CoroutineScope(Dispatchers.IO).launch {
                            ReloadItemsCoroutine(
                                ebCount,
                                magCount,
                                newCount,
                                vidCount,
                                podCount,
                                it,
                                v
                            )
                        }
                    }

                    1 -> {
                        // **UPDATE BOOKS ADAPTER VIEW**
                        val bookCoverId = v.homeVm.message.value
                        if (bookCoverId != null) {
                            // A negative position means the id is not in this adapter, so no row
                            // is redrawn, but the shelf lookup and cover reset below still run.
                            val pos = v.memberBooksAdapter.findPositionById(bookCoverId)
                            if (pos >= 0) {
                                // gridView is nullable, and findViewHolderForAdapterPosition
                                // returns null for rows that are not currently laid out, so only
                                // an on-screen holder gets resetProgress.
                                val vh =
                                    v.binding.gridView?.findViewHolderForAdapterPosition(pos) as? BookViewHolder
                                vh?.resetProgress(bookCoverId)
                            }
                            // **UPDATE SHELF ADAPTER VIEW**
                            val shelfPos = v.shelfAdapter.findPositionById(bookCoverId)
                            if (shelfPos >= 0) {
                                val shelfVh =
                                    v.binding.row6View.findViewHolderForAdapterPosition(shelfPos) as? ItemViewHolder
                                shelfVh?.applySelection(bookCoverId)
                            }
                            // The current license list is read once per block and handed to the IO
                            // coroutine, so the reset works on that list as it was at this point.
                            val remainingLicenses = v.homeVm.licenses.value
                            if (remainingLicenses != null) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    resetEbookCovers(v, remainingLicenses)
                                }
                            }
                        }

                        // **UPDATE MAGAZINES ADAPTER VIEW**
                        val magCoverId = v.homeVm.message.value
                        if (magCoverId != null) {
                            val pos = v.memberMagazinesAdapter.findPositionById(magCoverId)
                            if (pos >= 0) {
                                val vh =
                                    v.binding.row2View?.findViewHolderForAdapterPosition(pos) as? BookViewHolder
                                vh?.resetProgress(magCoverId)
                            }
                            // **UPDATE SHELF ADAPTER VIEW**
                            val shelfPos = v.shelfAdapter.findPositionById(magCoverId)
                            if (shelfPos >= 0) {
                                val shelfVh =
                                    v.binding.row6View.findViewHolderForAdapterPosition(shelfPos) as? ItemViewHolder
                                shelfVh?.applySelection(magCoverId)
                            }
                            val remainingLicenses = v.homeVm.licenses.value
                            if (remainingLicenses != null) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    resetMagazineCovers(v, remainingLicenses)
                                }
                            }
                        }

                        // **UPDATE NEWSPAPERS ADAPTER VIEW**
                        val newCoverId = v.homeVm.message.value
                        if (newCoverId != null) {
                            val pos = v.memberNewspapersAdapter.findPositionById(newCoverId)
                            if (pos >= 0) {
                                val vh =
                                    v.binding.row3View?.findViewHolderForAdapterPosition(pos) as? BookViewHolder
                                vh?.resetProgress(newCoverId)
                            }
                            // **UPDATE SHELF ADAPTER VIEW**
                            val shelfPos = v.shelfAdapter.findPositionById(newCoverId)
                            if (shelfPos >= 0) {
                                val shelfVh =
                                    v.binding.row6View.findViewHolderForAdapterPosition(shelfPos) as? ItemViewHolder
                                shelfVh?.applySelection(newCoverId)
                            }
                            val remainingLicenses = v.homeVm.licenses.value
                            if (remainingLicenses != null) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    resetNewspaperCovers(v, remainingLicenses)
                                }
                            }
                        }

                        // **UPDATE VIDEOS ADAPTER VIEW**
                        val vidCoverId = v.homeVm.message.value
                        if (vidCoverId != null) {
                            val pos = v.memberVideosAdapter.findPositionById(vidCoverId)
                            if (pos >= 0) {
                                val vh =
                                    v.binding.row5View?.findViewHolderForAdapterPosition(pos) as? BookViewHolder
                                vh?.resetProgress(vidCoverId)
                            }
                            // **UPDATE SHELF ADAPTER VIEW**
                            val shelfPos = v.shelfAdapter.findPositionById(vidCoverId)
                            if (shelfPos >= 0) {
                                val shelfVh =
                                    v.binding.row6View.findViewHolderForAdapterPosition(shelfPos) as? ItemViewHolder
                                shelfVh?.applySelection(vidCoverId)
                            }
                            val remainingLicenses = v.homeVm.licenses.value
                            if (remainingLicenses != null) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    resetVideoCovers(v, remainingLicenses)
                                }
                            }
                        }

                        // **UPDATE PODCASTS ADAPTER VIEW**
                        val podCoverId = v.homeVm.message.value
                        if (podCoverId != null) {
                            val pos = v.memberPodcastsAdapter.findPositionById(podCoverId)
                            if (pos >= 0) {
                                // Podcasts use row4View and videos row5View, so the row numbers do
                                // not follow the order of the sections in this method.
                                val vh =
                                    v.binding.row4View?.findViewHolderForAdapterPosition(pos) as? BookViewHolder
                                vh?.resetProgress(podCoverId)
                            }
                            // **UPDATE SHELF ADAPTER VIEW**
                            val shelfPos = v.shelfAdapter.findPositionById(podCoverId)
                            if (shelfPos >= 0) {
                                val shelfVh =
                                    v.binding.row6View.findViewHolderForAdapterPosition(shelfPos) as? ItemViewHolder
                                shelfVh?.applySelection(podCoverId)
                            }

                            val remainingLicenses = v.homeVm.licenses.value
                            if (remainingLicenses != null) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    // The podcast block runs ResetCoversJob directly, where the
                                    // other four blocks call a reset function.
                                    ResetCoversJob(v, remainingLicenses).run()
                                }
                            }
                        }

                        val homeVm = v.homeVm
                        // This runs in the view model's scope on the main dispatcher and does not
                        // wait for the IO reset jobs launched above, which may still be running
                        // when it executes.
                        homeVm.viewModelScope.launch(Dispatchers.Main) {
                            clearResetCoverCoroutine(homeVm)
                        }
                    }

                    // Removes the item whose id is in removedLicenseId from all five member
                    // adapters, then starts the same counting step that a full reload uses.
                    2 -> {
                        // Remover de memberBooksAdapter
                        run {
                            // A null id skips this adapter; the same id is read again for each of
                            // the next four adapters.
                            val id = v.homeVm.removedLicenseId.value
                            if (id != null) {
                                val adapter = v.memberBooksAdapter
                                val pos = adapter.findPositionById(id)
                                if (pos >= 0) {
                                    // The removal is reported at the found position first. Both
                                    // backing lists are then trimmed at that same index, each only
                                    // when the index lies inside that list's size.
                                    adapter.notifyItemRemoved(pos)
                                    if (pos >= 0 && pos < adapter.displayedItems.size) adapter.displayedItems.removeAt(pos)
                                    if (pos >= 0 && pos < adapter.allItems.size) adapter.allItems.removeAt(pos)
                                }
                            }
                        }
                        // Remover de memberMagazinesAdapter
                        run {
                            val id = v.homeVm.removedLicenseId.value
                            if (id != null) {
                                val adapter = v.memberMagazinesAdapter
                                val pos = adapter.findPositionById(id)
                                if (pos >= 0) {
                                    adapter.notifyItemRemoved(pos)
                                    // The magazine and newspaper adapters keep their items in
                                    // visibleLicenses and allLicenses, while books, videos and
                                    // podcasts use other field names.
                                    if (pos >= 0 && pos < adapter.visibleLicenses.size) adapter.visibleLicenses.removeAt(pos)
                                    if (pos >= 0 && pos < adapter.allLicenses.size) adapter.allLicenses.removeAt(pos)
                                }
                            }
                        }

                        // Remover de memberNewspapersAdapter
                        run {
                            val id = v.homeVm.removedLicenseId.value
                            if (id != null) {
                                val adapter = v.memberNewspapersAdapter
                                val pos = adapter.findPositionById(id)
                                if (pos >= 0) {
                                    adapter.notifyItemRemoved(pos)
                                    if (pos >= 0 && pos < adapter.visibleLicenses.size) adapter.visibleLicenses.removeAt(pos)
                                    if (pos >= 0 && pos < adapter.allLicenses.size) adapter.allLicenses.removeAt(pos)
                                }
                            }
                        }

                        // Remover de memberVideosAdapter
                        run {
                            val id = v.homeVm.removedLicenseId.value
                            if (id != null) {
                                val adapter = v.memberVideosAdapter
                                val pos = adapter.findPositionById(id)
                                if (pos >= 0) {
                                    adapter.notifyItemRemoved(pos)
                                    if (pos >= 0 && pos < adapter.filteredItems.size) adapter.filteredItems.removeAt(pos)
                                    if (pos >= 0 && pos < adapter.allItems.size) adapter.allItems.removeAt(pos)
                                }
                            }
                        }

                        // Remover de memberPodcastsAdapter
                        run {
                            val id = v.homeVm.removedLicenseId.value
                            if (id != null) {
                                val adapter = v.memberPodcastsAdapter
                                val pos = adapter.findPositionById(id)
                                if (pos >= 0) {
                                    adapter.notifyItemRemoved(pos)
                                    if (pos >= 0 && pos < adapter.visibleItems.size) adapter.visibleItems.removeAt(pos)
                                    if (pos >= 0 && pos < adapter.items.size) adapter.items.removeAt(pos)
                                }
                            }
                        }

                        val homeVm = v.homeVm
                        // Launched on the main dispatcher in the view model's scope; it does not
                        // wait for RemoveItemsCoroutine, which starts after it on IO.
                        homeVm.viewModelScope.launch(Dispatchers.Main) {
                            clearReturnedCoroutine(homeVm)
                        }

                        // The counts come from the observed list, not from the adapters' trimmed
                        // lists, so they reflect whatever list was delivered with this call.
                        val ebooks = it.filter { it.contentType == "ebook" }
                        val ebCount = ebooks.size
                        val magazines = it.filter { it.contentType == "magazine" }
                        val magCount = magazines.size
                        val newspapers = it.filter { it.contentType == "newspaper" }
                        val newCount = newspapers.size
                        val videos = it.filter { it.contentType == "video" }
                        val vidCount = videos.size
                        val podcasts = it.filter { it.contentType == "podcast" }
                        val podCount = podcasts.size
                        CoroutineScope(Dispatchers.IO).launch {
                            RemoveItemsCoroutine(
                                ebCount,
                                magCount,
                                newCount,
                                vidCount,
                                podCount,
                                it,
                                v
                            )
                        }
                    }

                    // Types outside the five matched here go into no adapter, and an adapter whose
                    // type is missing receives an empty list.
                    3 -> {
                        // Refill every member adapter with its content type
                        v.memberBooksAdapter.setItems(it.filter { it.contentType == "ebook" })
                        v.memberMagazinesAdapter.setItems(it.filter { it.contentType == "magazine" })
                        v.memberNewspapersAdapter.setItems(it.filter { it.contentType == "newspaper" })
                        v.memberVideosAdapter.setItems(it.filter { it.contentType == "video" })
                        v.memberPodcastsAdapter.setItems(it.filter { it.contentType == "podcast" })
                        // Called only after all five adapters have their new items, so the
                        // sections are refreshed against the complete set.
                        v.refreshSections()
                    }
                }
            }

            else -> {
                // The response may be null; in that case the failure branch runs, shows no dialog
                // and shows no toast.
                val it = it as ResponseModel<Boolean>?
                val v = owner as BookDetailsFragment
                // Only a status of exactly true counts as success; false or a null status goes to
                // the failure branch.
                if (it?.status == true) {
                    v.showMessageRes(
                        R.string.return_success,
                    )
                    // Refresh the view depending on the type of transaction
                    val licId = v.licenseLabel
                    if (licId != null) {
                        // Ordinal 1 calls purchaseContent, ordinal 8 calls removeContent, and
                        // every other ordinal calls renewContent.
                        when (v.licenseType.ordinal) {
                            1 ->
                                v.bookDetailsVm.purchaseContent(licId)

                            8 ->
                                v.bookDetailsVm.removeContent(licId)

                            else ->
                                v.bookDetailsVm.renewContent(licId)
                        }
                    }
                    // Set on every successful response, whichever content call ran and whether or
                    // not one ran at all.
                    UserSessionPrefs.setRentalStateChanged(true)
                } else {
                    // This cast needs the fragment to be attached to a BookDetailsActivity; a
                    // detached fragment or a different host makes it throw.
                    val r = v.activity as BookDetailsActivity
                    if (it != null && (it.errorCode?.isBlockedPrefix() == true)) {
                        // When the error code passes isBlockedPrefix, a forced logout dialog is
                        // shown, and its callback resets the app data through Navigator.
                        LocationDialogs.showForcedLogoutDialog(r) {
                            Navigator.resetAppData(r)
                        }
                    }
                    // The toast does not depend on the dialog above, so a blocked error that also
                    // carries a message shows both the dialog and the toast.
                    it?.message?.let { msg ->
                        r.showToast(msg)
                    }
                }
            }
        }
    }
}
