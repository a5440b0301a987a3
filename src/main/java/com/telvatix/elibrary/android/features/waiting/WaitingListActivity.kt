/*
 * Shows the signed-in user's waiting-list entries in two tabs, each with its own swipe-to-refresh
 * container and recycler. The list tab is backed by waitingItems through WaitingAdapter, and the
 * bib tab by waitingBibItems through ContentAdapter. onCreate builds both adapters, picks the
 * starting tab from the "book-bib-list" intent extra, and attaches handler objects (each given
 * this activity) to LiveData on two view models. It then starts loading and tints the toolbar. The
 * adapters call back into onWaitingAction and onAction, which open the cancel or expiry dialogs.
 * onAction also stores bookTitle, contentId and listType, and removeWaitingItem later reads
 * listType to decide how to drop the cancelled entry.
 */
package com.telvatix.elibrary.android.features.waiting

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import app.activity.showExpiryDialog
import app.binding.WaitingBinding
import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.bookdetails.DetailsViewModelFactory
import app.clientlist.BackNavigationClickListener
import app.clientlist.PollAndBackClickListener
import app.content.MediaType
import app.dialog3.ThemeActivity
import app.files.UserSessionPrefs
import app.listeners2.NoLocationStateObserver
import app.listeners2.ScreenStateObserver
import app.login.DialogAndFieldClickListener
import app.login.ResultDispatcher
import app.login.ResultRefreshListener
import app.login.ScreenEventHandler
import app.login.ScreenResultHandler
import app.login.ScreenUpdateHandler
import app.login.ViewClickListener
import app.ui.isDarkMode
import app.ui.parseHexColor
import androidx.lifecycle.viewModelScope
import app.waiting.ActionListener
import app.waiting.BackPressCallback
import app.waiting.BooksAdapter
import app.waiting.CancelConfirmClickListener
import app.waiting.CirculationResponseHandler
import app.waiting.ClickAction
import app.waiting.ContentAdapter
import app.waiting.WaitingAdapter
import app.bookdetails.WindowInsetsListener
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs
import settings.ListWaitingBibLoader
import settings.SettingsViewModel
import settings.SettingsViewModelFactory
import settings.WaitingListListener

/**
 * Acts as the Activity and also as the callback target for both adapters, through BooksAdapter and
 * ActionListener.
 */
class WaitingListActivity : ThemeActivity(), BooksAdapter, ActionListener {

    /**
     * Assigned at the start of onCreate, so any method that touches the views must only run after
     * that point, or the lateinit access throws.
     */
    lateinit var binding: WaitingBinding

    lateinit var waitingListAdapter: WaitingAdapter
    lateinit var waitingBibListAdapter: ContentAdapter

    lateinit var bookDetailsVm: BookDetailsViewModel

    /**
     * Searched by contentId in onWaitingAction; its emptiness decides whether updateEmptyState
     * shows the list tab's empty view.
     */
    val waitingItems = arrayListOf<ContentModel>()
    /**
     * Entries may be null, which is why every match in removeWaitingItem uses safe calls.
     */
    val waitingBibItems = arrayListOf<ContentModel?>()
    /**
     * Holds the id of the last entry whose "Rent" action opened the expiry dialog.
     */
    var rentContentId: String? = null

    private var bookBibListMode = false

    lateinit var waitingViewModel: SettingsViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WaitingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar), WindowInsetsListener())
        waitingListAdapter = WaitingAdapter(waitingItems, this)
        waitingBibListAdapter = ContentAdapter(waitingBibItems, this)

        // With no extras, or no such key, this falls back to false and the list tab is shown.
        bookBibListMode = intent.extras?.getBoolean("book-bib-list") ?: false
        // For an inactive user the whole layout is hidden and neither style method runs, so
        // neither tab's visibility is set here.
        if (UserSessionPrefs.isUserActive) {
            if (bookBibListMode) {
                updateBibButtonStyles()
            } else {
                updateListButtonStyles()
            }
            binding.layout.visibility = View.VISIBLE
        } else {
            binding.layout.visibility = View.GONE
        }

        bookDetailsVm = ViewModelProvider(this, DetailsViewModelFactory()).get(BookDetailsViewModel::class.java)
        // Each observer is a small handler object that receives this activity; the numeric
        // argument is passed through to the handler unchanged.
        bookDetailsVm.contentLoanResponse.observe(getLifeCycleOwner(), ScreenStateObserver(this, 1))
        bookDetailsVm.bibCirculationResponse.observe(getLifeCycleOwner(), CirculationResponseHandler(this))
        bookDetailsVm.addLicenseResponse.observe(getLifeCycleOwner(), NoLocationStateObserver(this, 2))

        waitingViewModel = ViewModelProvider(this, SettingsViewModelFactory()).get(SettingsViewModel::class.java)
        // The loading flag is set before its observer is registered further down. LiveData hands
        // the latest value to a new observer once it is active, so the handler still sees true.
        waitingViewModel.listWaiting()
        waitingViewModel.isWaitingLoading.value = true
        // The loader runs in the view model's scope on the IO dispatcher, so it is tied to the
        // view model's lifetime rather than the Activity's.
        waitingViewModel.viewModelScope.launch(Dispatchers.IO) { ListWaitingBibLoader(waitingViewModel).load() }
        waitingViewModel.isLoading.observe(getLifeCycleOwner()) { ScreenResultHandler(2, this)(it) }
        waitingViewModel.isWaitingLoading.observe(getLifeCycleOwner()) { ScreenUpdateHandler(2, this)(it) }
        waitingViewModel.waitingBookings.observe(getLifeCycleOwner()) { ScreenEventHandler(1, this)(it) }
        waitingViewModel.bookings.observe(getLifeCycleOwner(), ResultDispatcher(this, 2))

        val primaryColorHex = SessionPrefs.getPreference("pref_color_primary")
        // Dark mode wins over any stored color. For example, with "#FF0000" stored, dark mode
        // still gives black, and light mode gives red.
        val primaryColor =
            when {
                this.isDarkMode() -> {
                    ResourcesCompat.getColor(resources, R.color.black, null)
                }
                primaryColorHex.isNotEmpty() -> {
                    // A malformed non-empty string also falls back to black.
                    primaryColorHex.parseHexColor() ?: ResourcesCompat.getColor(resources, R.color.black, null)
                }
                else -> {
                    ResourcesCompat.getColor(resources, R.color.black, null)
                }
            }
        binding.toolbar.container.setBackgroundColor(primaryColor)
        binding.toolbar.titleView.text = resources.getString(R.string.title_waiting)
        binding.toolbar.backButton.setOnClickListener(BackNavigationClickListener(this, 1))

        binding.listButton.setOnClickListener(PollAndBackClickListener(this, 1))
        binding.bibButton.setOnClickListener(ViewClickListener(this, 2))
        binding.listSwipe.setOnRefreshListener(WaitingListListener(this))
        binding.bibSwipe.setOnRefreshListener(ResultRefreshListener(this, 1))

        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    /**
     * Makes the bib tab visible and styles bibButton as selected and listButton as unselected.
     * Reached from onCreate when bookBibListMode is true.
     */
    fun updateBibButtonStyles() {
        binding.bibSwipe.visibility = View.VISIBLE
        binding.listSwipe.visibility = View.GONE

        // Handle bibButton (selected drawable)
        val selectedBibButtonDrawable = ResourcesCompat.getDrawable(resources, R.drawable.button_selected, null)
        if (selectedBibButtonDrawable != null) {
            // mutate() gives this drawable its own state, so setColor does not recolor other views
            // that load the same resource.
            val mutatedSelectedDrawable = selectedBibButtonDrawable.mutate()
            if (mutatedSelectedDrawable != null && mutatedSelectedDrawable is GradientDrawable) {
                val primaryColorHex = SessionPrefs.getPreference("pref_color_primary").parseHexColor()
                // If the stored color is missing or unparsable, 0 is used, which as a color int is
                // fully transparent.
                val selectedColorInt = primaryColorHex ?: 0
                mutatedSelectedDrawable.setColor(selectedColorInt)
                binding.bibButton.background = mutatedSelectedDrawable
                binding.bibButton.setTextColor(Color.WHITE)
            }
        }

        // Handle listButton (unselected drawable)
        val unselectedListButtonDrawable = ResourcesCompat.getDrawable(resources, R.drawable.button_unselected, null)
        if (unselectedListButtonDrawable != null) {
            val mutatedUnselectedDrawable = unselectedListButtonDrawable.mutate()
            if (mutatedUnselectedDrawable != null && mutatedUnselectedDrawable is GradientDrawable) {
                // The unselected side is black with white text in dark mode, and transparent with
                // black text otherwise.
                val colorToApply = if (this.isDarkMode()) Color.BLACK else Color.TRANSPARENT
                val textColor = if (this.isDarkMode()) Color.WHITE else Color.BLACK
                mutatedUnselectedDrawable.setColor(colorToApply)
                binding.listButton.background = mutatedUnselectedDrawable
                binding.listButton.setTextColor(textColor)
            }
        }
    }

    /**
     * Mirror of updateBibButtonStyles for the list tab, using the left and right variants of the
     * button drawables.
     */
    fun updateListButtonStyles() {
        binding.listSwipe.visibility = View.VISIBLE
        binding.bibSwipe.visibility = View.GONE

        // Handle listButton (selected drawable)
        val selectedListButtonDrawable = ResourcesCompat.getDrawable(resources, R.drawable.button_selected_left, null)
        selectedListButtonDrawable?.let { drawable ->
            val mutatedSelectedDrawable = drawable.mutate()
            if (mutatedSelectedDrawable is GradientDrawable) {
                val primaryColorHex = SessionPrefs.getPreference("pref_color_primary").parseHexColor()
                val selectedColorInt = primaryColorHex ?: 0
                mutatedSelectedDrawable.setColor(selectedColorInt)
                binding.listButton.background = mutatedSelectedDrawable
                binding.listButton.setTextColor(Color.WHITE)
            }
        }

        // Handle bibButton (unselected drawable)
        val unselectedBibButtonDrawable = ResourcesCompat.getDrawable(resources, R.drawable.button_unselected_right, null)
        unselectedBibButtonDrawable?.let { drawable ->
            val mutatedUnselectedDrawable = drawable.mutate()
            if (mutatedUnselectedDrawable is GradientDrawable) {
                val colorToApply = if (this.isDarkMode()) Color.BLACK else Color.TRANSPARENT
                val textColor = if (this.isDarkMode()) Color.WHITE else Color.BLACK
                mutatedUnselectedDrawable.setColor(colorToApply)
                binding.bibButton.background = mutatedUnselectedDrawable
                binding.bibButton.setTextColor(textColor)
            }
        }
    }

    /**
     * Both early returns apply to every status, including "WaitingListed", whose branch uses
     * neither location nor bibId.
     */
    override fun onWaitingAction(status: String?, contentId: String?, bibId: String?, location: Long?, expireDate: String?) {
        if (location == null) return
        if (bibId == null) return

        when {
            status == "WaitingListed" -> {
                if (contentId != null) {
                    // toMutableList searches a copy. An id with no match leaves item null, so the
                    // dialog shows 0 and 0.
                    val item = waitingItems.toMutableList().find { it.contentId == contentId }
                    val queueLen = item?.waitingQueue ?: 0
                    val libInLib = item?.waitingAmount ?: 0
                    // waitingAmount fills contentAmount, the first number in the description text,
                    // and waitingQueue fills queLen, the second. For example, 3 and 10 show as 3
                    // first and 10 second. status and reserveUID keep their null defaults.
                    showCancelConfirmDialog(
                        this, this, contentId,
                        contentAmount = libInLib, queLen = queueLen, fromWaiting = true
                    )
                }
            }
            status == "Rent" -> {
                if (contentId != null) {
                    // Recorded before the dialog opens so it is available to code that runs after
                    // the user responds.
                    rentContentId = contentId
                    val onClickAction = ClickAction(expireDate, this, contentId)
                    showExpiryDialog(bibId, location, MediaType.EBOOK, onClickAction)
                }
            }
            else -> {
                Log.e("WaitingListActivity", "-> No implement for: $status")
            }
        }
    }

    /**
     * Stores the arguments in bookTitle, contentId and listType. Because they are passed by
     * position, the dialog receives id as contentId, bibId as status, status as contentAmount and
     * amount as queLen, and fromWaiting stays false.
     */
    override fun onAction(id: String?, bibId: String?, status: Int?, amount: Int?, reservationUID: String?) {

        this.bookTitle = id
        this.contentId = bibId
        this.listType = reservationUID
        showCancelConfirmDialog(this, this, id, bibId, status, amount, reservationUID)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeWaitingItem(bibContentUID: String?, contentUID: String?) {

        // The rental-changed flag is set before any matching, so it is raised even when no entry
        // is found.
        UserSessionPrefs.setRentalStateChanged(true)
        // An entry matches only when both UIDs are equal. If nothing matches, position is -1 and
        // the bounds check below skips the removal.
        val position = this.waitingBibListAdapter.items.indexOfFirst {
            it?.bibliographyUID == bibContentUID && it?.contentId == contentUID
        }

        // ลบจาก adapter ก่อน
        if (position >= 0 && position < this.waitingBibListAdapter.items.size) {
            this.waitingBibListAdapter.items.removeAt(position)
            this.waitingBibListAdapter.notifyItemRemoved(position)
        }

        // ลบจาก waitingBibItems ด้วย
        when (listType) {
            "bibliography" -> {
                this.waitingBibItems.removeAll {
                    it?.bibliographyUID == bibContentUID && it?.contentId == contentUID
                }
            }

            "equipment" -> {
                this.waitingBibItems.removeAll {
                    // Equipment entries are matched by comparing their contentId with
                    // bibContentUID. contentUID is ignored here.
                    it?.contentId == bibContentUID
                }
            }
        }

        // Runs whether or not anything was removed. The empty view is refreshed only when the
        // backing list ends up empty.
        this.waitingBibListAdapter.notifyDataSetChanged()
        if (waitingBibItems.isEmpty()) {
            updateBibEmptyState()
        }
    }

    /**
     * Must run after waitingItems changes. It also stops the list tab's refresh spinner, so it
     * doubles as the end-of-load signal for that tab.
     */
    fun updateEmptyState() {
        if (waitingItems.isEmpty()) {
            binding.listEmpty.visibility = View.VISIBLE
            binding.listRecycler.visibility = View.GONE
        } else {
            binding.listEmpty.visibility = View.GONE
            binding.listRecycler.visibility = View.VISIBLE
        }
        binding.listSwipe.isRefreshing = false
    }

    /**
     * Same as updateEmptyState but for waitingBibItems and the bib tab. removeWaitingItem calls it
     * once the last entry is gone.
     */
    fun updateBibEmptyState() {
        if (waitingBibItems.isEmpty()) {
            binding.bibEmpty.visibility = View.VISIBLE
            binding.bibRecycler.visibility = View.GONE
        } else {
            binding.bibEmpty.visibility = View.GONE
            binding.bibRecycler.visibility = View.VISIBLE
        }
        binding.bibSwipe.isRefreshing = false
    }

    /**
     * Written only by onAction. listType is the one that removeWaitingItem reads.
     */
    var bookTitle: String? = null
    var contentId: String? = null
    var listType: String? = null

    companion object {

        const val DEFAULT_MODE = 0

        /**
         * Builds a cancel-confirmation dialog. The description interpolates contentAmount and
         * queLen, so a null in either prints as "null". The confirm button gets a
         * CancelConfirmClickListener carrying fromWaiting, the ids, status and the dialog itself.
         * The cancel button gets a DialogAndFieldClickListener for the same dialog.
         */
        private fun showCancelConfirmDialog(
            onClick: WaitingListActivity,
            context: Context,
            contentId: String?,
            status: String? = null,
            contentAmount: Int?,
            queLen: Int?,
            reserveUID: String? = null,
            fromWaiting: Boolean = false
        ) {

            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_cancel_confirm)

            val timeoutValue = dialog.findViewById<TextView>(R.id.timeout_time_value)
            val timeoutDescription = dialog.findViewById<TextView>(R.id.timeout_description_value)
            val timeoutConfirm = dialog.findViewById<TextView>(R.id.timeout_confirm)
            val timeoutCancel = dialog.findViewById<TextView>(R.id.timeout_cancel)

            val displayText = "คุณต้องการยกเลิกจองคิวหรือไม่?"
            timeoutValue.text = displayText

            val descText = "ลำดับคิวของคุณ $contentAmount จาก $queLen คิว"
            timeoutDescription.text = descText

            timeoutConfirm.setOnClickListener(
                CancelConfirmClickListener(fromWaiting, onClick, contentId, reserveUID, status, dialog)
            )

            timeoutCancel.setOnClickListener(DialogAndFieldClickListener(dialog, 2))

            // A transparent window background leaves only the inflated layout's own background
            // visible around the content.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog.show()
        }

        @JvmStatic
        fun showCancelSuccessDialog(context: Context) {
            val successDialog = Dialog(context)
            successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            successDialog.setContentView(R.layout.dialog_cancel_success)

            // The success layout reuses the timeout_time_value id for its message view.
            val successText = successDialog.findViewById<TextView>(R.id.timeout_time_value)
            val successTextDesc = "ยกเลิกการจองคิวเรียบร้อยแล้ว"
            successText.text = successTextDesc
            successDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            successDialog.show()
        }
    }

    /**
     * Clears both spinners regardless of which tab is visible.
     */
    fun hideRefreshing() {
        binding.listSwipe.isRefreshing = false
        binding.bibSwipe.isRefreshing = false
    }

    /**
     * Sets both spinners regardless of which tab is visible. Each is cleared again by
     * hideRefreshing or by that tab's empty-state update.
     */
    fun showRefreshing() {
        binding.listSwipe.isRefreshing = true
        binding.bibSwipe.isRefreshing = true
    }

}
