/*
 * Shows the member's licensed content (ebooks, magazines, newspapers, videos and podcasts) in
 * per-type grids, a horizontal row of recent readings, and bibliography and equipment lists, with
 * a search bar that filters every adapter. Views are bound by hand in onCreateView. onViewCreated
 * then takes the activity-scoped HomeViewModel and MainViewModel and the StatisticsViewModel, and
 * registers observers and click handlers that call back into the public methods here. A tap on a
 * license goes through onLicenseClicked: expired licenses are returned, downloaded ones are opened
 * through openContent, offline taps cancel pending entries, and the rest are queued for download
 * in the matching adapter. Download entries live in the adapters; onStop hands them to
 * HomeViewModel and onStart copies them back. binding is non-null only from onCreateView to
 * onDestroyView, and most methods dereference it with !!, so they must run while the view exists.
 */
package app.home2

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.imageview.ShapeableImageView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.bib.BibActionClickListener
import com.telvatix.elibrary.android.features.bib.BibDialogClickListener
import com.telvatix.elibrary.android.features.bib.BibSettingsClickListener
import com.telvatix.elibrary.android.features.library.client.overview.OverviewFragmentListener
import com.telvatix.elibrary.android.features.library.client.overview.OverviewSearchClickListener
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ContentMemberShelf
import com.telvatix.elibrary.android.room.AppDatabase
import com.telvatix.elibrary.android.services.JNIProvider
import com.telvatix.components.android.base.BaseActivity
import app.binding.HomeBinding
import app.bookdetails.BookDetailsViewModel
import androidx.viewbinding.ViewBindings
import androidx.core.graphics.ColorUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.content.AvailabilityType
import androidx.room.Room
import app.dialog3.LicenseDialogFragment
import app.ui.isDarkModeFragment
import app.ui.isNetworkConnected
import app.ui.loadImage
import app.ui.notifyRangeChanged
import app.ui.parseHexColor
import app.ui.parseUserPayload
import app.ui.showMessage
import app.ui.showMessageRes
import app.files.InAppReviewPrefs
import app.files.FileUtils
import app.files.UserSessionPrefs
import app.download.DownloadItem
import app.network.NetworkState
import app.scanner.ScannerCallbackAdapter
import app.library.viewmodel.LibraryTabsFragment
import app.license.LicenseDao
import app.license2.License
import app.license2.Password
import app.license2.Reading
import app.epub.MarginsDialogClickListener
import app.main.MultiClickListener
import app.main.MainViewModel
import app.main.MainViewModelFactory
import app.activity.openBookCover
import app.activity.Navigator
import app.activity.Navigator.showReviewPopup
import app.activity.showEbookDialogIfAdded
import app.main.syncReadingOption
import app.main.ClientsResponseHandler
import app.subcategory.LibraryChangeHandler
import app.subcategory.ViewStateHandler
import app.otp.ObserverCallback
import app.otp.ResponseObserver
import app.main.ResponseStateHandler
import app.information.InformationResultHandler
import app.information.BibliographyResultHandler
import app.information.ContentActionHandler
import session.prefs.SessionPrefs
import app.main.ClickHandler
import app.reading3.ReadingGoalPopupDialog
import app.reading3.StatisticsViewModel
import app.resources.InsetsPaddingListener
import app.scanner.ScannerCloseClickListener
import app.security.ContentKeyHasher
import app.sets.ui.SetTypeBackClickListener
import androidx.transition.TransitionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class HomeFragment : Fragment() {
    /**
     * Set by recordUsage only when the last used license is an ebook, and cleared for any other
     * type. While non-null, onStart offers the review popup and onStop moves that ebook to the
     * front of the shelf and the lists.
     */
    var ebookLicenseId: String? = null
    /**
     * Holds the license whose password openContent has requested, together with selectedView.
     * onReadingClosed clears both once the content is opened.
     */
    var pendingLicense: License? = null
    /**
     * Remembers whether the recent row was hidden by hideResults, so onStart restores the same
     * state without animating.
     */
    var listHidden: Boolean = false
    var showingBibliography: Boolean = false
    var currentContent: ContentModel? = null
    var bibViewModel: BookDetailsViewModel? = null
    var readingGoalDialog: ReadingGoalPopupDialog? = null
    var callbacks: LibraryTabsFragment.ProfileSwitchListener? = null
    /**
     * Null outside the view lifecycle. onDestroyView resets it so the fragment does not keep the
     * old view tree.
     */
    @JvmField
    var binding: HomeBinding? = null
    /**
     * Assigned in onViewCreated. Any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainVm: MainViewModel
    lateinit var homeVm: HomeViewModel
    lateinit var readingGoalViewModel: StatisticsViewModel
    /**
     * The five member adapters below are created in onAttach, so they already exist when
     * onViewCreated attaches them to their lists.
     */
    lateinit var memberBooksAdapter: EbookLicenseAdapter
    lateinit var memberMagazinesAdapter: LicenseAdapter
    lateinit var memberNewspapersAdapter: LicenseListAdapter
    lateinit var memberVideosAdapter: VideoLicenseAdapter
    lateinit var memberPodcastsAdapter: PodcastLicenseAdapter
    lateinit var licenseDao: LicenseDao
    /**
     * bibBooksAdapter and equipmentsAdapter wrap the bibBooks and equipments lists, and are
     * rebuilt on each setupBibList or setupEquipmentList call.
     */
    lateinit var bibBooksAdapter: BorrowedBooksAdapter
    lateinit var equipmentsAdapter: MemberBooksAdapter
    var selectedView: View? = null
    /**
     * Adapter for the horizontal recent-readings row. It is built once per fragment instance and
     * filled by updateShelf.
     */
    val shelfAdapter: LibraryItemAdapter = LibraryItemAdapter(this)
    var bibBooks: MutableList<ContentModel> = ArrayList()
    var equipments: MutableList<ContentModel> = ArrayList()
    var syncMode: DetailState = DetailState.SYNC_NEW
    var memberShelf: ContentMemberShelf = ContentMemberShelf()
    /**
     * Epoch seconds taken when the fragment object is constructed, not when it is shown.
     */
    var startTime: Long = System.currentTimeMillis() / 1000

    /**
     * Fetches the server's reading position on the IO dispatcher in mainVm's scope. fileType and
     * onOpen go with SyncReadingCallback, which receives the result.
     */
    fun openLicensedContent(license: License, fileType: String, onOpen: () -> Unit) {
        val mainVm = mainVm
        val licenseId = license.licenseId
        val callback = SyncReadingCallback(this, fileType, license, onOpen)
        val licenseType = license.licenseType
        val contentId = license.contentId
        // Runs on the IO dispatcher in the activity-scoped MainViewModel's scope, so the sync is
        // tied to that view model's lifetime rather than to this fragment's view.
        mainVm.viewModelScope.launch(Dispatchers.IO) {
            syncReadingOption(mainVm, licenseId, contentId, licenseType, callback)
        }
    }

    /**
     * Copies each matching license's downloaded state onto the readings in place, so the shelf can
     * tell which entries are stored locally. Each reading costs a linear search over the current
     * licenses. Readings with no match keep their flag, and a null license list changes nothing.
     * Any exception is printed and swallowed.
     */
    fun updateLicenseStatus(list: ArrayList<Reading>) {
        try {
            for (reading in list) {
                val licenses = homeVm.licenses.value
                if (licenses != null) {
                    val license = licenses.firstOrNull { it.licenseId == reading.licenseId }
                    if (license != null) {
                        reading.isDownloaded = license.isDownloaded()
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a Reading from the license with the current time in epoch seconds, progress 0.0f and
     * a false flag, then saves it on the IO dispatcher in HomeViewModel's scope. Callers include
     * showDetails, showPlaylist and onReadingClosed, so each open or detail view refreshes the
     * stored reading.
     */
    fun recordUsage(license: License) {
        // Only ebooks are tracked here; opening any other type clears the id, so onStop skips the
        // reordering.
        ebookLicenseId = if (license.contentType == "ebook") license.licenseId else null
        val homeVm = homeVm
        val now = System.currentTimeMillis() / 1000L
        val reading = Reading(
            license.licenseId,
            license.contentId,
            license.coverImage,
            license.fileType,
            license.licenseType,
            now,
            license.expireDate,
            license.contentType,
            license.duration,
            license.playlist,
            0.0f,
            false
        )
        homeVm.viewModelScope.launch(Dispatchers.IO) {
            SaveReadingTimeSuspend(homeVm, reading).execute()
        }
    }

    /**
     * Replaces the recent-row items with the given readings after syncing their downloaded flags,
     * then scrolls to the start and makes the row and its title visible. Failures, such as a null
     * binding after the view is gone, are printed rather than thrown.
     */
    fun updateShelf(list: ArrayList<Reading>) {
        try {
            updateLicenseStatus(list)
            val adapter = shelfAdapter
            val items = adapter.items
            val count = items.size
            items.clear()
            items.addAll(list)
            // Passes the old item count and the new one, so the extension receives both sizes of
            // the range that changed.
            adapter.notifyRangeChanged(count, items.size)
            val recentList = binding!!.recentList
            recentList.scrollToPosition(0)
            recentList.visibility = View.VISIBLE
            binding!!.recentTitle.visibility = View.VISIBLE
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Fills a section title with its item count, or hides the whole section when the count is zero
     * or negative. Worked example for an English locale with label "Books" and unit "item": a
     * count of 3 gives "Books (3 items)" and a count of 1 gives "Books (1 item)". In other
     * languages the unit never takes an s.
     */
    fun setCountText(count: Int, textView: TextView?, container: View?, label: String, unit: String) {
        if (count > 0) {
            // API 24 and later expose a locale list, so the first entry is used. Older releases
            // only have the single deprecated locale field.
            val locale: Locale = if (Build.VERSION.SDK_INT >= 24) {
                resources.configuration.locales[0]
            } else {
                resources.configuration.locale!!
            }
            // English labels take a plural unit
            if (locale.language == "en" && count > 1) {
                textView?.text = "$label ($count ${unit}s)"
            } else {
                textView?.text = "$label ($count $unit)"
            }
            container?.visibility = View.VISIBLE
        } else {
            container?.visibility = View.GONE
        }
    }

    /**
     * Calls the DAO's deletePasswordsCount on the IO dispatcher in the view lifecycle scope. The
     * job is cancelled when the view is destroyed, and licenseDao must already be set by
     * onViewCreated.
     */
    fun clearDuplicateLicenses() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            licenseDao.deletePasswordsCount()
        }
    }

    /**
     * Switches the tab bar to the member tab: it reapplies the button colors, shows the member
     * container, hides the bibliography container and styles the two tab buttons. The selected tab
     * gets the primary preference color, or 0 when that preference does not parse, with white
     * text. The other tab gets a black fill with white text in dark mode, and a transparent fill
     * (color 0) with black text in light mode.
     */
    fun applyThemeColors() {
        applyColorPreferences()
        var unselectedColor = 0
        showingBibliography = false
        binding!!.memberContainer?.visibility = View.VISIBLE
        binding!!.bibContainer?.visibility = View.GONE
        val selectedDrawable = resources.getDrawable(2131230878, null)
        var unselectedTextColor = Color.WHITE
        if (selectedDrawable != null) {
            // mutate() gives this drawable its own state, so recoloring it does not change other
            // views that load the same resource.
            val mutated = selectedDrawable.mutate()
            if (mutated is GradientDrawable) {
                val primary = SessionPrefs.getPreference("pref_color_primary").parseHexColor()
                mutated.setColor(primary ?: 0)
                binding!!.memberTabButton?.background = mutated
                binding!!.memberTabButton?.setTextColor(Color.WHITE)
            }
        }
        val unselectedDrawable = resources.getDrawable(2131230884, null)
        if (unselectedDrawable != null) {
            val mutated = unselectedDrawable.mutate()
            if (mutated is GradientDrawable) {
                if (isDarkModeFragment()) {
                    unselectedColor = Color.BLACK
                }
                if (!isDarkModeFragment()) {
                    unselectedTextColor = Color.BLACK
                }
                mutated.setColor(unselectedColor)
                binding!!.bibTabButton?.background = mutated
                binding!!.bibTabButton?.setTextColor(unselectedTextColor)
            }
        }
    }

    /**
     * Applies the same search text to all five member adapters. Android's Filter runs the
     * filtering off the main thread and publishes results later, so the lists do not update before
     * this returns.
     */
    fun filterMembers(constraint: String) {
        memberBooksAdapter.filter.filter(constraint)
        memberMagazinesAdapter.filter.filter(constraint)
        memberNewspapersAdapter.filter.filter(constraint)
        memberVideosAdapter.filter.filter(constraint)
        memberPodcastsAdapter.filter.filter(constraint)
    }

    /**
     * Search counterpart for the bibliography and equipment adapters.
     */
    fun filterBib(constraint: String) {
        bibBooksAdapter.filter.filter(constraint)
        equipmentsAdapter.filter.filter(constraint)
    }

    /**
     * When animate is true, a delayed transition on contentLayout animates the row hiding.
     * listHidden is set first so onStart can reproduce the state.
     */
    fun hideResults(animate: Boolean) {
        listHidden = true
        if (animate) {
            TransitionManager.beginDelayedTransition(binding!!.contentLayout, null)
        }
        binding!!.recentList.visibility = View.GONE
        binding!!.recentTitle.visibility = View.GONE
    }

    /**
     * Opens a LicenseDialogFragment with the license id, license type, title and choice labels
     * passed as bundle arguments. Downloaded licenses get three choices; the others get two, which
     * are the first and third of those three. A non-downloaded "Sample" license skips this dialog
     * and uses the ebook dialog, whose action opens the details. An empty title falls back to the
     * license's own title, or to an empty string if the id is not found. Nothing is shown while
     * the fragment is detached.
     */
    fun showLicenseOptions(title: String, licenseId: String, licenseType: String) {
        val license = homeVm.licenses.value?.firstOrNull { it.licenseId == licenseId }
        val downloaded = license?.isDownloaded() ?: false
        var licenseTitle = title
        if (licenseTitle.isEmpty()) {
            licenseTitle = license?.title ?: ""
        }
        // The downloaded state comes from the cached license list. An id that is not in that list
        // counts as not downloaded.
        if (downloaded) {
            if (isAdded) {
                val activity = requireActivity()
                val dialogTitle = activity.getString(2131952361)
                val choices = arrayOf(
                    activity.getString(2131951745),
                    activity.getString(2131951727),
                    activity.getString(2131951744)
                )
                val dialog = LicenseDialogFragment()
                val bundle = Bundle()
                bundle.putString("license-id", licenseId)
                bundle.putString("license-type", licenseType)
                bundle.putString("dialog-title", dialogTitle)
                bundle.putString("license-title", licenseTitle)
                bundle.putStringArray("dialog-choice", choices)
                dialog.arguments = bundle
                dialog.show(activity.supportFragmentManager, "multiple-choice")
            }
        } else {
            if ("Sample" == licenseType) {
                showEbookDialogIfAdded(this, licenseTitle) { showDetails(null, licenseId) }
                return
            }
            if (isAdded) {
                val activity = requireActivity()
                val dialogTitle = activity.getString(2131952361)
                val choices = arrayOf(
                    activity.getString(2131951745),
                    activity.getString(2131951744)
                )
                val dialog = LicenseDialogFragment()
                val bundle = Bundle()
                bundle.putString("license-id", licenseId)
                bundle.putString("license-type", licenseType)
                bundle.putString("dialog-title", dialogTitle)
                bundle.putString("license-title", licenseTitle)
                bundle.putStringArray("dialog-choice", choices)
                dialog.arguments = bundle
                dialog.show(activity.supportFragmentManager, "multiple-choice")
            }
        }
    }

    /**
     * Decides what a tap on a license does, in this order: the license is missing (return),
     * expired (return it), downloaded (open it), offline (cancel its pending download), or
     * otherwise start a download in the adapter for its content type. Expiry compares epoch
     * seconds with <=: a license with expireDate 1000 tapped at second 1000 is already expired.
     */
    fun onLicenseClicked(licenseId: String, position: Int, view: View?, licenseType: String) {
        val licenses = homeVm.licenses.value ?: return
        val license = licenses.firstOrNull { it.licenseId == licenseId } ?: return
        val now = System.currentTimeMillis() / 1000L
        if (license.expireDate <= now) {
            onLicenseExpired(licenseId, licenseType)
            return
        }
        if (license.isDownloaded()) {
            openContent(license, view, null)
            return
        }
        val connected = requireContext().isNetworkConnected()
        val id = license.licenseId
        // Offline: reports through a string resource and removes the id from every adapter's
        // pending list. Each adapter's progress indicator is then hidden in its own IO coroutine,
        // so the id stops showing progress whatever its content type.
        if (!connected) {
            showMessageRes(2131951908)
            val booksAdapter = memberBooksAdapter
            booksAdapter.removeDownload(id)
            CoroutineScope(Dispatchers.IO).launch { hideDownloadProgress(booksAdapter, id) }
            val magazinesAdapter = memberMagazinesAdapter
            magazinesAdapter.removeDownloadFor(id)
            CoroutineScope(Dispatchers.IO).launch { hideDownloadProgress(magazinesAdapter, id) }
            val newspapersAdapter = memberNewspapersAdapter
            newspapersAdapter.removeDownload(id)
            CoroutineScope(Dispatchers.IO).launch { HideDownloadProgressJob(newspapersAdapter, id).run() }
            val videosAdapter = memberVideosAdapter
            videosAdapter.removeDownload(id)
            CoroutineScope(Dispatchers.IO).launch { HideDownloadProgressSuspend(videosAdapter, id).execute() }
            val podcastsAdapter = memberPodcastsAdapter
            podcastsAdapter.removeDownloading(id)
            CoroutineScope(Dispatchers.IO).launch { hideDownloadProgress(podcastsAdapter, id) }
            return
        }
        // Despite its name, fileType holds licenseType, which picks the AvailabilityType sent with
        // the download.
        val contentType = license.contentType
        val fileType = license.licenseType
        if (contentType == "ebook") {
            val adapter = memberBooksAdapter
            val items = adapter.downloads
            // A license that already has a download entry returns here, so tapping twice does not
            // start a second download.
            if (items.any { it.licenseId == id }) return
            if (items.filter { it.licenseId == id }.isEmpty()) {
                items.add(DownloadItem(id, position, adapter.progressUpdateListener))
            }
            // Labels missing from BY_LABEL download as SAMPLE.
            val type = AvailabilityType.BY_LABEL[fileType] ?: AvailabilityType.SAMPLE
            val homeVm = homeVm
            // The progress listener comes from the adapter's own entry, so progress reports reach
            // the list that shows this license.
            val listener = items.firstOrNull { it.licenseId == id }?.listener
            homeVm.downloadContent(id, license.contentId, license.clientId, listener, type)
            return
        }
        if (contentType == "magazine") {
            val adapter = memberMagazinesAdapter
            val items = adapter.downloads
            if (items.any { it.licenseId == id }) return
            if (items.filter { it.licenseId == id }.isEmpty()) {
                items.add(DownloadItem(id, position, adapter.progressUpdateListener))
            }
            val type = AvailabilityType.BY_LABEL[fileType] ?: AvailabilityType.SAMPLE
            val homeVm = homeVm
            val listener = items.firstOrNull { it.licenseId == id }?.listener
            homeVm.downloadContent(id, license.contentId, license.clientId, listener, type)
            return
        }
        if (contentType == "newspaper") {
            val adapter = memberNewspapersAdapter
            val items = adapter.downloads
            if (items.any { it.licenseId == id }) return
            if (items.filter { it.licenseId == id }.isEmpty()) {
                items.add(DownloadItem(id, position, adapter.progressUpdateListener))
            }
            val type = AvailabilityType.BY_LABEL[fileType] ?: AvailabilityType.SAMPLE
            val homeVm = homeVm
            val listener = items.firstOrNull { it.licenseId == id }?.listener
            homeVm.downloadContent(id, license.contentId, license.clientId, listener, type)
            return
        }
        // Videos and podcasts keep their entries in differently named lists, but the steps match
        // the other content types.
        if (contentType == "video") {
            val adapter = memberVideosAdapter
            val items = adapter.pendingDownloads
            if (items.any { it.licenseId == id }) return
            if (items.filter { it.licenseId == id }.isEmpty()) {
                items.add(DownloadItem(id, position, adapter.progressUpdateListener))
            }
            val type = AvailabilityType.BY_LABEL[fileType] ?: AvailabilityType.SAMPLE
            val homeVm = homeVm
            val listener = items.firstOrNull { it.licenseId == id }?.listener
            homeVm.downloadContent(id, license.contentId, license.clientId, listener, type)
            return
        }
        if (contentType == "podcast") {
            val adapter = memberPodcastsAdapter
            val items = adapter.downloadingItems
            if (items.any { it.licenseId == id }) return
            if (items.filter { it.licenseId == id }.isEmpty()) {
                items.add(DownloadItem(id, position, adapter.progressUpdateListener))
            }
            val type = AvailabilityType.BY_LABEL[fileType] ?: AvailabilityType.SAMPLE
            val homeVm = homeVm
            val listener = items.firstOrNull { it.licenseId == id }?.listener
            homeVm.downloadContent(id, license.contentId, license.clientId, listener, type)
            return
        }
    }

    /**
     * Refuses to open details while MainViewModel reports OFFLINE. Otherwise it converts the
     * license to a ContentModel and passes it to the details screen. Here unknown license labels
     * fall back to RENT, not to the SAMPLE used for downloads. The usage is recorded even when the
     * activity is not a BaseActivity and no screen opens.
     */
    fun showDetails(view: View?, licenseId: String) {
        if (mainVm.networkState.value == NetworkState.OFFLINE) {
            showMessageRes(2131951908)
            return
        }
        val licenses = homeVm.licenses.value ?: return
        val license = licenses.firstOrNull { it.licenseId == licenseId }
        if (license != null) {
            val activity = requireActivity() as? BaseActivity
            if (activity != null) {
                Navigator.openBookDetails(activity, license.toContentModel(), null, view, AvailabilityType.BY_LABEL[license.licenseType] ?: AvailabilityType.RENT)
            }
            recordUsage(license)
        }
    }

    /**
     * The host must implement ProgressListener, or attaching throws at once. The profile-switch
     * callback is optional and is only kept when the host implements it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is ProgressListener) {
            throw RuntimeException("$context must implement ProgressListener")
        }
        // The adapters are created here, before any view exists, so lifecycle callbacks and click
        // handlers can reach them even before onViewCreated.
        memberBooksAdapter = EbookLicenseAdapter(this, context)
        memberMagazinesAdapter = LicenseAdapter(this, context)
        memberNewspapersAdapter = LicenseListAdapter(this, context)
        memberVideosAdapter = VideoLicenseAdapter(this, context)
        memberPodcastsAdapter = PodcastLicenseAdapter(this, context)
        if (context is LibraryTabsFragment.ProfileSwitchListener) {
            callbacks = context
        }
    }

    /**
     * Inflates the layout and binds its views by id. Non-null declarations are required views, and
     * a missing one ends the run block through return@bind. Nullable declarations are views that
     * may be absent from the layout, and they stay null in HomeBinding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558576, container, false)
        // Holds the id of the last required view looked up. If a lookup returns null, the
        // exception message below names that id's resource.
        var missingId = 2131362008
        run bind@{
            val bibContainer: FrameLayout? = ViewBindings.findChildViewById(view, 2131361967)
            val tabBar: LinearLayout? = ViewBindings.findChildViewById(view, 2131361975)
            missingId = 2131362008
            val searchBackButton: ImageButton = ViewBindings.findChildViewById(view, 2131362008) ?: return@bind
            val bibTabButton: Button? = ViewBindings.findChildViewById(view, 2131362013)
            missingId = 2131362022
            val searchClearButton: ImageButton = ViewBindings.findChildViewById(view, 2131362022) ?: return@bind
            val memberTabButton: Button? = ViewBindings.findChildViewById(view, 2131362041)
            ViewBindings.findChildViewById<Button>(view, 2131362060)
            val primaryActionButton: Button? = ViewBindings.findChildViewById(view, 2131362061)
            val secondaryActionButton: Button? = ViewBindings.findChildViewById(view, 2131362062)
            missingId = 2131362078
            val closeButton: ImageButton = ViewBindings.findChildViewById(view, 2131362078) ?: return@bind
            val filterContainer: LinearLayout? = ViewBindings.findChildViewById(view, 2131362350)
            val memberContainer: FrameLayout? = ViewBindings.findChildViewById(view, 2131362351)
            missingId = 2131362371
            val searchInput: EditText = ViewBindings.findChildViewById(view, 2131362371) ?: return@bind
            missingId = 2131362655
            val searchIcon: ImageView = ViewBindings.findChildViewById(view, 2131362655) ?: return@bind
            missingId = 2131362658
            val profileImage: ShapeableImageView = ViewBindings.findChildViewById(view, 2131362658) ?: return@bind
            val moreButton: ImageView? = ViewBindings.findChildViewById(view, 2131362662)
            missingId = 2131362727
            val contentSection: LinearLayout = ViewBindings.findChildViewById(view, 2131362727) ?: return@bind
            val bookSection: LinearLayout? = ViewBindings.findChildViewById(view, 2131362783)
            val magazineSection: LinearLayout? = ViewBindings.findChildViewById(view, 2131362884)
            missingId = 2131362932
            val headerLayout: RelativeLayout = ViewBindings.findChildViewById(view, 2131362932) ?: return@bind
            val newspaperSection: LinearLayout? = ViewBindings.findChildViewById(view, 2131362961)
            val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, 2131362982)
            missingId = 2131363057
            val contentLayout: LinearLayout = ViewBindings.findChildViewById(view, 2131363057) ?: return@bind
            val podcastSection: LinearLayout? = ViewBindings.findChildViewById(view, 2131363058)
            val videoSection: LinearLayout? = ViewBindings.findChildViewById(view, 2131363059)
            missingId = 2131363073
            val bibList: RecyclerView = ViewBindings.findChildViewById(view, 2131363073) ?: return@bind
            val bookList: RecyclerView? = ViewBindings.findChildViewById(view, 2131363074)
            val equipmentList: RecyclerView? = ViewBindings.findChildViewById(view, 2131363075)
            val magazineList: RecyclerView? = ViewBindings.findChildViewById(view, 2131363076)
            val newspaperList: RecyclerView? = ViewBindings.findChildViewById(view, 2131363077)
            val podcastList: RecyclerView? = ViewBindings.findChildViewById(view, 2131363078)
            val videoList: RecyclerView? = ViewBindings.findChildViewById(view, 2131363079)
            missingId = 2131363087
            val recentList: RecyclerView = ViewBindings.findChildViewById(view, 2131363087) ?: return@bind
            missingId = 2131363188
            val searchBar: RelativeLayout = ViewBindings.findChildViewById(view, 2131363188) ?: return@bind
            ViewBindings.findChildViewById<FrameLayout>(view, 2131363210)
            missingId = 2131363212
            val resultLayout: LinearLayout = ViewBindings.findChildViewById(view, 2131363212) ?: return@bind
            val bookResultLayout: LinearLayout? = ViewBindings.findChildViewById(view, 2131363213)
            val magazineResultLayout: LinearLayout? = ViewBindings.findChildViewById(view, 2131363214)
            ViewBindings.findChildViewById<LinearLayout>(view, 2131363215)
            ViewBindings.findChildViewById<LinearLayout>(view, 2131363216)
            val equipmentLayout: LinearLayout? = ViewBindings.findChildViewById(view, 2131363246)
            val emptyView: LinearLayout? = ViewBindings.findChildViewById(view, 2131363247)
            missingId = 2131363319
            val swipeRefreshLayout: SwipeRefreshLayout = ViewBindings.findChildViewById(view, 2131363319) ?: return@bind
            val secondarySwipeRefreshLayout: SwipeRefreshLayout? = ViewBindings.findChildViewById(view, 2131363320)
            ViewBindings.findChildViewById<TextView>(view, 2131363385)
            ViewBindings.findChildViewById<TextView>(view, 2131363386)
            ViewBindings.findChildViewById<TextView>(view, 2131363388)
            missingId = 2131363461
            val toolbar: LinearLayout = ViewBindings.findChildViewById(view, 2131363461) ?: return@bind
            val toolbarContent: LinearLayout? = ViewBindings.findChildViewById(view, 2131363470)
            missingId = 2131363517
            val headerTitle: TextView = ViewBindings.findChildViewById(view, 2131363517) ?: return@bind
            val listHeader: TextView? = ViewBindings.findChildViewById(view, 2131363573)
            val listSubheader: TextView? = ViewBindings.findChildViewById(view, 2131363585)
            missingId = 2131363660
            val toolbarTitle: TextView = ViewBindings.findChildViewById(view, 2131363660) ?: return@bind
            missingId = 2131363694
            val sectionTitle: TextView = ViewBindings.findChildViewById(view, 2131363694) ?: return@bind
            missingId = 2131363701
            val recentTitle: TextView = ViewBindings.findChildViewById(view, 2131363701) ?: return@bind
            missingId = 2131363702
            ViewBindings.findChildViewById<TextView>(view, 2131363702) ?: return@bind
            ViewBindings.findChildViewById<TextView>(view, 2131363703)
            ViewBindings.findChildViewById<TextView>(view, 2131363704)
            ViewBindings.findChildViewById<TextView>(view, 2131363705)
            ViewBindings.findChildViewById<TextView>(view, 2131363706)
            missingId = 2131363737
            ViewBindings.findChildViewById<TextView>(view, 2131363737) ?: return@bind
            ViewBindings.findChildViewById<TextView>(view, 2131363738)
            ViewBindings.findChildViewById<TextView>(view, 2131363763)
            missingId = 2131363775
            val countText: TextView = ViewBindings.findChildViewById(view, 2131363775) ?: return@bind
            val bookCountText: TextView? = ViewBindings.findChildViewById(view, 2131363776)
            val magazineCountText: TextView? = ViewBindings.findChildViewById(view, 2131363777)
            ViewBindings.findChildViewById<TextView>(view, 2131363778)
            ViewBindings.findChildViewById<TextView>(view, 2131363779)
            val badgeText: TextView? = ViewBindings.findChildViewById(view, 2131363781)
            val newspaperCountText: TextView? = ViewBindings.findChildViewById(view, 2131363807)
            val videoCountText: TextView? = ViewBindings.findChildViewById(view, 2131363808)
            val podcastCountText: TextView? = ViewBindings.findChildViewById(view, 2131363809)
            val equipmentCountText: TextView? = ViewBindings.findChildViewById(view, 2131363810)
            val footerLayout: LinearLayout? = ViewBindings.findChildViewById(view, 2131363831)
            // Only reached once every required view was found, and it assumes the inflated root is
            // a LinearLayout.
            val root = view as LinearLayout
            binding = HomeBinding(
                root,
                bibContainer,
                tabBar,
                searchBackButton,
                bibTabButton,
                searchClearButton,
                memberTabButton,
                primaryActionButton,
                secondaryActionButton,
                closeButton,
                filterContainer,
                memberContainer,
                searchInput,
                searchIcon,
                profileImage,
                moreButton,
                contentSection,
                bookSection,
                magazineSection,
                headerLayout,
                newspaperSection,
                progressBar,
                contentLayout,
                podcastSection,
                videoSection,
                bibList,
                bookList,
                equipmentList,
                magazineList,
                newspaperList,
                podcastList,
                videoList,
                recentList,
                searchBar,
                resultLayout,
                bookResultLayout,
                magazineResultLayout,
                equipmentLayout,
                emptyView,
                swipeRefreshLayout,
                secondarySwipeRefreshLayout,
                toolbar,
                toolbarContent,
                headerTitle,
                listHeader,
                listSubheader,
                toolbarTitle,
                sectionTitle,
                recentTitle,
                countText,
                bookCountText,
                magazineCountText,
                badgeText,
                newspaperCountText,
                videoCountText,
                podcastCountText,
                equipmentCountText,
                footerLayout
            )
            return root
        }
        // Reached only through a return@bind exit, which means a required view is missing from the
        // inflated layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Reloads member books and licenses each time the fragment resumes, reapplies the colors, and
     * shows the member/bibliography tab bar only for an active user session.
     */
    override fun onResume() {
        super.onResume()
        mainVm.getMemberBooks()
        val homeVm = homeVm
        homeVm.viewModelScope.launch(Dispatchers.IO) {
            homeVm.loadLicenses()
        }
        // Relies on licenseDao, which onViewCreated assigns before the first resume.
        clearDuplicateLicenses()
        refreshColors()
        if (UserSessionPrefs.isUserActive) {
            applyThemeColors()
            binding!!.tabBar?.visibility = View.VISIBLE
        } else {
            binding!!.tabBar?.visibility = View.GONE
        }
    }

    /**
     * Restores the recent row to the state listHidden records, offers the review popup after an
     * ebook was used, tells MainActivity the home screen started, and reloads licenses and member
     * books. It then copies any download entries held by HomeViewModel back into the adapters, so
     * progress survives a stop and start. Every adapter receives the same full set of entries,
     * whatever their content type.
     */
    override fun onStart() {
        super.onStart()
        refreshColors()
        if (listHidden) hideResults(false) else showContent(false)
        if (ebookLicenseId != null && isAdded && isAdded) {
            val activity = requireActivity() as? BaseActivity
            if (activity != null) {
                showReviewPopup(activity)
            }
        }
        val homeVm = homeVm
        homeVm.viewModelScope.launch(Dispatchers.IO) {
            homeVm.loadLicenses()
        }
        if (isAdded) {
            (requireActivity() as? MainActivity)?.onHomeStarted()
        }
        mainVm.getMemberBooks()
        val homeVm2 = this.homeVm
        homeVm2.viewModelScope.launch(Dispatchers.IO) {
            homeVm2.loadLicenses()
        }
        val items = this.homeVm.items.value
        // An empty or null list leaves the adapters' current entries untouched.
        if (items != null && items.isNotEmpty()) {
            memberBooksAdapter.downloads.clear(); memberBooksAdapter.downloads.addAll(items)
            memberMagazinesAdapter.downloads.clear(); memberMagazinesAdapter.downloads.addAll(items)
            memberNewspapersAdapter.downloads.clear(); memberNewspapersAdapter.downloads.addAll(items)
            memberVideosAdapter.pendingDownloads.clear(); memberVideosAdapter.pendingDownloads.addAll(items)
            memberPodcastsAdapter.downloadingItems.clear(); memberPodcastsAdapter.downloadingItems.addAll(items)
        }
        if (UserSessionPrefs.isUserActive) {
            applyThemeColors()
            binding!!.tabBar?.visibility = View.VISIBLE
        } else {
            binding!!.tabBar?.visibility = View.GONE
        }
    }

    /**
     * When an ebook was last used, moves it to the front: for licenses [A, B, C] with
     * ebookLicenseId C, the order becomes [C, A, B] before it is split by content type. Each split
     * goes to its adapter's sort or filter helper. The shelf keeps only readings whose license is
     * still present. Last, the entries from all five adapters are handed to HomeViewModel, so
     * onStart can put them back.
     */
    override fun onStop() {
        super.onStop()
        val ebookLicenseId = this.ebookLicenseId
        if (ebookLicenseId != null) {
            val licenseIds = homeVm.licenses.value?.map { it.licenseId }
            val readings = homeVm.overviews.value
                ?.filter { licenseIds != null && licenseIds.contains(it.licenseId) }
                ?.toCollection(ArrayList())
            val activeReading = readings?.firstOrNull { it.licenseId == ebookLicenseId }
            // Move the last opened ebook to the front of the shelf
            if (activeReading != null && readings != null) {
                readings.removeAll { it.licenseId == ebookLicenseId }
                readings.add(0, activeReading)
                updateShelf(readings)
            }
            // The copy is reordered, so the LiveData value itself is not changed by removeAll and
            // add.
            val licenses = homeVm.licenses.value?.toCollection(ArrayList())
            val activeLicense = licenses?.firstOrNull { it.licenseId == ebookLicenseId }
            if (activeLicense != null && licenses != null) {
                licenses.removeAll { it.licenseId == ebookLicenseId }
                licenses.add(0, activeLicense)
                EbookLicenseAdapter.applyFilter(memberBooksAdapter, ArrayList(licenses.filter { it.contentType == "ebook" }))
                memberMagazinesAdapter.sortLicenses(ArrayList(licenses.filter { it.contentType == "magazine" }))
                LicenseListAdapter.applyFilter(memberNewspapersAdapter, ArrayList(licenses.filter { it.contentType == "newspaper" }))
                VideoLicenseAdapter.applyFilterAndSort(memberVideosAdapter, ArrayList(licenses.filter { it.contentType == "video" }))
                PodcastLicenseAdapter.updateItems(memberPodcastsAdapter, ArrayList(licenses.filter { it.contentType == "podcast" }))
                clearDuplicateLicenses()
            }
        }
        homeVm.updateItems(ArrayList(memberBooksAdapter.downloads))
        homeVm.updateItems(ArrayList(memberMagazinesAdapter.downloads))
        homeVm.updateItems(ArrayList(memberNewspapersAdapter.downloads))
        homeVm.updateItems(ArrayList(memberVideosAdapter.pendingDownloads))
        homeVm.updateItems(ArrayList(memberPodcastsAdapter.downloadingItems))
    }

    /**
     * Sets up the lists, window insets, database, view models, observers and listeners. The steps
     * depend on their order: licenseDao must be set before clearDuplicateLicenses, and homeVm
     * before any handler that reads it. LiveData only delivers to observers once the view
     * lifecycle is started, so registering the first observer before homeVm is assigned does not
     * reach it early.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBibList()
        setupEquipmentList()
        val toolbarView = view.findViewById<View>(2131363461)
        ViewCompat.setOnApplyWindowInsetsListener(toolbarView, InsetsPaddingListener())
        val context = requireContext()
        // Reuses the shared database instance when one exists. Otherwise it builds one with Room
        // on the application context and stores it in AppDatabase.instance, inside a block that
        // synchronizes on AppDatabase.
        var database = AppDatabase.instance
        if (database == null) {
            database = synchronized(AppDatabase) {
                val applicationContext = context.applicationContext
                val created = Room.databaseBuilder(
                    applicationContext,
                    AppDatabase::class.java,
                    "melnetec_elibrary.db"
                ).build()
                AppDatabase.instance = created
                created
            }
        }
        licenseDao = database.getLicenseDao()
        clearDuplicateLicenses()
        binding!!.toolbarTitle.text = resources.getString(2131952522)
        val userImage = UserSessionPrefs.userImage
        if (userImage != null) {
            binding!!.profileImage.loadImage(userImage)
        }
        applyColorPreferences()

        val activity = requireActivity()
        val application: Application = activity.application!!
        // Both HomeViewModel and MainViewModel are scoped to the activity, so other fragments of
        // the same activity share them and they survive this view being recreated. bibViewModel
        // below is scoped to this fragment.
        val homeViewModel = ViewModelProvider(activity, HomeViewModelFactory(application)).get(HomeViewModel::class.java)
        homeViewModel.licenses.observe(viewLifecycleOwner, Observer(LibraryChangeHandler(this, 1)))
        homeVm = homeViewModel
        homeViewModel.viewState.observe(viewLifecycleOwner, Observer(ObserverCallback(1, this)))
        homeViewModel.returnResult.observe(viewLifecycleOwner, Observer(LicenseUpdateHandler(this, 0)))
        homeViewModel.licenseStatus.observe(viewLifecycleOwner, Observer(ContentResponseHandler(this, 0)))
        homeViewModel.isLoading.observe(viewLifecycleOwner, Observer(ViewStateHandler(this, 1)))
        // The readings kept in Room fill the "continue reading" row.
        homeViewModel.overviews.observe(viewLifecycleOwner) { if (!it.isNullOrEmpty()) updateShelf(ArrayList(it)) }

        mainVm = ViewModelProvider(activity, MainViewModelFactory(application)).get(MainViewModel::class.java)
        mainVm.memberShelf.observe(viewLifecycleOwner, Observer(ResponseObserver(1, this)))
        mainVm.memberBooksLoading.observe(viewLifecycleOwner, Observer(ResponseStateHandler(this, 3)))
        mainVm.bookshelfLoading.observe(viewLifecycleOwner, Observer(ClientsResponseHandler(this, 3)))
        mainVm.firstUpdateTime.observe(viewLifecycleOwner, Observer(InformationResultHandler(this, 2)))
        mainVm.lastUpdateTime.observe(viewLifecycleOwner, Observer(BibliographyResultHandler(this, 2)))
        mainVm.expiryTime.observe(viewLifecycleOwner, Observer(ContentActionHandler(this, 3)))
        mainVm.bookshelf.observe(viewLifecycleOwner, Observer(BookshelfHandler(this)))

        val statisticsViewModel = ViewModelProvider(requireActivity()).get(StatisticsViewModel::class.java)
        statisticsViewModel.goalPresetState.observe(viewLifecycleOwner, Observer(ReadingGoalPresetHandler(this)))
        readingGoalViewModel = statisticsViewModel

        binding!!.swipeRefreshLayout.setOnRefreshListener(OverviewFragmentListener(this))
        binding!!.secondarySwipeRefreshLayout?.setOnRefreshListener(ScannerCallbackAdapter(this))

        // The column count comes from an integer resource, so each member grid has the same number
        // of columns.
        val columns = resources.getInteger(2131427341)
        val lists = binding!!
        lists.bookList?.apply {
            layoutManager = GridLayoutManager(requireContext(), columns)
            adapter = memberBooksAdapter
        }
        lists.magazineList?.apply {
            layoutManager = GridLayoutManager(requireContext(), columns)
            adapter = memberMagazinesAdapter
        }
        lists.newspaperList?.apply {
            layoutManager = GridLayoutManager(requireContext(), columns)
            adapter = memberNewspapersAdapter
        }
        lists.videoList?.apply {
            layoutManager = GridLayoutManager(requireContext(), columns)
            adapter = memberVideosAdapter
        }
        lists.podcastList?.apply {
            layoutManager = GridLayoutManager(requireContext(), columns)
            adapter = memberPodcastsAdapter
        }
        val recentList = lists.recentList
        recentList.adapter = shelfAdapter
        val manager = LinearLayoutManager(requireContext())
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recentList.layoutManager = manager
        // Shows the row at once when readings are already cached. Otherwise the overviews observer
        // shows it through updateShelf.
        val readings = homeVm.overviews.value
        if (readings != null && readings.isNotEmpty()) {
            recentList.visibility = View.VISIBLE
        }

        val views = binding!!
        views.secondaryActionButton?.setOnClickListener(ClickHandler(this, 4))
        views.primaryActionButton?.setOnClickListener(BibActionClickListener(this, 2))
        views.profileImage.setOnClickListener(BibDialogClickListener(this, 2))
        views.searchIcon.setOnClickListener(SetTypeBackClickListener(this, 3))
        views.moreButton?.setOnClickListener(MarginsDialogClickListener(this, 1))
        views.memberTabButton?.setOnClickListener(BibSettingsClickListener(this, 2))
        views.bibTabButton?.setOnClickListener(MultiClickListener(this, 4))
        val searchInput = views.searchInput
        searchInput.setOnEditorActionListener(HideKeyboardOnEditorActionListener(this))
        searchInput.addTextChangedListener(SearchTextWatcher(this))
        searchInput.onFocusChangeListener = SearchFocusChangeListener(this)
        views.searchClearButton.setOnClickListener(OverviewSearchClickListener(1, views, this))
        views.searchBackButton.setOnClickListener(ScannerCloseClickListener(this, 3))
        refreshColors()
        bibViewModel = ViewModelProvider(this).get(BookDetailsViewModel::class.java)
        setupBibList()
    }

    /**
     * Same offline and lookup checks as showDetails, but opens the podcast details with a
     * shared-element transition. view must be non-null whenever the activity is a BaseActivity.
     */
    fun showPlaylist(licenseId: String, view: View?, playlist: String) {
        if (mainVm.networkState.value == NetworkState.OFFLINE) {
            showMessageRes(2131951908)
            return
        }
        val licenses = homeVm.licenses.value ?: return
        val license = licenses.firstOrNull { it.licenseId == licenseId }
        if (license != null) {
            val activity = requireActivity() as? BaseActivity
            if (activity != null) {
                Navigator.openPodcastDetailsWithTransition(activity, license.toContentModel(), view!!)
            }
            recordUsage(license)
        }
    }

    /**
     * Opens a locally stored license. Rent, Free and Private licenses without a key first request
     * their password on the IO dispatcher and return, keeping the license and view in
     * pendingLicense and selectedView. Other labels go on without a key. The stored file's
     * extension, compared without regard to case, picks the path: "book.EPUB" counts as epub. Any
     * extension other than epub or pdf only shows a "not supported" message.
     */
    fun openContent(license: License, view: View?, key: Password?) {
        if (key == null) {
            if (listOf("Rent", "Free", "Private").contains(license.licenseType)) {
                pendingLicense = license
                selectedView = view
                val homeVm = homeVm
                val licenseId = license.licenseId
                homeVm.viewModelScope.launch(Dispatchers.IO) {
                    LicensePasswordCoroutine(homeVm, licenseId).run()
                }
                return
            }
        }
        // Returns quietly when no stored file is found for the license.
        val uri = FileUtils.findBookUri(license.licenseId) ?: return
        val path = uri.path!!
        if (path.substringAfterLast('.').equals("epub", ignoreCase = true)) {
            // The reading position is synced first, and the reader opens only inside the callback.
            // onReadingClosed runs at the start of that callback to record usage and clear the
            // pending state.
            openLicensedContent(license, "epub") {
                onReadingClosed(this, license)
                var password: String? = null
                if (key != null) {
                    try {
                        // epub files derive their key with deriveAesKey from the native book key,
                        // the content id and the key's algorithm and salt. If derivation fails,
                        // the password stays null and the book opens without one.
                        password = ContentKeyHasher.deriveAesKey(JNIProvider.bookKey, license.contentId, key.algorithm, key.salt)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                // A missing, unreadable or failing authorization payload turns the reader flag off
                // rather than stopping the open.
                val readerEnabled = try {
                    val payload = SessionPrefs.getAuthorizationHeader().parseUserPayload()
                    payload?.isReaderEnabled() ?: false
                } catch (e: Throwable) {
                    e.printStackTrace()
                    false
                }
                val primaryColor = SessionPrefs.getPreference("pref_color_primary")
                openBookCover(license, view!!, password, readerEnabled, primaryColor, license.expireDate)
            }
            return
        }
        val pdfPath = uri.path!!
        if (pdfPath.substringAfterLast('.').equals("pdf", ignoreCase = true)) {
            openLicensedContent(license, "pdf") {
                onReadingClosed(this, license)
                var password: String? = null
                if (key != null) {
                    try {
                        // pdf files use deriveHashKey with the same inputs the epub path uses for
                        // deriveAesKey.
                        password = ContentKeyHasher.deriveHashKey(JNIProvider.bookKey, license.contentId, key.algorithm, key.salt)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                val readerEnabled = try {
                    val payload = SessionPrefs.getAuthorizationHeader().parseUserPayload()
                    payload?.isReaderEnabled() ?: false
                } catch (e: Throwable) {
                    e.printStackTrace()
                    false
                }
                val primaryColor = SessionPrefs.getPreference("pref_color_primary")
                openBookCover(license, view!!, password, readerEnabled, primaryColor, license.expireDate)
            }
            return
        }
        showMessage("not supported: " + uri.path)
    }

    fun onReturnClicked(licenseId: String) {
        // The license is returned under the availability its label names; other labels return as RENT.
        val license = homeVm.licenses.value?.firstOrNull { it.licenseId == licenseId } ?: return
        val type = when (license.licenseType) {
            "Sample" -> AvailabilityType.SAMPLE
            "Free" -> AvailabilityType.FREE
            "Private" -> AvailabilityType.PRIVATE
            else -> AvailabilityType.RENT
        }
        homeVm.returnLicense(licenseId, type)
    }

    /**
     * Looks the license up to fill in its title and label, then shows the same options dialog as
     * showLicenseOptions. view is not used.
     */
    fun onOptionsClicked(view: View, licenseId: String) {
        val license = homeVm.licenses.value?.firstOrNull { it.licenseId == licenseId } ?: return
        showLicenseOptions(license.title, licenseId, license.licenseType)
    }

    /**
     * Shows an expiry message and returns the license. "Rent" and any label not listed keep the
     * RENT default, matching the mapping in onReturnClicked.
     */
    fun onLicenseExpired(licenseId: String, licenseType: String) {
        var type = AvailabilityType.RENT
        showMessage("license was expired")
        when (licenseType) {
            "Sample" -> type = AvailabilityType.SAMPLE
            "Free" -> type = AvailabilityType.FREE
            "Rent" -> {}
            "Private" -> type = AvailabilityType.PRIVATE
        }
        homeVm.returnLicense(licenseId, type)
    }

    /**
     * Leaves search mode: the header reappears, the search bar is hidden and cleared, and empty
     * constraints reset all seven adapters. The recent row is shown again, with animation, only
     * when readings exist.
     */
    fun resetSearch() {
        val readings = homeVm.overviews.value
        if (readings != null && readings.isNotEmpty()) {
            showContent(true)
        }
        val binding = binding!!
        binding.headerLayout.visibility = View.VISIBLE
        binding.searchBar.visibility = View.GONE
        binding.searchInput.setText("")
        filterMembers("")
        filterBib("")
    }

    /**
     * Reads the primary and secondary colors from the preferences. A blank or unparsable primary
     * falls back to black, and a missing or bad secondary falls back to the primary. Alpha 38 of
     * 255, about 15 percent, gives the translucent badge fill: primary 0xFFFF0000 becomes
     * 0x26FF0000. Each drawable is fetched and mutated separately, so the two copies of a resource
     * can carry different colors.
     */
    fun applyColorPreferences() {
        val primaryHex = SessionPrefs.getPreference("pref_color_primary")
        val primary = try {
            if (!primaryHex.isNullOrBlank()) Color.parseColor(primaryHex) else Color.BLACK
        } catch (e: Exception) {
            Color.BLACK
        }
        val secondaryHex = SessionPrefs.getPreference("pref_color_secondary")
        val secondary = try {
            if (!secondaryHex.isNullOrBlank()) {
                Color.parseColor(secondaryHex)
            } else primary
        } catch (e: Exception) {
            primary
        }
        val tintedBadge = ContextCompat.getDrawable(requireContext(), 2131231053)?.mutate()
        (tintedBadge as? GradientDrawable)?.setColor(ColorUtils.setAlphaComponent(primary, 38))
        val whiteBadge = ContextCompat.getDrawable(requireContext(), 2131231053)?.mutate()
        (whiteBadge as? GradientDrawable)?.setColor(ColorUtils.setAlphaComponent(Color.WHITE, 38))
        val primaryBackground = ContextCompat.getDrawable(requireContext(), 2131230881)?.mutate()
        (primaryBackground as? GradientDrawable)?.setColor(primary)
        val secondaryBackground = ContextCompat.getDrawable(requireContext(), 2131230881)?.mutate()
        (secondaryBackground as? GradientDrawable)?.setColor(secondary)
        // Dark mode pairs white badge text with a white translucent badge; light mode uses the
        // primary color for the text and the primary-tinted badge. The action buttons get the same
        // backgrounds in both modes.
        if (isDarkModeFragment()) {
            val binding = binding!!
            val badge = binding.badgeText
            badge?.setTextColor(Color.WHITE)
            badge?.background = whiteBadge
            binding.primaryActionButton?.background = primaryBackground
            binding.secondaryActionButton?.background = secondaryBackground
        } else {
            val binding = binding!!
            val badge = binding.badgeText
            badge?.setTextColor(primary)
            badge?.background = tintedBadge
            binding.primaryActionButton?.background = primaryBackground
            binding.secondaryActionButton?.background = secondaryBackground
        }
    }

    /**
     * Rebuilds the bibliography adapter over the shared bibBooks list and attaches it with a grid
     * of the configured column count.
     */
    fun setupBibList() {
        val columns = resources.getInteger(2131427341)
        bibBooksAdapter = BorrowedBooksAdapter(bibBooks, this)
        val bibList = binding!!.bibList
        bibList.adapter = bibBooksAdapter
        bibList.layoutManager = GridLayoutManager(requireContext(), columns)
    }

    /**
     * The equipment list is optional in the layout. When it is absent, the adapter is still
     * created but attached to nothing.
     */
    fun setupEquipmentList() {
        val columns = resources.getInteger(2131427341)
        equipmentsAdapter = MemberBooksAdapter(equipments, this)
        val equipmentList = binding!!.equipmentList
        if (equipmentList != null) {
            equipmentList.adapter = equipmentsAdapter
        }
        if (equipmentList == null) {
            return
        }
        equipmentList.layoutManager = GridLayoutManager(requireContext(), columns)
    }

    /**
     * Applies the title colors, toolbar background and search bar tints. Each color is applied
     * only when its preference parses, so a missing preference leaves the earlier color in place.
     * In dark mode the toolbar uses a color resource instead of the primary preference, which must
     * still parse for the toolbar to change.
     */
    fun refreshColors() {
        Color.parseColor("#012875")
        val titleColor = if (isDarkModeFragment()) Color.parseColor("#FFFFFF") else Color.parseColor("#012875")
        binding!!.sectionTitle.setTextColor(titleColor)
        val onPrimary = SessionPrefs.getPreference("pref_color_on_primary").parseHexColor()
        if (onPrimary != null) {
            binding!!.toolbarTitle.setTextColor(onPrimary)
        }
        val primary = SessionPrefs.getPreference("pref_color_primary").parseHexColor()
        if (primary != null) {
            if (isDarkModeFragment()) {
                val darkColor = ResourcesCompat.getColor(resources, 2131099727, null)
                binding!!.toolbar.setBackgroundColor(darkColor)
            } else {
                binding!!.toolbar.setBackgroundColor(primary)
            }
        }
        val grey7 = SessionPrefs.getPreference("pref_color_grey_7").parseHexColor()
        if (grey7 != null) {
            // SRC_ATOP tints only the drawable's opaque pixels, so the search bar's shape is kept.
            binding!!.searchBar.background.setColorFilter(PorterDuffColorFilter(grey7, PorterDuff.Mode.SRC_ATOP))
        }
        val grey3 = SessionPrefs.getPreference("pref_color_grey_3").parseHexColor()
        if (grey3 != null) {
            val filter = PorterDuffColorFilter(grey3, PorterDuff.Mode.SRC_ATOP)
            val binding = binding!!
            binding.searchClearButton.drawable?.setColorFilter(filter)
            binding.searchBackButton.drawable?.setColorFilter(filter)
        }
    }

    /**
     * Shows the reading-goal dialog unless it is already added. A dialog built earlier is shown
     * again with the presets it was first given, so new presets only apply to the first dialog
     * built. Any exception from showing it is printed and ignored.
     */
    fun showReadingGoalDialog(presets: ArrayList<out Parcelable>) {
        try {
            val current: Fragment? = readingGoalDialog
            if (current == null || !current.isAdded) {
                val existing = readingGoalDialog
                if (existing != null) {
                    existing.show(childFragmentManager, null)
                    return
                }
                val dialog = ReadingGoalPopupDialog()
                val bundle = Bundle()
                bundle.putParcelableArrayList("reading-goal-preset", ArrayList<Parcelable>(presets))
                dialog.arguments = bundle
                readingGoalDialog = dialog
                dialog.show(childFragmentManager, null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Clears listHidden even when it returns early. An empty recent adapter leaves the row as it
     * is.
     */
    fun showContent(animate: Boolean) {
        listHidden = false
        val itemCount = binding!!.recentList.adapter?.itemCount ?: 0
        if (itemCount <= 0) {
            return
        }
        if (animate) {
            TransitionManager.beginDelayedTransition(binding!!.contentLayout, null)
        }
        binding!!.recentList.visibility = View.VISIBLE
        binding!!.recentTitle.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun refreshEmptyState(parent: HomeFragment) {
            val binding = parent.binding!!
            val licenses = parent.homeVm.licenses.value
            val emptyView = binding.emptyView
            val listHeader = binding.listHeader
            val videoList = binding.videoList
            val bookList = binding.bookList
            if (licenses != null && licenses.isNotEmpty()) {
                emptyView?.visibility = View.GONE
                bookList?.visibility = View.VISIBLE
                videoList?.visibility = View.VISIBLE
                listHeader?.visibility = View.VISIBLE
            } else {
                bookList?.visibility = View.GONE
                videoList?.visibility = View.GONE
                binding.contentSection.visibility = View.GONE
                listHeader?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun onReadingClosed(fragment: HomeFragment, license: License) {
            fragment.recordUsage(license)
            fragment.selectedView = null
            fragment.pendingLicense = null
            InAppReviewPrefs.inAppReviewPrefs.edit().putLong("content-active-timestamp", System.currentTimeMillis()).apply()
        }

        @JvmStatic
        fun showDeleteDialog(
            fragment: HomeFragment,
            itemId: String,
            contentId: String? = null,
            type: AvailabilityType = AvailabilityType.BIBLIOGRAPHY
        ) {
            val titles: Array<CharSequence> = if (type.ordinal == 5) {
                arrayOf("\u0e23\u0e32\u0e22\u0e25\u0e30\u0e40\u0e2d\u0e35\u0e22\u0e14\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d")
            } else {
                arrayOf("\u0e23\u0e32\u0e22\u0e25\u0e30\u0e40\u0e2d\u0e35\u0e22\u0e14\u0e04\u0e23\u0e38\u0e20\u0e31\u0e13\u0e11\u0e4c")
            }
            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setItems(titles, PurchaseDialogClickListener(type, itemId, contentId, fragment))
            val dialog = builder.create()
            dialog.show()
        }
    }
}
