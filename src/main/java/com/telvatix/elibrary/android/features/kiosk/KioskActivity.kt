/*
 * Hosts the kiosk screen. A radio group switches between a dashboard page and a home page, opens
 * search, or hands off to the main app, and list pages are ContentPageFragment instances pushed
 * onto the fragment back stack through showFragment. Fragments reach the activity through the
 * listener interfaces it implements, and the activity forwards their requests to KioskViewModel
 * and answers through the callbacks it is handed. contents, pageType and pageTitle describe the
 * page being filtered, the filter fields hold the active filter, the last* fields hold the filter
 * last applied, and currentContents tells onLoadMore which query to run.
 */
package com.telvatix.elibrary.android.features.kiosk

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.dialog3.ThemeActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import app.binding.KioskBinding
import app.filter.BookDetailFragment
import app.filter.CategoryFilterFragment
import app.filter.ContentPageFragment
import fragments.DashboardFragment
import app.filter.HomeFragment
import app.filter.KioskDashboardFragment
import fragments.PrivateDashboardFragment
import app.filter.KioskSearchFragment
import app.filter.PrivateFragment
import app.filter.BookSelectionCallback
import app.filter.SortFilterFragment
import app.category.CategoryItem
import app.content.ContentSection
import app.kiosk.KioskViewModel
import app.kiosk.KioskViewModelFactory
import app.kiosk.PendingResultForwarder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.library.SearchModel
import session.prefs.SessionPrefs
import app.content.AvailabilityType
import app.ui.parseUserPayload
import app.ui.showToast

/**
 * Activity and listener for the dashboard, private, category filter, sort filter, content page and
 * search fragments. Each filter callback rebuilds the current page with showContents, and each
 * rebuild pushes a new back stack entry.
 */
class KioskActivity : ThemeActivity(),
    DashboardFragment.TimeRangeListener,
    PrivateDashboardFragment.SortTimeListener,
    PrivateFragment.Callback,
    CategoryFilterFragment.CategoryFilterListener,
    SortFilterFragment.SortFilterListener,
    ContentPageFragment.ContentPageListener,
    KioskSearchFragment.SearchFragmentListener {

    /**
     * Set in onCreate. Reading it or kioskVm before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: KioskBinding
    lateinit var kioskVm: KioskViewModel
    /**
     * The page last shown. showFragment sets it before its transaction runs, and the back handler
     * sets it again after a pop. showDashboard and showHome use it to skip rebuilding a page that
     * is already current.
     */
    @JvmField var currentFragment : Fragment? = null

    /**
     * The list onLoadMore reads to choose its query. For example, it reads categoryId and
     * licenseType for the private call, publisherId for the search call, and licenseType for the
     * category call. Most page switches overwrite it.
     */
    var currentContents : List<ContentModel?>? = null

    /**
     * The page that filter changes rebuild. Each filter callback shows this list first and falls
     * back to the list it was handed only when this one is null or empty.
     */
    var contents: List<ContentModel?>? = null
    var pageType: String? = null
    var pageTitle: String? = null

    /**
     * Filter now in force. It is passed to showContents and to the view-model queries in
     * onLoadMore.
     */
    var filterKey: String? = null
    var filterIndex: Int? = null
    var searchText: String? = null
    var searchFlag: Boolean? = null
    var pendingFlag: Boolean? = null

    /**
     * Filter last applied. Each callback compares its new values against these to skip rebuilding
     * when nothing changed. The back handler nulls them so the next selection always applies.
     */
    var lastFilterKey: String? = null
    var lastFilterIndex: Int? = null
    var lastSearchText: String? = null
    var lastSearchFlag: Boolean? = null
    var lastPendingFlag: Boolean? = null

    /**
     * Drops further content clicks while it is true.
     */
    var contentDetailsOpen: Boolean = false

    var contentDetailsDialog :  BookDetailFragment? = null

    var timeRangeCallback: DashboardFragment.TimeRangeCallback? = null

    /**
     * Clears every filter and reshows the stored page. It acts only when a last* value is set or
     * lastPendingFlag is anything but false. For example, lastPendingFlag is still null on the
     * first call, so the block runs and leaves it false, and a second call in a row then does
     * nothing.
     */
    override fun onContentsChanged(contents: List<*>) {
        if (lastFilterKey != null || lastFilterIndex != null || lastSearchText != null || lastSearchFlag != null || false != lastPendingFlag) {
            // Page keys are dropped so that the reloaded list starts again from its first page.
            kioskVm.clearAllLastEvaluatedKey()
            this.filterKey = null
            this.filterIndex = null
            this.searchText = null
            this.searchFlag = null
            this.pendingFlag = false
            // Prefer the contents kept for this page, else the ones handed in
            val items = this.contents?.toMutableList()?.takeIf { it.isNotEmpty() } ?: contents.filterIsInstance<ContentModel>().toMutableList()
            // toString() turns a null pageType or pageTitle into the text "null". searchFlag is
            // null and pendingFlag is false at this point, because both were just reset.
            showContents(items, pageType.toString(), pageTitle.toString(), null, null, null, searchFlag, pendingFlag)
            lastFilterKey = null
            lastFilterIndex = null
            lastSearchText = null
            lastSearchFlag = null
            lastPendingFlag = false
        }
    }

    /**
     * Passes the typed text to the view model and relays its suggestions to the search page.
     */
    override fun requestSearch(input: String, callback: (SearchModel) -> Unit) {
        kioskVm.searchSuggestions(input) { callback(it) }
    }

    /**
     * Applies the slot choice only when it differs from the last applied one. For example, after a
     * back press lastPendingFlag is null, so x = false still counts as a change. The other filters
     * are kept.
     */
    override fun onSlotApplied(x: Boolean?, contents: List<ContentModel>) {
        if (x != lastPendingFlag) {
            kioskVm.clearAllLastEvaluatedKey()
            this.pendingFlag = x
            val items = this.contents?.toMutableList()?.takeIf { it.isNotEmpty() } ?: contents?.toMutableList() ?: emptyList()
            showContents(items, pageType.toString(), pageTitle.toString(), filterKey, filterIndex, searchText, searchFlag, pendingFlag)
            lastPendingFlag = x
        }
    }

    /**
     * Shows the first private overview section as a list titled with a fixed string.
     * stringIdOverviews must already hold data, or the page opens empty.
     */
    override fun onCallback() {
        kioskVm.clearAllLastEvaluatedKey()
        binding.bar.visibility = View.GONE
        // buildSection runs on each non-null section before its contents are read.
        val sections = kioskVm.stringIdOverviews.value?.data?.home?.onEach { if (it != null) it.buildSection() }?.toMutableList()
        val items = sections?.firstOrNull()?.contents?.mapNotNull { it?.toContentModel() } ?: emptyList()
        showContents(items, "PrivateEbook", "อีบุ๊ก", null, null, null, null, null)
    }

    /**
     * Rebuilds the page when either the query text or its flag changed. Category and slot choices
     * are kept.
     */
    override fun onFilterApplied(contents: List<ContentModel>, query: String?, filter: Boolean?) {
        if (query != lastSearchText || filter != lastSearchFlag) {
            kioskVm.clearAllLastEvaluatedKey()
            this.searchText = query
            this.searchFlag = filter
            val items = this.contents?.toMutableList()?.takeIf { it.isNotEmpty() } ?: contents?.toMutableList() ?: emptyList()
            showContents(items, pageType.toString(), pageTitle.toString(), filterKey, filterIndex, searchText, searchFlag, pendingFlag)
            lastSearchText = query
            lastSearchFlag = filter
        }
    }

    /**
     * Unlike the other filter callbacks, this one ignores any handed-in list. With no stored
     * contents it shows an empty list.
     */
    override fun onCategorySelected(filterIndex: Int?, filterKey: String?) {
        if (filterKey != lastFilterKey || filterIndex != lastFilterIndex) {
            kioskVm.clearAllLastEvaluatedKey()
            this.filterKey = filterKey
            this.filterIndex = filterIndex
            val items = this.contents?.toMutableList()?.takeIf { it.isNotEmpty() } ?: emptyList()
            showContents(items, pageType.toString(), pageTitle.toString(), this.filterKey, this.filterIndex, searchText, searchFlag, pendingFlag)
            lastFilterKey = filterKey
            lastFilterIndex = filterIndex
        }
    }

    /**
     * The period is sent as its toString() text. The callback goes to the view model unchanged.
     */
    override fun onSortTimeSelected(time: PrivateDashboardFragment.SortPeriod, callback: BookSelectionCallback?) {
        kioskVm.dashboardPrivateFetch(time.toString(), callback)
    }

    override fun onTimeRangeSelected(time: DashboardFragment.TimeRange, callback: DashboardFragment.TimeRangeCallback?) {
        // The callback is kept, and the range is sent as its toString() text. Only the callback
        // kept last gets its result.
        timeRangeCallback = callback
        kioskVm.getDashboardJob(time.toString(), callback?.let { PendingResultForwarder(this, it) })
    }

    /**
     * Turns a tapped category into a one-item page. currentContents keeps that item so that the
     * private load-more call can read its categoryId and licenseType.
     */
    override fun onCategoryClicked(data: CategoryItem) {
        // If the ContentModel constructor throws, the stack trace is printed and the list holds a
        // single null instead.
        val categoryContents = arrayListOf(try {
            ContentModel(contentId = data.categoryUid, title = data.title, description = data.subtitle, coverImage = data.imageUrl, bgColor = data.color, contentType = data.type, licenseType = data.licenseType, categoryId = data.categoryUid, subcategoryId = data.subcategoryId, setId = data.setUid, clientId = data.clientUid)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        })
        currentContents = categoryContents
        contents = categoryContents
        pageType = "PinCategory"
        pageTitle = data.title.toString()
        showFragment(ContentPageFragment.newInstance("PinCategory", data.title.toString(), categoryContents as ArrayList<ContentModel>))
        binding.bar.visibility = View.GONE
        // The lastButton listener flips expanded on each click, so two clicks go false → true →
        // false and leave its state as it was.
        binding.lastButton.performClick()
        binding.lastButton.performClick()
    }

    /**
     * A model with a publisherId opens that publisher's page. Otherwise the model's details are
     * shown, once, while no earlier request is open.
     */
    override fun onContentClicked(contentModel: ContentModel?, list: List<String>?, view: View?, pendingIds: List<String>?) {
        if (contentModel?.publisherId != null) {
            kioskVm.clearAllLastEvaluatedKey()
            val publisherContents = arrayListOf(contentModel)
            // The search load-more call reads publisherId from this single item.
            currentContents = publisherContents
            showFragment(ContentPageFragment.newInstance("PublisherContent", contentModel.publisherName.toString(), publisherContents))
            binding.bar.visibility = View.GONE
            binding.lastButton.performClick()
            binding.lastButton.performClick()
        } else if (!contentDetailsOpen) {
            // Availability comes from the licenseType label. A null, empty or unmapped label falls
            // back to RENT.
            val state : AvailabilityType = contentModel?.licenseType?.takeIf { it.isNotEmpty() }?.let { AvailabilityType.BY_LABEL[it] } ?: AvailabilityType.RENT
            if (contentModel != null) {
                // A model that already has both licenseType and rentalStatus is shown without a
                // fetch. Otherwise the full record is loaded first.
                if (contentModel.licenseType != null && contentModel.rentalStatus != null) {
                    showContentDetails(contentModel)
                } else {
                    contentDetailsOpen = true
                    kioskVm.viewModelScope.launch(Dispatchers.Main) {
                        contentDetailsOpen = false
                    }
                    // A missing id is sent as "" and a missing type as "ebook". A null result
                    // shows nothing.
                    kioskVm.openContent(contentModel.contentId ?: "", contentModel.contentType ?: "ebook", state) {
                        it?.let { showContentDetails(it) }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail dialog only when no earlier one is still added, so a second tap while it is
     * up is ignored. The content travels in the arguments under "content-details".
     */
    fun showContentDetails(content: ContentModel) {
        if (contentDetailsDialog?.isAdded != true) {
            contentDetailsDialog = BookDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("content-details", content)
                }
            }
            contentDetailsDialog?.show(supportFragmentManager, BookDetailFragment::class.java.simpleName)
        }
    }

    /**
     * Replaces the container and names the back stack entry after the fragment's class. The back
     * handler pops by that name. commit queues the transaction, so it runs after this method
     * returns.
     */
    fun showFragment(fragment: Fragment) {
        currentFragment = fragment
        supportFragmentManager.commit {
            replace(R.id.container, fragment)
            addToBackStack(fragment.javaClass.simpleName)
        }
    }

    /**
     * Binds the layout, creates the view model, starts all initial loads, wires the navigation
     * buttons and the greeting, and takes over the back button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KioskBinding.inflate(layoutInflater).let {
            binding = it
            setContentView(it.root)
        }
        // Each LiveData is observed with this activity as owner, so the observers stop when the
        // activity is destroyed.
        ViewModelProvider(this, KioskViewModelFactory()).get(KioskViewModel::class.java).let {
            it.loading.observe(this) {
            }
            it.categoriesLoading.observe(this) {
            }
            it.overviewsLoading.observe(this) {
            }
            it.searchLoading.observe(this) {
            }
            it.dashboard.observe(this) {
            }
            it.overviews.observe(this) {
            }
            it.overviewsPage.observe(this) {
            }
            it.stringIdOverviews.observe(this) {
            }
            it.refreshing.observe(this) {
            }
            it.dashboardRefreshing.observe(this) {
            }
            // kioskVm is assigned before the loads start and before the radio group is checked.
            // showDashboard reads it through that check.
            this.kioskVm = it
            // Eight loads start here with no filter. Later callbacks reuse the LiveData they fill.
            kioskVm.getDashboardJob(null, null)
            kioskVm.dashboardPrivateFetch(null, null)
            kioskVm.listPrivateSuspend(null)
            kioskVm.freeSectionsLoader()
            kioskVm.listAllContentsCoroutine()
            kioskVm.categoriesLoadCoroutine(null)
            kioskVm.freeCategoriesLoader()
            kioskVm.searchKeywordCoroutine()
        }
        // Dashboard and home switch pages; shelf (also checked by the search buttons) opens the
        // search page, and library asks to switch to the main app.
        findViewById<RadioGroup>(R.id.radio)!!.setOnCheckedChangeListener { _, checked ->
            when (checked) {
                R.id.dashboard -> showDashboard()
                R.id.home -> showHome()
                R.id.shelf -> app.kiosk.ShowSearchFragment(this)()
                R.id.library -> app.login.ViewClickListener(this, 3).onClick(null)
            }
        }
        // The kiosk opens on its dashboard: nothing else shows a first page.
        findViewById<RadioGroup>(R.id.radio)!!.check(R.id.dashboard)
        // Toggle state for lastButton. The button's selected state mirrors it.
        var expanded = false
        binding.lastButton.setOnClickListener {
            expanded = !expanded
            it.isSelected = expanded
        }
        binding.searchButton.setOnClickListener {
            findViewById<RadioGroup>(R.id.radio).check(R.id.shelf)
        }
        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.button5.setOnClickListener {
            findViewById<RadioGroup>(R.id.radio).check(R.id.shelf)
        }

        // The authorization header is parsed again for each value. Any value missing from the
        // payload falls back as shown.
        val photo: String? = SessionPrefs.getAuthorizationHeader().parseUserPayload()?.clientLogo

        val name = SessionPrefs.getAuthorizationHeader().parseUserPayload()?.customTitle?.title1
            ?: "ห้องสมุด"

        // The owner line falls back from title2 to clientName, and then to "".
        val owner = SessionPrefs.getAuthorizationHeader().parseUserPayload()?.customTitle?.title2
            ?: SessionPrefs.getAuthorizationHeader().parseUserPayload()?.clientName
            ?: ""

        val greetingPhoto = findViewById<ImageView>(R.id.photo)
        val greetingName = findViewById<TextView>(R.id.name_and_owner)

        // A null logo URL gives Glide no image to load. Corners are rounded by 25 pixels.
        Glide.with(this)
            .load(photo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(RoundedCorners(25))
            .into(greetingPhoto)

        // Name and owner share one view, one per line. With the "" fallback, the second line is
        // blank.
        greetingName.text = "$name\n$owner"

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // This callback is always enabled, so back never finishes the activity. With
                    // only the first page left it only shows the entry count.
                    val count = supportFragmentManager.backStackEntryCount
                    // The first entry, the dashboard pushed from onCreate, is never popped here.
                    if (count > 1) {
                        val recentEntry = supportFragmentManager.getBackStackEntryAt(count - 1)
                        // Popping by name with POP_BACK_STACK_INCLUSIVE also removes the entries
                        // directly below it that carry the same name. So three ContentPageFragment
                        // pages pushed in a row by filter changes all go in one press.
                        supportFragmentManager.popBackStackImmediate(recentEntry.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        // Read after the immediate pop, so the list already lacks the removed
                        // fragments.
                        currentFragment = supportFragmentManager.fragments.lastOrNull()
                        filterKey = null
                        filterIndex = null
                        searchText = null
                        searchFlag = null
                        pendingFlag = null
                        binding.bar.visibility = View.VISIBLE
                        lastFilterKey = null
                        lastFilterIndex = null
                        lastSearchText = null
                        lastSearchFlag = null
                        lastPendingFlag = null
                    } else {
                        this@KioskActivity.showToast("Entry count: ${supportFragmentManager.backStackEntryCount}")
                    }
                }
            }
        )

    }

    /**
     * Calls the superclass, then only reads the extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.extras
    }

    /**
     * Loads the next part of a list by call id. The callback is invoked only when the response
     * status is true. Otherwise it is never called, and null entries are dropped.
     */
    override fun onLoadMore(call: Int, callback: ((List<ContentModel>?) -> Unit)?) {
        when (call) {
            // Maps publishers, not ebooks, into content models.
            CALL_ID_EBOOKS -> {
                kioskVm.listPublisherSuspend { response ->
                    if (response?.status == true) {
                        callback?.invoke(response.data?.publishers?.mapNotNull { it?.toContentModel() })
                    }
                }
            }

            CALL_EBOOKS -> {
                // Uses the page keys held by the view model, which each filter change clears.
                kioskVm.listContentsLastKeySuspend(filterIndex, searchText, searchFlag) { response ->
                    if (response?.status == true) {
                        callback?.invoke(response.data?.ebooks?.filterNotNull())
                    }
                }
            }

            CALL_EBOOKS_PAGE -> {
                kioskVm.listContentsPageSuspend(filterIndex, searchText, searchFlag) { response ->
                    if (response?.status == true) {
                        callback?.invoke(response.data?.ebooks?.filterNotNull())
                    }
                }
            }

            CALL_EBOOKS_PRIVATE -> {
                // Both values come from the item stored by onCategoryClicked.
                val categoryId = currentContents?.firstOrNull()?.categoryId
                val licenseType = currentContents?.firstOrNull()?.licenseType
                // "Free" selects the free-category query. Any other license, or none, uses the
                // regular one. A null categoryId is sent as 0.
                if (licenseType == "Free") {
                    kioskVm.freeCategoryContentsFetch(categoryId?.toInt() ?: 0, searchText, searchFlag, pendingFlag) { response ->
                        if (response?.status == true) {
                            callback?.invoke(response.data?.ebooks?.filterNotNull())
                        }
                    }
                } else {
                    kioskVm.categoryContentsFetch(categoryId?.toInt() ?: 0, searchText, searchFlag, pendingFlag) { response ->
                        if (response?.status == true) {
                            callback?.invoke(response.data?.ebooks?.filterNotNull())
                        }
                    }
                }
            }

            CALL_EBOOKS_SEARCH -> {
                // A missing publisherId is sent as "".
                val publisherId = currentContents?.firstOrNull()?.publisherId ?: ""
                kioskVm.listPublisherContentsSuspend(publisherId, filterIndex, searchText, searchFlag, pendingFlag) { response ->
                    if (response?.status == true) {
                        callback?.invoke(response.data?.ebooks?.filterNotNull())
                    }
                }
            }

            CALL_EBOOKS_LATEST -> {
                kioskVm.rentableContentsLoader(searchText, searchFlag) { response ->
                    if (response?.status == true) {
                        callback?.invoke(response.data?.ebooks?.filterNotNull())
                    }
                }
            }

            // Chooses the query from the current item's licenseType, in the same way as the
            // private call.
            CALL_EBOOKS_CATEGORY -> if (currentContents?.firstOrNull()?.licenseType == "Free") {
                kioskVm.freeCategoryFetch(filterIndex, searchText, searchFlag, pendingFlag) { response ->
                    if (response?.status == true) {
                        callback?.invoke(response.data?.ebooks?.filterNotNull())
                    }
                }
            } else {
                kioskVm.trendContentsLoader(filterIndex, searchText, searchFlag, pendingFlag) { response ->
                    if (response?.status == true) {
                        callback?.invoke(response.data?.ebooks?.filterNotNull())
                    }
                }
            }

            else -> {
                // Any other id, such as 6, loads nothing and hands back currentContents without
                // nulls.
                callback?.invoke(currentContents?.filterNotNull())
            }
        }
    }

    /**
     * Reloads private data for 1000 and categories for 2000, then passes null as the done signal.
     * Any other id does nothing and never calls back.
     */
    override fun onRefresh(call: Int, callback: ((List<ContentModel>?) -> Unit)?) {
        when (call) {
            1000 -> {
                kioskVm.listPrivateSuspend { callback?.invoke(null) }
            }

            2000 -> {
                kioskVm.categoriesLoadCoroutine { callback?.invoke(null) }
            }
        }
    }

    /**
     * Opens the full list behind a home section. Page keys are cleared and the bottom bar is
     * hidden first.
     */
    override fun <T> onSeeMore(section: ContentSection<T>) {
        kioskVm.clearAllLastEvaluatedKey()
        binding.bar.visibility = View.GONE
        // Category only presses the home page's categories option (its third radio button), and only
        // when HomeFragment is current. binding!! throws if that page's view is gone.
        if (section.sectionType == "Category") {
            (currentFragment as? HomeFragment)?.let { it.binding!!.button2.performClick() }
        }
        else if (section.sectionType == "Publisher") {
            // An unchecked cast. Items of another type fail later, where they are read as
            // ContentModel.
            val items = section.items as List<ContentModel>
            currentContents = items
            // Only currentContents changes here. contents, pageType and pageTitle keep the
            // previous page's values.
            showFragment(ContentPageFragment.newInstance(section.sectionType, section.title, ArrayList(items)))
            binding.lastButton.performClick()
            binding.lastButton.performClick()
        }
        else {
            val items = section.items as List<ContentModel>
            // Stored so that later filter callbacks rebuild this same section.
            contents = items
            pageType = section.sectionType
            pageTitle = section.title
            showContents(items, section.sectionType, section.title, null, null, null, null, null)
        }
    }

    /**
     * Launcher registered during construction, as the activity result API requires. Its callback
     * ignores results.
     */
    private val registerResult : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), object : ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) {
            }
        }
    )

    /**
     * Tints the dashboard icon with the primary colour and the other icons white, then shows the
     * dashboard unless it is already current.
     */
    fun showDashboard() {
        val showPage = {
            if (currentFragment !is KioskDashboardFragment) {
                // Only data already loaded is passed. Each missing value leaves its key out of the
                // bundle.
                val dashboardUpdate = kioskVm.dashboard.value?.data
                val dashboardData = kioskVm.contentDetails.value?.data
                Bundle().apply {
                    if (dashboardUpdate != null) putParcelable("kiosk-dashboard-page-data", dashboardUpdate)
                    if (dashboardData != null) putParcelable("kiosk-client-page-data", dashboardData)
                }.let {
                    showFragment(KioskDashboardFragment().apply { arguments = it })
                }
                binding.bar.visibility = View.VISIBLE
                binding.backButton.visibility = View.GONE
            }
        }
        // If the colour preference fails to parse, or tinting throws, the catch prints the trace
        // and showPage never runs, so the page stays unchanged.
        try {
            val primaryColor = Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
            findViewById<RadioButton>(R.id.dashboard)?.compoundDrawables?.getOrNull(0)?.setColorFilter(PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP))
            findViewById<RadioButton>(R.id.home)?.compoundDrawables?.getOrNull(0)?.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP))
            findViewById<RadioButton>(R.id.shelf)?.compoundDrawables?.getOrNull(0)?.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP))
            findViewById<RadioButton>(R.id.library)?.compoundDrawables?.getOrNull(0)?.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP))
            showPage()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Same pattern as showDashboard, but it tints the home icon and builds the home page.
     */
    fun showHome() {
        val showPage = {
            if (currentFragment !is HomeFragment) {
                // Each overview list has buildSection run on its non-null sections before it is
                // bundled. Lists not yet loaded are left out.
                val homeListUpdate = kioskVm.overviews.value?.data?.home?.onEach { if (it != null) it.buildSection() }?.toMutableList()
                val freeListUpdate = kioskVm.overviewsPage.value?.data?.home?.onEach { if (it != null) it.buildSection() }?.toMutableList()
                val privateListUpdate = kioskVm.stringIdOverviews.value?.data?.home?.onEach { if (it != null) it.buildSection() }?.toMutableList()
                // Categories are mapped to content models, and null entries are dropped.
                val categoryListUpdate = kioskVm.categories.value?.data?.categories?.mapNotNull { it?.mapToContentModel() }
                Bundle().apply {
                    if (homeListUpdate != null) putParcelableArrayList("kiosk-home-page-data", ArrayList(homeListUpdate))
                    if (freeListUpdate != null) putParcelableArrayList("kiosk-free-page-data", ArrayList(freeListUpdate))
                    if (privateListUpdate != null) putParcelableArrayList("kiosk-private-page-data", ArrayList(privateListUpdate))
                    if (categoryListUpdate != null) putParcelableArrayList("kiosk-category-page-data", ArrayList(categoryListUpdate))
                }.let {
                    val homeFragment = HomeFragment().apply { arguments = it }
                    currentFragment = homeFragment
                    showFragment(homeFragment)
                }
                binding.bar.visibility = View.VISIBLE
                binding.backButton.visibility = View.GONE
            }
        }
        try {
            val primaryColor = Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
            findViewById<RadioButton>(R.id.dashboard)?.compoundDrawables?.getOrNull(0)?.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP))
            findViewById<RadioButton>(R.id.home)?.compoundDrawables?.getOrNull(0)?.setColorFilter(PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP))
            findViewById<RadioButton>(R.id.shelf)?.compoundDrawables?.getOrNull(0)?.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP))
            findViewById<RadioButton>(R.id.library)?.compoundDrawables?.getOrNull(0)?.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP))
            showPage()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a fresh ContentPageFragment and pushes it. Filter values go into fields set directly
     * on the fragment, and only the page type, title and list go into arguments, which are set
     * only when the list is non-null.
     */
    fun showContents(contentsUpdate: List<ContentModel?>?, pageTypeUpdate: String, pageTitleUpdate: String, filter: String?, index: Int?, keyword: String?, search: Boolean?, pending: Boolean?) {
        // Set first, so that load-more calls from the new page see this list.
        currentContents = contentsUpdate
        ContentPageFragment().apply {
            firstHighlight     = filter
            secondHighlight    = keyword
            isNewRelease       = search
            useSecondSlot      = pending
            initialContents    = contentsUpdate
            if (contentsUpdate != null) {
                arguments = Bundle().apply {
                    putString("page-type", pageTypeUpdate)
                    putString("page-title", pageTitleUpdate)
                    putParcelableArrayList("initial-contents", ArrayList(contentsUpdate))
                }
            }
        }.run {
            showFragment(this@run)
        }
        // Two clicks leave lastButton's toggle as it was (see onCategoryClicked).
        binding.lastButton.performClick()
        binding.lastButton.performClick()
    }

    /** Told when a home list finished reloading; it is handed null as the done signal. */
    fun interface EmptyListRefreshHandler {
        operator fun invoke(items: List<Parcelable?>?)
    }

    companion object {
        /** Mode value the kiosk click handlers read; the kiosk has one mode. */
        const val DEFAULT_MODE = 0

        /** The class-initialisation marker the kiosk's Java listeners read. */
        const val DEFAULT_INDEX = 0

        /**
         * Call ids that onLoadMore switches on. No constant has the value 6, so that id takes the
         * fallback branch.
         */
        const val CALL_ID_EBOOKS = 0

        const val CALL_EBOOKS = 1

        const val CALL_EBOOKS_PAGE = 2

        const val CALL_EBOOKS_PRIVATE = 3

        const val CALL_EBOOKS_SEARCH = 4

        const val CALL_EBOOKS_LATEST = 5

        const val CALL_EBOOKS_CATEGORY = 7
    }

}
