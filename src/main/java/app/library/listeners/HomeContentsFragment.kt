/*
 * Shows a home overview list of content sections and turns the list's click callbacks into
 * navigation, licence and loan actions. Section data comes from the "home-content-data" argument
 * read in onViewCreated, and later from LibraryViewModel's overview response. It is kept in
 * homeData, which most click handlers search by section type or category id. onViewCreated must
 * run before any callback or onStart, because it creates the activity-scoped ViewModels and the
 * adapter. Their LiveData observers open book details, restart content flows after licence and
 * loan answers, and drive the refresh indicator.
 */
package app.library.listeners

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewAdapter
import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewEventListener
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel
import app.activity.Navigator
import app.activity.Navigator.openCategory
import app.activity.Navigator.openPodcastDetailsWithTransition
import app.activity.Navigator.openPodcastList
import app.activity.Navigator.openVideoDetailsWithTransition
import app.activity.Navigator.openVideoList
import app.activity.Navigator.openVideoSubcategory
import app.activity.showExpiryDialog
import app.activity.startContentFlow
import app.banner2.BannerViewModel
import app.banner2.BannerViewModelFactory
import app.binding.ListFragmentBinding
import app.content.AvailabilityType
import app.content.LoanAction
import app.content.MediaType
import app.dialog3.DialogUtils.showConfirmDialog
import app.library.LibrarySectionModel
import app.library.viewmodel.LibraryViewModel
import app.library.viewmodel.LibraryViewModelFactory
import app.main.MainViewModel
import app.main.MainViewModelFactory
import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.bookdetails.ContentLicenseViewModel
import app.bookdetails.DetailsViewModelFactory
import app.bookdetails.ViewModelFactory
import app.ui.getParcelableCompat
import session.prefs.SessionPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import com.telvatix.utilities.android.models.ResponseModel

class HomeContentsFragment : Fragment(), ClientOverviewEventListener {

    private lateinit var bannerVm: BannerViewModel
    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no view past the
     * view's lifetime; every `binding!!` below relies on running inside that window.
     */
    var binding: ListFragmentBinding? = null
    lateinit var bookDetailsVm: BookDetailsViewModel
    private lateinit var contentDetailsVm: ContentLicenseViewModel
    /**
     * Filled from the arguments in onViewCreated and replaced by each clientOverviewsResponse
     * value, so click handlers search the newest overview data.
     */
    @JvmField var homeData: ListClientOverviewsResponseModel.Data? = null
    lateinit var libraryVm: LibraryViewModel
    internal lateinit var overviewAdapter: ClientOverviewAdapter

    /**
     * Set just before requestLicenseTransfer in the RETURN branch of
     * onOverviewDoubleStyleButtonClicked; pendingContentId is set in the RENT branch and
     * pendingDownloadId when waiting is cancelled.
     */
    var pendingBookId: String? = null
    var pendingContentId: String? = null
    var pendingDownloadId: String? = null

    /**
     * Registered at construction, because registerForActivityResult must be called before the
     * fragment is created. Its result callback is empty, so results from activities started
     * through startContentFlow are ignored here.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onAllContentsItemClicked(contentId: String, sharedView: View, contentType: String?) {
        // Only the "AllContent" section is searched; with no overview data or no such section, the
        // tap does nothing.
        val homeContents = homeData?.home?.find { it?.type == "AllContent" }?.contents ?: return
        val model = homeContents.first { it?.contentId == contentId }
        if (model == null || !isAdded) return
        // Upper-casing with Locale.US keeps the comparison independent of the device locale, so
        // "podcast" and "Podcast" both match. Any other type, including null, opens video details.
        val type = contentType?.uppercase(Locale.US)
        if (type != "PODCAST") {
            (requireActivity() as? AppCompatActivity)?.let {
                openVideoDetailsWithTransition(it, model, sharedView)
            }
        } else {
            (requireActivity() as? AppCompatActivity)?.let {
                openPodcastDetailsWithTransition(it, model, sharedView)
            }
        }
    }

    /**
     * Does nothing without an authorization header. Otherwise it collects the ids of all non-null
     * items in the AllContent section, so that startContentFlow gets the whole list plus the
     * tapped item. For example, items [a, null, b] give contentIds [a, b].
     */
    override fun onAllContentsSectionItemClicked(contentId: String?, sharedView: View) {
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) {
            return
        }

        val homeContents = homeData?.home?.find { it?.type == "AllContent" }?.contents ?: return
        val contentIds = homeContents.mapNotNull { it?.contentId }
        val listedContent = homeContents.find { it?.contentId == contentId } ?: return

        // Content already carries license and rental data
        if (listedContent.licenseType != null && listedContent.rentalStatus != null) {
            // Marks the item in homeData itself, so the "Private" licence type stays on that model
            // for later taps.
            listedContent.licenseType = "Private"
            startContentFlow(this, listedContent, contentIds, sharedView, activityResultLauncher, null)
        } else {
            // Fetch the content details first
            val availability = AvailabilityType.PRIVATE
            // A null contentId is sent as an empty string and a missing content type as "ebook";
            // the flow starts only from loadContent's callback, with the loaded model.
            contentDetailsVm.loadContent(
                contentId ?: "",
                listedContent.contentType ?: "ebook",
                availability, ""
            ) {
                it.licenseType = "Private"
                startContentFlow(
                    this, it, contentIds, sharedView,
                    activityResultLauncher, null
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is enabled, so while this fragment is at least started, back finishes the
        // whole activity instead of popping the back stack.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        // Passing the fragment as lifecycle owner removes the callback automatically when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCategorySelected(contentType: String?, categoryId: String?, title: String?) {
        if (!isAdded) return

        if (categoryId == null) return
        val activity = requireActivity() as? AppCompatActivity ?: return

        // The match is exact and case-sensitive: only "podcast" and "video" get their own screens,
        // and any other value, including null, opens the client subcategory. The title is not
        // passed on for videos.
        when (contentType) {
            "podcast" -> activity.openPodcastSubcategoryDefaults(categoryId, title)
            "video" -> openVideoSubcategory(activity, categoryId, null)
            else -> activity.openClientSubcategoryDefaults(categoryId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListFragmentBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onListHomeContents(categoryId: String?, contentType: String?) {}

    override fun onNewContentsSectionItemClicked(contentId: String?, sharedView: View) {
    }

    /**
     * Same flow as onAllContentsSectionItemClicked, but over the "BestSeller" section's items.
     */
    override fun onOverviewDoubleStyleBookClicked(contentId: String?, sharedView: View) {
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) {
            return
        }

        val homeContents = homeData?.home?.find { it?.type == "BestSeller" }?.contents ?: return
        val contentIds = homeContents.mapNotNull { it?.contentId }
        val listedContent = homeContents.find { it?.contentId == contentId } ?: return

        // Content already carries license and rental data
        if (listedContent.licenseType != null && listedContent.rentalStatus != null) {
            listedContent.licenseType = "Private"
            startContentFlow(this, listedContent, contentIds, sharedView, activityResultLauncher, null)
        } else {
            // Fetch the content details first
            val availability = AvailabilityType.PRIVATE
            contentDetailsVm.loadContent(
                contentId ?: "", listedContent.contentType ?: "ebook",
                availability, ""
            ) {
                it.licenseType = "Private"
                startContentFlow(
                    this, it, contentIds, sharedView,
                    activityResultLauncher, null
                )
            }
        }
    }

    override fun onOverviewDoubleStyleButtonClicked(data: LibrarySectionModel.Book) {
        // A missing rentalStatus, or a label not found in BY_LABEL, falls back to RENT. The queue
        // position and queue size shown in the waiting dialog default to 1 each.
        val action = data.rentalStatus?.let { LoanAction.BY_LABEL[it] } ?: LoanAction.RENT
        val waitingQueue = data.waitingQueue ?: 1
        val waitingAmount = data.waitingAmount ?: 1
        when (action) {
            LoanAction.RENT -> {
                val contentId = data.contentId ?: return
                pendingContentId = contentId
                // Rental duration of the book, 0 if not provided
                val duration = data.rentalPeriod ?: 0L
                // Content type of the first section, e-book by default
                val contentType =
                    homeData?.home?.firstOrNull()?.contentType?.let { MediaType.BY_LABEL[it] } ?: MediaType.EBOOK
                // The licence is added only when the dialog's confirm callback runs; its answer
                // arrives through the addLicenseResponse observer set up in onViewCreated.
                showExpiryDialog(
                    requireContext(),
                    data.title ?: "-",
                    duration,
                    contentType
                ) {
                    bookDetailsVm.addLicense(contentId, AvailabilityType.PRIVATE)
                }
            }

            LoanAction.DOWNLOAD -> {
                // The dialog shows the waiting position and count. Its callback cancels waiting
                // only when the book has a content id.
                showConfirmDialog(
                    requireContext(),
                    getString(R.string.overview_waiting_title),
                    getString(R.string.overview_waiting_message, waitingQueue, waitingAmount),
                    getString(R.string.client_label_yes),
                    getString(R.string.client_label_no),
                ) {
                    data.contentId?.let {
                        pendingDownloadId = it
                        bookDetailsVm.cancelWaiting(it) // leaves the waiting list, as the dialog asks
                    }
                }
            }

            LoanAction.RETURN -> {
                data.contentId?.let {
                    pendingBookId = it
                    bookDetailsVm.requestLicenseTransfer(
                        it, AvailabilityType.PRIVATE
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Looks the section up by categoryId, so a null categoryId matches only a section whose
     * categoryId is also null.
     */
    override fun onOverviewPodcastItemClicked(contentId: String, sharedView: View, categoryId: String?) {
        val newContents: MutableList<ContentModel?> = ArrayList()
        val home = homeData?.home ?: return
        val contents = home.find { it?.categoryId == categoryId }?.contents ?: return
        newContents.addAll(contents)
        val model = contents.first { it?.contentId == contentId }
        if (model != null && isAdded) {
            (requireActivity() as? AppCompatActivity)?.let {
                openPodcastDetailsWithTransition(it, model, sharedView)
            }
        }
    }

    override fun onOverviewSingleStyleBookClicked(categoryId: String, contentId: String?, sharedView: View) {
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) {
            return
        }

        // The section is matched by the categoryId of its first item rather than by the section's
        // own id, so an empty section or one with a null first item never matches.
        val homeContents = homeData?.home?.find { it?.contents?.getOrNull(0)?.categoryId == categoryId }?.contents ?: return
        val contentList: MutableList<ContentModel> = arrayListOf()
        // Null items are dropped before both the id list and the lookup, so the id list holds only
        // the non-null entries.
        contentList.addAll(homeContents.filterNotNull())
        val contentIds = contentList.mapNotNull { it.contentId }
        val listedContent = contentList.find { it.contentId == contentId } ?: return

        // Content already carries license and rental data
        if (listedContent.licenseType != null && listedContent.rentalStatus != null) {
            listedContent.licenseType = "Private"
            startContentFlow(this, listedContent, contentIds, sharedView, activityResultLauncher, null)
        } else {
            // Fetch the content details first
            val availability = AvailabilityType.PRIVATE
            contentDetailsVm.loadContent(
                listedContent.contentId ?: "",
                listedContent.contentType ?: "ebook",
                availability, ""
            ) {
                it.licenseType = "Private"
                startContentFlow(
                    this, it, contentIds, sharedView,
                    activityResultLauncher, null
                )
            }
        }
    }

    override fun onOverviewVideoItemClicked(data: ContentModel, sharedView: View) {
        val activity = requireActivity() as? AppCompatActivity ?: return

        openVideoDetailsWithTransition(activity, data, sharedView)
    }

    override fun onSeeMore(categoryId: String?, sectionType: String?, title: String?) {
        // Null or empty ids are ignored for every section type.
        if (categoryId.isNullOrEmpty()) {
            return
        }
        if (sectionType == "AllContent") {
            // A load already in progress is not started twice. The load runs in the ViewModel's
            // scope on the IO dispatcher, so it is not tied to this view; its result reaches the
            // clientContentsResponse observer.
            if (libraryVm.isCustomHomeLoading.value == true) return

            libraryVm.viewModelScope.launch(Dispatchers.IO) {
                libraryVm.loadPrivateBooks()
            }
        } else {
            // For other sections, the screen opens only when homeData has a section with this
            // exact category id.
            homeData?.home?.find { it?.categoryId == categoryId } ?: return
            if (!isAdded) return

            val activity = requireActivity() as? AppCompatActivity ?: return

            activity.openClientSubcategoryDefaults(categoryId, title = title)
        }
    }

    override fun onSeeMoreCategory() {
        if (!isAdded) return
        // The content type comes from the first item of the "CategoryEbook" section, and defaults
        // to "ebook" when there is none.
        val type = homeData?.home
            ?.find { it?.type == "CategoryEbook" }
            ?.contents
            ?.firstOrNull()
            ?.contentType ?: "ebook"
        // An unknown type gets no title and is passed to openCategory as an empty string.
        val title = when (type) {
            "ebook" -> getString(R.string.device_categories)
            "podcast" -> getString(R.string.device_podcasts)
            "video" -> getString(R.string.device_videos)
            else -> null
        }

        (requireActivity() as? AppCompatActivity)?.let {
            openCategory(it, type, title ?: "")
        }

    }

    override fun onSeeMorePodcasts(title: String?, contents: List<ContentModel>?) {

        (requireActivity() as? AppCompatActivity)?.let {
            // A null list is sent as an empty ArrayList.
            openPodcastList(it, title, ArrayList(contents ?: emptyList()))
        }

    }

    override fun onSeeMorePodcastsCategory(categoryId: String?, title: String?) {
        if (categoryId == null) return
        (requireActivity() as? AppCompatActivity)?.let {
            it.openPodcastSubcategoryDefaults(categoryId, title)
        }
    }

    override fun onSeeMoreVideos(title: String?, contents: List<ContentModel>?) {
        (requireActivity() as? AppCompatActivity)?.let {
            openVideoList(it, title, ArrayList(contents ?: emptyList()))
        }
    }

    override fun onSeeMoreVideosCategory(categoryId: String?) {
        if (categoryId == null) return
        (requireActivity() as? AppCompatActivity)?.let {
            openVideoSubcategory(it, categoryId, null)
        }
    }

    override fun onStart() {
        super.onStart()
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // only bound holders that are BookTagView get displayBookTag.
        for (i in 0 until overviewAdapter.itemCount) {
            val viewHolder = binding!!.listView.findViewHolderForAdapterPosition(i)
            (viewHolder as? BookTagView)?.displayBookTag()
        }
    }

    override fun onStop() {
        super.onStop()
        // Clears the book answer, loading flag and message when the fragment stops, so these
        // values are not acted on again when the view starts. The calls run on the main dispatcher
        // because they set LiveData values directly.
        bannerVm.viewModelScope.launch(Dispatchers.Main) {
            bannerVm.setClientBookDetails(null)
            bannerVm.setLoading(false)
            bannerVm.setErrorMessage(null)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the list's bottom by the system bar height and keeps the other sides. For example,
        // a 48px navigation bar gives paddingBottom 48. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.list_view)) { listView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            listView.setPadding(listView.paddingLeft, listView.paddingTop, listView.paddingRight, systemBars.bottom)
            insets
        }
        arguments?.let {
            getParcelableCompat(
                it,
                "home-content-data",
                ListClientOverviewsResponseModel.Data::class.java
            )?.let { data ->
                homeData = data
            }
        }

        // Every ViewModel here is scoped to the activity, so it is shared with other fragments of
        // the same activity and outlives this view.
        contentDetailsVm =
            ViewModelProvider(requireActivity(), ViewModelFactory())[ContentLicenseViewModel::class.java]
        // The result is not kept; the call only gets or creates the activity-scoped MainViewModel.
        ViewModelProvider(requireActivity(), MainViewModelFactory(requireActivity().application))[MainViewModel::class.java]
        val bivm = ViewModelProvider(requireActivity(), BannerViewModelFactory())[BannerViewModel::class.java]
        // bannerVm is assigned only further down, but observers on viewLifecycleOwner get values
        // no earlier than the view's start, when it is already set. A null book is ignored. A book
        // without data returns early without clearing.
        bivm.clientBookDetails.observe(viewLifecycleOwner) { book ->
            if (book != null) {
                Navigator.openBookDetails(
                    requireActivity() as AppCompatActivity, book.data ?: return@observe, null,
                    licenseType = AvailabilityType.PRIVATE
                )
                // Clearing the value after navigating keeps the same book from being opened again.
                bannerVm.setClientBookDetails(null)
            }
        }
        bivm.loading.observe(viewLifecycleOwner) { loading ->
            binding?.refreshLayout?.isRefreshing = loading == true
        }
        bannerVm = bivm

        bookDetailsVm = ViewModelProvider(requireActivity(), DetailsViewModelFactory())
            .get<BookDetailsViewModel>(BookDetailsViewModel::class.java).apply {
                // Acts only while the fragment is resumed, so a purchase answer arriving in the
                // background opens nothing.
                contentPurchaseResponse.observe(viewLifecycleOwner, Observer { detail ->
                    if (detail != null && isResumed) {
                        Navigator.openBookDetails(
                            requireActivity() as AppCompatActivity, detail.data ?: return@Observer, null,
                            licenseType = AvailabilityType.PRIVATE
                        )
                    }
                })
                // Only an EXTEND_RENT status reacts; it reruns the AllContent flow for that
                // content, using the root view as the shared element.
                contentLoanResponse.observe(viewLifecycleOwner) { response ->
                    when (response?.data?.rentalStatus?.let { LoanAction.BY_LABEL[it] }) {
                        LoanAction.EXTEND_RENT -> {
                            onAllContentsSectionItemClicked(response?.data?.contentId, requireView())
                        }
                        else -> {}
                    }
                }
                // Answers the addLicense call from the rent dialog. Without an authorization
                // header, or without a licence content id, nothing happens. Otherwise the content
                // is loaded and started with a one-id list.
                addLicenseResponse.observe(viewLifecycleOwner, Observer { response ->
                    if (SessionPrefs.getAuthorizationHeader().isNotEmpty()) {
                        contentDetailsVm.loadContent(
                            response?.data?.license?.contentId ?: return@Observer,
                            response.data?.license?.contentType ?: "ebook",
                            AvailabilityType.PRIVATE, ""
                        ) { content ->
                            content.licenseType = "Private"
                            startContentFlow(
                                this@HomeContentsFragment,
                                content,
                                mutableListOf(content.contentId ?: ""),
                                requireView(),
                                activityResultLauncher,
                                null
                            )
                        }
                    }
                })
            }
        libraryVm = ViewModelProvider(requireActivity(), LibraryViewModelFactory())[LibraryViewModel::class.java]
        // The library's private e-books (loaded by an AllContent section's "See more") open in PrivateBooksActivity.
        libraryVm.clientContentsResponse.observe(viewLifecycleOwner, Observer(NavigationHandler(this, 0)))
        libraryVm.isRentLoading.observe(viewLifecycleOwner) { loading ->
            binding?.refreshLayout?.isRefreshing = loading == true
        }
        // overviewAdapter is created only below; as with bannerVm, values reach this observer only
        // after the view starts.
        libraryVm
            .customHomeBanners.observe(viewLifecycleOwner, Observer {
                if (!isAdded) return@Observer
                overviewAdapter.updateBanner(it)
            })

        libraryVm.clientOverviewsResponse.observe(viewLifecycleOwner) { data ->
            homeData = data?.data
        }
        // The adapter calls back into this fragment as its ClientOverviewEventListener and uses
        // the child fragment manager and the fragment lifecycle.
        overviewAdapter = ClientOverviewAdapter(this, childFragmentManager, lifecycle)
        binding!!.listView.adapter = overviewAdapter
        binding!!.listView.layoutManager = LinearLayoutManager(requireContext())

        // Filled only from argument data. When home is null the empty text is left unchanged; an
        // empty list shows it.
        homeData?.let {
            it.banners?.let { banners ->
                overviewAdapter.updateBanner(banners.filterNotNull())
            }
            it.home?.let { home ->
                overviewAdapter.updateItems(home.filterNotNull())
                binding!!.emptyText.visibility = if (home.isNotEmpty()) View.GONE else View.VISIBLE
            }
        }
        // Computed once here, so a later overview response does not change the type passed to
        // ContentRefreshListener.
        val firstItemContentType = homeData?.home?.firstOrNull()?.contentType ?: "ebook"
        binding!!.refreshLayout.setOnRefreshListener(
            ContentRefreshListener(
                this,
                firstItemContentType
            )
        )
    }
}

// Navigator's subcategory screens with their optional arguments left at the defaults.
private fun AppCompatActivity.openClientSubcategoryDefaults(categoryId: String, title: String? = null) =
    Navigator.openClientSubcategory(this, categoryId, pageTitle = title)

/**
 * Title is forwarded positionally; the remaining navigator arguments keep their defaults.
 */
private fun AppCompatActivity.openPodcastSubcategoryDefaults(categoryId: String, title: String?) =
    Navigator.openPodcastSubcategory(this, categoryId, title)

// The banner state: the opened book's answer (its message is the error shown) and the loading flag.
private fun BannerViewModel.setClientBookDetails(details: ResponseModel<ContentModel>?) {
    // Setting value requires the main thread; the clientBookDetails observer in onViewCreated
    // reacts to non-null values.
    clientBookDetails.value = details
}

/**
 * The loading observer in onViewCreated turns this flag into the refresh indicator state.
 */
private fun BannerViewModel.setLoading(isLoading: Boolean) {
    loading.value = isLoading
}

private fun BannerViewModel.setErrorMessage(message: String?) {
    // Changes the message on the current answer object in place; with no current value nothing
    // changes. Because value is not reassigned, observers are not notified.
    clientBookDetails.value?.message = message
}

/**
 * onCreateView returns this, so the fragment's root view is the rootRefresh layout.
 */
private val ListFragmentBinding.root get() = rootRefresh
