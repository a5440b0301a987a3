/*
 * Builds the history screen. onCreate binds the layout's views into a HistoryBinding, creates five
 * view models and links their LiveData to callback objects through FunctionObserver, then styles
 * the toolbar and attaches refresh, click and back handlers. A book list and a bibliography list
 * each have their own adapter and swipe-refresh container, and the companion helpers toggle both
 * spinners together. Both lists start loading on the settings view model's IO dispatcher during
 * onCreate. Item taps arrive through HistoryItemListener: onMessage asks for reading statistics,
 * and onBookSelected opens a loan dialog only for rented records.
 */
package com.telvatix.elibrary.android.features.history

import app.files.UserSessionPrefs
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog3.ThemeActivity
import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.bookdetails.DetailsViewModelFactory
import app.clientlist.BackNavigationClickListener
import app.clientlist.ClickDispatcher
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.client.ClientActivityClickListener
import app.content.AvailabilityType
import app.content.MediaType
import app.home2.HomeViewModel
import app.home2.HomeViewModelFactory
import app.binding.HistoryBinding
import app.binding.ToolbarBinding
import app.activity.showEbookDialog
import app.activity.showPodcastDialog
import app.activity.showVideoDialog
import app.history.BibliographyAdapter
import app.history.HistoryAdapter
import app.history.HistoryBackCallback
import app.history.HistoryBibCallback
import app.history.HistoryItemListener
import app.history.HistoryListCallback
import app.history.HistoryViewModel
import app.history.HistoryViewModelFactory
import app.history.StatisticsCallback
import app.home.RefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionAdapter
import app.listeners2.NoLocationStateObserver
import app.listeners2.ScreenStateObserver
import loan.EbookLoanAction
import loan.PodcastLoanAction
import app.main.ActivityStateObserver2
import app.onboarding.MultiResultHandler
import app.onboarding.ResponseHandler
import app.onboarding.VisibilityHandler
import session.prefs.SessionPrefs
import app.reading3.LicenseViewModelFactory
import app.reading3.ReadingStatsSheet
import app.reading3.StatisticsViewModel
import settings.HistoryListener
import settings.ListHistoryBibLoader
import settings.ListHistoryLoader
import settings.SettingsViewModel
import settings.SettingsViewModelFactory
import app.ui.isDarkMode
import app.ui.parseHexColor
import video.VideoLoanAction
import androidx.viewbinding.ViewBindings
import java.util.Locale

/**
 * Implements HistoryItemListener itself, so item callbacks run against the view models held in the
 * fields below.
 */
class HistoryActivity : ThemeActivity(), HistoryItemListener {

    /**
     * Set once in onCreate; the companion refresh helpers and applyButtonStyles read it, so
     * calling them before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HistoryBinding
    /**
     * Neither adapter is assigned in onCreate; reading one before it is assigned throws, also when
     * read through the alias getters below.
     */
    lateinit var bookAdapter: HistoryAdapter
    lateinit var bibAdapter: BibliographyAdapter
    /** The two adapters under the names the history callbacks use. */
    val historyAdapter: HistoryAdapter get() = bookAdapter
    val historyBibAdapter: BibliographyAdapter get() = bibAdapter
    lateinit var statisticsVm: StatisticsViewModel
    lateinit var recordVm: BookDetailsViewModel
    lateinit var listVm: HistoryViewModel
    lateinit var downloadVm: HomeViewModel
    /** The view models under the names the response handler uses. */
    val detailsVm get() = recordVm
    val homeVm get() = downloadVm
    lateinit var settingsVm: SettingsViewModel
    var items: List<ContentModel> = ArrayList()
    var filteredItems: List<ContentModel> = ArrayList()
    var dialogs: ReadingStatsSheet? = null
    var pendingRefresh = false

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun stopRefreshing(activity: HistoryActivity) {
            activity.binding.bibRefresh.isRefreshing = false
            activity.binding.bookRefresh.isRefreshing = false
        }

        @JvmStatic
        fun startRefreshing(activity: HistoryActivity) {
            activity.binding.bibRefresh.isRefreshing = true
            activity.binding.bookRefresh.isRefreshing = true
        }
    }

    /**
     * Shows only the bibliography refresh container and restyles both buttons. Each background is
     * mutate()d first, so recolouring it does not change the shared drawable state of other views
     * inflated from the same resource. If a drawable is not a GradientDrawable, the as? cast
     * yields null and that button keeps its layout styling.
     */
    fun applyButtonStyles() {
        binding.bibRefresh.visibility = View.VISIBLE
        binding.bookRefresh.visibility = View.GONE

        val shape1 = resources.getDrawable(
            R.drawable.button_shape,
            null
        )?.mutate() as? GradientDrawable
        if (shape1 != null) {
            // When no stored color parses, colorAccent is used so the fill stays visible.
            val colorPrimary = SessionPrefs.getPreference("pref_color_primary").parseHexColor()
                ?: ResourcesCompat.getColor(resources, R.color.colorAccent, null)
            shape1.setColor(colorPrimary)
            binding.primaryButton.background = shape1
            binding.primaryButton.setTextColor(Color.WHITE)
        }

        val shape2 = resources.getDrawable(
            R.drawable.button_shape_2,
            null
        )?.mutate() as? GradientDrawable

        if (shape2 != null) {
            // Dark mode gives a white label over a black fill; light mode gives a black label over
            // a transparent fill.
            val strokeColor = if ((this@HistoryActivity).isDarkMode()) Color.WHITE else Color.BLACK
            val fillColor = if ((this@HistoryActivity).isDarkMode()) Color.BLACK else Color.TRANSPARENT

            shape2.setColor(fillColor)

            binding.secondaryButton.background = shape2
            binding.secondaryButton.setTextColor(strokeColor)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558446, null, false)
        // Each required child view is looked up; a missing one aborts with its resource name
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val emptyState = ViewBindings.findChildViewById(view, 2131361975) as LinearLayout?
            ?: throw missingView(2131361975)
        val secondaryButton = ViewBindings.findChildViewById(view, 2131362013) as Button?
            ?: throw missingView(2131362013)
        val primaryButton = ViewBindings.findChildViewById(view, 2131362041) as Button?
            ?: throw missingView(2131362041)
        // This progress bar is only checked for presence; it is not passed into the binding.
        ViewBindings.findChildViewById(view, 2131362982) as ProgressBar?
            ?: throw missingView(2131362982)
        val bookRecycler = ViewBindings.findChildViewById(view, 2131363049) as RecyclerView?
            ?: throw missingView(2131363049)
        val bibRecycler = ViewBindings.findChildViewById(view, 2131363063) as RecyclerView?
            ?: throw missingView(2131363063)
        val bookRefresh = ViewBindings.findChildViewById(view, 2131363316) as SwipeRefreshLayout?
            ?: throw missingView(2131363316)
        val bibRefresh = ViewBindings.findChildViewById(view, 2131363317) as SwipeRefreshLayout?
            ?: throw missingView(2131363317)
        // The toolbar is an included layout, so its root view is found first and then bound with
        // ToolbarBinding.
        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363460)
            ?: throw missingView(2131363460)
        val toolbar = ToolbarBinding.bind(toolbarView)
        val bookText = ViewBindings.findChildViewById(view, 2131363602) as TextView?
            ?: throw missingView(2131363602)
        val bibText = ViewBindings.findChildViewById(view, 2131363603) as TextView?
            ?: throw missingView(2131363603)
        // The cast requires the layout root to be a FrameLayout; any other root type throws
        // ClassCastException.
        val root = view as FrameLayout
        // The argument order must match HistoryBinding's constructor. Swapping the two
        // RecyclerViews, refresh containers or texts would still compile but would cross the book
        // and bibliography views.
        binding = HistoryBinding(
            root, emptyState, secondaryButton, primaryButton, bookRecycler, bibRecycler,
            bookRefresh, bibRefresh, toolbar, bookText, bibText
        )
        setContentView(root)
        val contentRoot = findViewById<View>(R.id.main)
        // Pads the main view by the system bar heights so content sits below the status bar and
        // above the navigation bar. Returning the insets unconsumed lets child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(contentRoot) { view, insets ->
            val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = sysBars.top, bottom = sysBars.bottom)
            insets
        }
        // Only an active user gets the styled buttons and the visible empty-state panel. Otherwise
        // the panel is hidden and applyButtonStyles never runs, so both refresh containers keep
        // their layout visibility.
        if (UserSessionPrefs.isUserActive) {
            applyButtonStyles()
            binding.emptyState.visibility = View.VISIBLE
        } else {
            binding.emptyState.visibility = View.GONE
        }
        intent.extras?.getBoolean("book-bib-list")
        val statsViewModel = LicenseViewModelFactory()
        // ViewModelProvider hands back the same instance across configuration changes, so an
        // observer registered here may attach to LiveData that already holds a value and receive
        // it at once.
        statisticsVm =
            ViewModelProvider(this, statsViewModel).get(StatisticsViewModel::class.java)
        statsViewModel.let {
            statisticsVm.readingStatState.observe(
                lifeCycleOwner,
                FunctionObserver(StatisticsCallback(this))
            )
        }
        val listViewModelFactory = HistoryViewModelFactory()
        listVm = ViewModelProvider(this, listViewModelFactory).get(HistoryViewModel::class.java)
        listViewModelFactory.let {
            // Each LiveData is wrapped in FunctionObserver, which forwards every emitted value to
            // the callback object it holds.
            listVm.loading.observe(
                lifeCycleOwner,
                HistoryActivity.FunctionObserver(MultiResultHandler(this, 5))
            )
            listVm.history.observe(
                lifeCycleOwner,
                HistoryActivity.FunctionObserver(HistoryListCallback(this))
            )
            listVm.historyBib.observe(
                lifeCycleOwner,
                HistoryActivity.FunctionObserver(HistoryBibCallback(this))
            )
        }
        val detailsViewModelFactory = DetailsViewModelFactory()
        recordVm =
            ViewModelProvider(this, detailsViewModelFactory).get(BookDetailsViewModel::class.java)
        detailsViewModelFactory.let {
            recordVm.similarContents.observe(
                lifeCycleOwner,
                FunctionObserver(ActivityStateObserver2(4, this))
            )
        }
        val settingsViewModelFactory = SettingsViewModelFactory()
        settingsVm = ViewModelProvider(this, settingsViewModelFactory).get(
            SettingsViewModel::class.java
        )
        settingsVm.let {
            // Both loaders run on Dispatchers.IO inside viewModelScope, so they are cancelled when
            // the view model is cleared and may finish in either order. The waiting flag is set on
            // the main thread before each launch.
            it.isWaitingLoading.value = true
            it.viewModelScope.launch(Dispatchers.IO, block = { ListHistoryLoader(it).load() })
            it.isWaitingLoading.value = true
            it.viewModelScope.launch(Dispatchers.IO, block = { ListHistoryBibLoader(it).load() })
            // Unlike the other observers, these three use the activity itself as lifecycle owner.
            it.isWaitingLoading.observe(this, FunctionObserver(VisibilityHandler(this, 3)))
            it.contents.observe(this, FunctionObserver(ScreenStateObserver(this, 3)))
            it.recentContents.observe(this, FunctionObserver(NoLocationStateObserver(this, 3)))
        }
        val homeViewModelFactory = HomeViewModelFactory(getApplication())
        downloadVm = ViewModelProvider(this, homeViewModelFactory).get(HomeViewModel::class.java)
        homeViewModelFactory.let {
            downloadVm.statusResult.observe(lifeCycleOwner, FunctionObserver(ResponseHandler(this, 4)))
        }

        // Apply default primary color and title
        var headerColor = ResourcesCompat.getColor(resources, R.color.colorAccent, null)
        // Dark mode always uses the dark colour and ignores the stored primary. In light mode, an
        // absent preference or one that parseHexColor cannot read leaves colorAccent in place.
        if ((this@HistoryActivity).isDarkMode()) {
            headerColor = ResourcesCompat.getColor(resources, R.color.dark, null)
        } else {
            val primary = SessionPrefs.getPreference("pref_color_primary").parseHexColor()
            if (primary != null) headerColor = primary
        }
        binding.toolbar.container.setBackgroundColor(headerColor)
        binding.toolbar.titleView.text = getString(R.string.profile)
        binding.toolbar.backButton.setOnClickListener(
            BackNavigationClickListener(
                this,
                3
            )
        )
        // Each refresh container gets its own listener, so a pull on either list triggers its own
        // handling.
        binding.bibRefresh.setOnRefreshListener(HistoryListener(this))
        binding.bookRefresh.setOnRefreshListener(RefreshListener(this, 2))
        binding.primaryButton.setOnClickListener(
            ClientActivityClickListener(
                this,
                1
            )
        )

        binding.secondaryButton.setOnClickListener(
            ClickDispatcher(
                this,
                4
            )
        )
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this@HistoryActivity, HistoryBackCallback(this))
    }

    /**
     * Passes the string to the statistics view model as a license id; the result comes back
     * through the readingStatState observer set up in onCreate.
     */
    override fun onMessage(licenseId: String) {
        statisticsVm.getReadingStat(licenseId)
    }

    /**
     * Acts only when both rentalStatus and licenseId are non-null and rentalStatus equals "Rented"
     * exactly, with case counting; any other record is ignored.
     */
    override fun onBookSelected(record: ContentModel) {
        if (record == null) return
        // The local licenseId holds the record's rentalStatus, and downloadState holds its
        // licenseId.
        val licenseId = record.rentalStatus
        val downloadState = record.licenseId

        if (licenseId != null && downloadState != null) {
            // contentType wins when it is set. Otherwise a fileType of pdf or epub in any case,
            // such as "PDF", gives "EBOOK", and any other value gives null. Locale.US keeps
            // lowercasing independent of the device language.
            val fileType = record.contentType ?: if (listOf(
                    "pdf",
                    "epub"
                ).contains(record.fileType?.lowercase(Locale.US))
            ) {
                "EBOOK"
            } else {
                null
            }

            if (licenseId == "Rented") {
                val token = record.licenseId ?: return
                // A null title ends the method here with no dialog shown.
                val title = record.title ?: return
                val availabilityTypeStr = record.licenseType

                // A missing licenseType, or a label not found in BY_LABEL, falls back to RENT.
                val availabilityType = availabilityTypeStr?.let {
                    AvailabilityType.BY_LABEL.get(it) ?: AvailabilityType.RENT
                } ?: AvailabilityType.RENT

                // A null fileType, or a label not found in MediaType.BY_LABEL, falls back to
                // EBOOK.
                val mediaType = fileType?.let { MediaType.BY_LABEL.get(it) } ?: MediaType.EBOOK

                // The dialog is chosen by the media type's ordinal
                when (mediaType.ordinal) {
                    // Each loan action receives the record's licenseId as token together with the
                    // resolved availability type, so the action the dialog triggers applies to
                    // this record.
                    5 -> {
                        showPodcastDialog(this, title, PodcastLoanAction(this, token, availabilityType, 1))
                    }

                    7 -> {
                        showVideoDialog(this, title, VideoLoanAction(this, token, availabilityType))
                    }

                    else -> {
                        // Every ordinal other than 5 and 7 ends up in the ebook dialog.
                        showEbookDialog(this, title, EbookLoanAction(this, token, availabilityType, 1))
                    }
                }
            }
        }
    }

    /**
     * Adapts a Kotlin function to a LiveData Observer. Equality and hash code come from the
     * wrapped function, so two wrappers around the same function compare equal.
     */
    class FunctionObserver<T>(@JvmField val function: Function1<*, *>) :
        Observer<T>, FunctionAdapter {

        @Suppress("UNCHECKED_CAST")
        override fun onChanged(value: T) {
            (function as Function1<T, Any?>).invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Matches any object that is both an Observer and a FunctionAdapter with an equal
         * delegate, which keeps it consistent with hashCode below.
         */
        override fun equals(obj: Any?): Boolean {
            if (obj is Observer<*> && obj is FunctionAdapter) {
                return function == obj.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int = function.hashCode()
    }
}
