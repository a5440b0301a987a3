/*
 * Shows the contents of one catalog poll in a grid and lets the user vote on them, up to the
 * poll's concurrent limit. onCreate reads the poll from the intent, connects the view model's
 * LiveData to observer objects, fills the adapter, rebuilds the local votes list from contents
 * already marked as voted, and shows a details dialog once. addVote keeps one entry per content
 * id, rejects a vote that would go over the limit with an error dialog, and otherwise updates the
 * header count, the remaining balance and the view model's hasLoaded flag. The vote count and the
 * dialog-shown flag are kept across recreation in the saved instance state bundle.
 */
package com.telvatix.elibrary.android.features.catalog

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.RefreshScreenBinding
import app.catalog.CatalogBackCallback
import app.catalog.CatalogContentsAdapter
import app.catalog.CatalogRefreshListener
import app.catalog.CatalogScrollListener
import app.catalog.CatalogViewModel
import app.catalog.CatalogViewModelFactory
import app.catalog.ContentMergeHandler
import app.catalog.PollUpdateHandler
import app.clientlist.BackNavigationClickListener
import app.clientlist.PollAndBackClickListener
import app.dialog3.MessageDialogFragment
import app.dialog3.ThemeActivity
import app.home.LoadingCallback
import app.home.StateCallback
import app.main.ActivityStateObserver2
import app.onboarding.MultiResultHandler
import app.dialog.InsetsListener
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import app.ui.parseHexColor
import app.util.format.formatBuddhistDate
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import app.bookdetails.WindowInsetsListener
import com.telvatix.elibrary.android.model.CatalogPollsModel
import com.telvatix.elibrary.android.model.VotingStatusModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs
import kotlin.math.max

/**
 * Implements OnConfirmListener so that a confirm in a MessageDialogFragment reaches onConfirm.
 */
class CatalogContentsActivity : ThemeActivity(), MessageDialogFragment.OnConfirmListener {

    lateinit var binding: RefreshScreenBinding
    lateinit var catalogVm: CatalogViewModel
    var adapter: CatalogContentsAdapter? = null
    /**
     * Null when the intent has no "voting-catalog" extra; most code then returns early or falls
     * back to DEFAULT_VALUE.
     */
    @JvmField
    var poll: CatalogPollsModel.CatalogPoll? = null
    /**
     * After addVote runs, this holds at most one entry per content id, and countVotes counts only
     * entries whose action is "Vote".
     */
    var votes: ArrayList<VotingStatusModel> = ArrayList()

    /**
     * onConfirm navigates back only while this is true, and clears it first so a repeated confirm
     * does nothing.
     */
    var backPending: Boolean = false
    /**
     * Saved under "ignore-details-dialog" so the details dialog is not shown again after
     * recreation.
     */
    var detailsDialogShown: Boolean = false

    // Loads further contents of the poll from the last evaluated key of the current poll detail.
    fun loadNextPage() {
        // Returns silently when there is no last evaluated key or no poll; paging is also skipped
        // while isSubmitting is true, and a null isSubmitting counts as not submitting.
        val lastEvaluatedKey = catalogVm.pollDetail.value?.data?.lastEvaluatedKey ?: return
        val catalogId = poll?.catalogId ?: return
        val viewModel = catalogVm
        if (viewModel.isSubmitting.value != true) {
            // Runs on the IO dispatcher in viewModelScope, so the request belongs to the view
            // model's lifetime rather than the activity's.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadMorePolls(catalogId, lastEvaluatedKey)
            }
        }
    }

    override fun onConfirm() {
        if (backPending) {
            backPending = false
            // Goes through the dispatcher, so the CatalogBackCallback registered in onCreate takes
            // part in this back press.
            onBackPressedDispatcher.onBackPressed()
            finishActivity(RESULT_OK)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.tool_holder),
            WindowInsetsListener())
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.error_holder),
            InsetsListener())
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.frame),
            InsetsListener())

        // Stays null if the extra is missing, which leaves the title, texts and list unfilled
        // below.
        poll = intent?.extras?.getParcelableCompat("voting-catalog", CatalogPollsModel.CatalogPoll::class.java)

        val factory = CatalogViewModelFactory()
        catalogVm = ViewModelProvider(this, factory)[CatalogViewModel::class.java]
        catalogVm.isLoading.observe(getLifeCycleOwner(), LoadingCallback(this, 2))
        catalogVm.isSubmitting.observe(getLifeCycleOwner(), StateCallback(this, 2))
        catalogVm.isUpdating.observe(getLifeCycleOwner(), ActivityStateObserver2(3, this))
        catalogVm.pollContents.observe(getLifeCycleOwner(), ContentMergeHandler(this))
        catalogVm.pollDetail.observe(getLifeCycleOwner(), PollUpdateHandler(this))
        catalogVm.pollStatus.observe(getLifeCycleOwner()) { MultiResultHandler(this, 4)(it) }

        // The adapter shares the hasLoaded LiveData that addVote switches when the limit is
        // reached.
        adapter = CatalogContentsAdapter(catalogVm.hasLoaded, getLifeCycleOwner(), this)
        val addressesView = binding.list
        addressesView.layoutManager =
            GridLayoutManager(this, addressesView.resources.getInteger(R.integer.catalog_columns))
        addressesView.adapter = adapter
        addressesView.addOnScrollListener(CatalogScrollListener(this, addressesView))
        // Must run after poll is read, because applyTheme builds the toolbar title from
        // poll.title.
        applyTheme()

        binding.refresher.setOnRefreshListener(CatalogRefreshListener(this))
        binding.controller.backButton.setOnClickListener(BackNavigationClickListener(this, 2))
        binding.header.actionButton.setOnClickListener(PollAndBackClickListener(this, 3))
        onBackPressedDispatcher.addCallback(this, CatalogBackCallback(this))
        poll?.run {
            // Rebuilds votes from scratch with one "Vote" entry for each content whose isVoted is
            // true; for example, three contents with two voted give countVotes() == 2.
            votes.clear()
            lastEvaluatedKey?.takeIf { it.isNotEmpty() }?.let {
                // An empty key is skipped, so lastEvaluatedKey is only posted when there is a next
                // page to ask for.
                catalogVm.viewModelScope.launch(Dispatchers.Main) {
                    catalogVm.lastEvaluatedKey.postValue(it)
                }
            }
            contents?.run {
                filter { it.isVoted == true }
                    .forEach {
                        votes.add(VotingStatusModel(it.contentId, "Vote"))
                    }
            }
            binding.emptyText.text = getAvailableConcurrentText()
            // The start date goes on its own line and the end date follows as "- end"; either part
            // is left out when the date is null or formatting gives null.
            binding.errorText.text = StringBuilder().apply {
                voteStartDate
                    ?.formatBuddhistDate("d MMMM HH:mm น.")
                    ?.let {
                        append(it).append("\n")
                    }
                voteEndDate
                    ?.formatBuddhistDate("d MMMM HH:mm น.")
                    ?.let { append("- ").append(it) }
            }.toString()
            adapter?.updateItems(contents)
        }

        // Read here as well because onRestoreInstanceState runs after onCreate, and the dialog
        // check below needs the saved flag first.
        savedInstanceState?.getBoolean("ignore-details-dialog", false)?.let {
            detailsDialogShown = it
        }

        if (!detailsDialogShown) {
            // A null range falls back to an empty string, which is passed both into the message
            // and as the dialog's last argument.
            val vote = poll?.formatVoteDateRange("d MMMM HH:mm น.", "d MMMM HH:mm น.")?.run {
                this
            } ?: ""
            val count = poll?.concurrent ?: DEFAULT_VALUE
            val votingMessage =
                resources.getString(R.string.catalog_details_title, vote) + "\n" +
                        resources.getString(R.string.catalog_details_info, count)

            val popup = MessageDialogFragment.Factory.newInstance(8,
                binding.controller.titleView.text.toString(), votingMessage, vote)
            // Not cancelable, so the user has to close the dialog through its own buttons.
            popup.isCancelable = false
            popup.show(supportFragmentManager, MessageDialogFragment::class.java.simpleName)
            // Set right away, so the flag written in onSaveInstanceState stops the dialog from
            // showing again after rotation.
            detailsDialogShown = true
        }
    }

    private fun applyTheme() {
        // In dark mode the toolbar always uses colorBackground; in light mode it uses
        // pref_color_primary when that is non-empty. A malformed hex makes Color.parseColor throw,
        // and the catch then also skips the frame and loading-text colors that follow.
        try {
            val hex = SessionPrefs.getPreference("pref_color_primary")
            val color = if (isDarkMode()) ResourcesCompat.getColor(resources, R.color.colorBackground, null)
            else if (hex.isNotEmpty()) Color.parseColor(hex)
            else ResourcesCompat.getColor(resources, R.color.colorBackground, null)
            binding.controller.container.setBackgroundColor(color)
            SessionPrefs.getPreference("pref_color_background").parseHexColor()
                ?.run { binding.frame.setBackgroundColor(this) }
            SessionPrefs.getPreference("pref_color_section_subtitle").parseHexColor()
                ?.run { binding.loadingText.setTextColor(this) }
        } catch (throws: Throwable) {
            throws.printStackTrace()
        }

        (if (isDarkMode()) SessionPrefs.getPreference("pref_color_grey_7")
        else SessionPrefs.getPreference("pref_color_primary"))
            .parseHexColor()?.run {
                // Each tint below reads a dark-mode or light-mode preference key, and a null
                // result from parseHexColor leaves that view's default look in place; SRC_ATOP
                // recolors the background but keeps its shape and alpha.
                val colorFilter = PorterDuffColorFilter(this, PorterDuff.Mode.SRC_ATOP)
                binding.header.root.background.colorFilter = colorFilter
            }

        (if (isDarkMode()) SessionPrefs.getPreference("pref_color_section_title")
        else SessionPrefs.getPreference("pref_color_on_primary"))
            .parseHexColor()?.run {
                val colorFilter = PorterDuffColorFilter(this, PorterDuff.Mode.SRC_ATOP)

                // The done icon gets the same color as the title text and is placed at the left of
                // the title.
                val icon = resources.getDrawable(R.drawable.ic_baseline_done_24, null)
                binding.header.title.apply {
                    setTextColor(this@run)
                    icon?.run {
                        icon.colorFilter = colorFilter
                        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                    }
                }
            }

        (if (isDarkMode()) SessionPrefs.getPreference("pref_color_grey_8")
        else SessionPrefs.getPreference("pref_color_on_primary"))
            .parseHexColor()?.run {
                val colorFilter = PorterDuffColorFilter(this, PorterDuff.Mode.SRC_ATOP)
                binding.header.actionButton.background.colorFilter = colorFilter
            }

        (if (isDarkMode()) SessionPrefs.getPreference("pref_color_section_title")
        else SessionPrefs.getPreference("pref_color_primary"))
            .parseHexColor()?.run {
                binding.header.actionButton.setTextColor(this)
            }

        val title = poll?.title ?: ""
        // An empty string is used when there is no poll or the poll has no title.
        binding.controller.titleView.text = resources.getString(R.string.catalog_view_title, title)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        detailsDialogShown = savedInstanceState.getBoolean("ignore-details-dialog", false)

        // The value is -1 when the key is missing, and max clamps it to 0 before display.
        val votes = savedInstanceState.getInt("backup-summary-vote", -1)
        binding.header.title.text = getString(R.string.catalog_details_voting_concurrent, max(DEFAULT_VALUE, votes))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves only the number of "Vote" entries, and onRestoreInstanceState puts it back into
        // the header.
        outState.putInt("backup-summary-vote", countVotes())
        outState.putBoolean("ignore-details-dialog", detailsDialogShown)
    }

    fun addVote(contentId: String, action: String, onPendingDispatch: () -> Unit) {
        // Drops any earlier entry for this content id, so the newest action replaces it.
        votes.filter { it.contentId == contentId }.let {
            votes.removeAll(it)
        }
        val vote = VotingStatusModel(contentId, action)
        votes.add(vote)
        votes.distinctBy { it.contentId }.toMutableList().run {
            votes = this as ArrayList<VotingStatusModel>
        }

        // Example: with a limit of 3 and three counted votes, a fourth "Vote" makes the count 4 >
        // 3, so the new entry is removed and the error dialog is shown. When concurrent is null
        // the limit is 0, so any "Vote" is rejected.
        if (countVotes() > (poll?.concurrent ?: DEFAULT_VALUE)) {
            votes.remove(vote)

            val limitCount = poll?.concurrent ?: DEFAULT_VALUE
            val votingMessage = resources.getString(R.string.catalog_err_dialog_title, limitCount)
            val dialogTitle = resources.getString(R.string.catalog_err_dialog_subtitle)
            val popup = MessageDialogFragment.Factory.newInstance(12, dialogTitle, votingMessage, null)
            popup.isCancelable = false
            popup.show(supportFragmentManager, MessageDialogFragment::class.java.simpleName)
            return
        }

        // isUpdating is set and onPendingDispatch is called before the header and balance texts
        // are refreshed.
        if (votes.isNotEmpty()) {
            catalogVm.isUpdating.value = true
            onPendingDispatch.invoke()

            binding.header.title.text = getString(R.string.catalog_details_voting_concurrent, max(DEFAULT_VALUE, countVotes()))
            binding.emptyText.text = poll?.run {
                // Remaining votes are the limit minus the counted votes, never below 0; concurrent
                // 5 with 2 votes shows "3 ". When poll is null the text is set to null.
                val balance = max(DEFAULT_VALUE, (concurrent ?: 0) - countVotes())
                "$balance "
            }

            val limit = poll?.concurrent ?: DEFAULT_VALUE
            // The limit being reached sets hasLoaded to false; for example, 3 votes with a limit
            // of 3 gives false, and 2 gives true.
            if (countVotes() >= limit) {
                catalogVm.hasLoaded.value = false
            } else
                catalogVm.hasLoaded.value = true
        }
    }

    fun countVotes(): Int {
        return try {
            // Any Throwable during counting is printed and the count falls back to 0.
            votes.count { it.voteAction == "Vote" }
        } catch (throws: Throwable) {
            throws.printStackTrace()
            DEFAULT_VALUE
        }
    }

    fun voteForContent(content: ContentModel, onPendingDispatch: () -> Unit) {
        // Returns without voting if either id is missing; content from a catalog other than the
        // current poll's is ignored silently.
        val catalogId = content.catalogId ?: return
        val contentId = content.contentId ?: return
        if (catalogId == poll?.catalogId) {
            addVote(contentId, "Vote", onPendingDispatch)
        }
    }

    companion object {
        /**
         * Used as the fallback vote limit and as the lower clamp for the displayed counts.
         */
        const val DEFAULT_VALUE = 0
    }
}
