/*
 * Shows the client library overview as a pull-to-refresh list and sends taps from its adapter to
 * detail, category, podcast, video and loan screens. Every ViewModel here is scoped to the host
 * activity. setupViewModel registers LiveData observers that fill the adapter, drive the refresh
 * spinner and react to license, booking and cancel answers. A loan action records the affected
 * content id in one of three fields and calls the details ViewModel; the success handlers reload
 * the overviews, and the clientOverviews observer passes that id to the visible rows and then
 * clears it.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.Navigator
import app.activity.showExpiryDialog
import app.activity.startContentFlow
import app.banner2.BannerViewModel
import app.banner2.BannerViewModelFactory
import app.binding.ListFragmentBinding
import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.bookdetails.ContentLicenseViewModel
import app.bookdetails.DetailsViewModelFactory
import app.bookdetails.ViewModelFactory
import app.content.AvailabilityType
import app.content.LoanAction
import app.content.MediaType
import app.dialog3.DialogUtils
import app.files.UserSessionPrefs
import app.library.LibrarySectionModel.Book
import app.library.listeners.BookTagView
import app.banner2.ClearClientBookDetailsAction
import app.library.viewmodel.ClearHomeContentsJob
import app.library.viewmodel.LibraryViewModel
import app.library.viewmodel.LibraryViewModelFactory
import app.main.MainViewModel
import app.main.ViewModelFactory as MainViewModelFactory
import app.network.NetworkState
import session.prefs.SessionPrefs
import app.ui.showMessage
import app.ui.showMessageRes
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.client.ClientCategoryActivity
import com.telvatix.elibrary.android.features.library.overview.HomeContentsActivity
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's ClientOverviewEventListener. The adapter is built with this fragment, so
 * the row, button and see-more overrides below receive its events.
 */
class ClientOverviewFragment : Fragment(), ClientOverviewEventListener {

    /**
     * The host activity must implement this, and onAttach enforces it. It receives the data intent
     * of a RESULT_OK reply from HomeContentsActivity.
     */
    interface BannerClickedIntentHandler {
        fun handleBannerSearchKeyword(intent:Intent?)
    }

    /**
     * Read only for its networkState, in the refresh handler.
     */
    private lateinit var mainVm: MainViewModel
    /**
     * Activity-scoped. After each of its three observed responses is handled, the observer calls
     * the matching clear method.
     */
    lateinit var bookDetailsVm: BookDetailsViewModel
    private lateinit var bannerVm: BannerViewModel

    /**
     * Source of the overview sections. Most click handlers read its clientOverviews value
     * directly, so they see the last loaded list, or nothing before the first load.
     */
    private lateinit var libraryVm: LibraryViewModel
    /**
     * Assigned in setupRecyclerView, after setupViewModel has registered observers that use it.
     * LiveData delivers to those observers only once the view lifecycle is started, which is after
     * onViewCreated returns.
     */
    private lateinit var overviewAdapter: ClientOverviewAdapter
    /**
     * Loads a content's license details before a content flow when the tapped row lacks them.
     */
    private lateinit var contentDetailsVm: ContentLicenseViewModel
    private lateinit var bannerClickedIntentHandler: BannerClickedIntentHandler
    /**
     * Id of the content whose add was handed to the expiry dialog. The clientOverviews observer
     * reads and clears it on the next non-empty list.
     */
    private var rentContentId:String? = null
    /**
     * Id of the content sent to requestLicenseTransfer. The booking branch of the clientOverviews
     * observer consumes it.
     */
    private var bookingContentId:String? = null
    /**
     * Id of the content whose waiting-list entry is being cancelled. The cancel branch of the
     * clientOverviews observer consumes it.
     */
    var cancelBookingId:String? = null

    /**
     * Used to open HomeContentsActivity. Only a RESULT_OK reply is passed, with its data intent,
     * to the host's banner handler.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            bannerClickedIntentHandler.handleBannerSearchKeyword(result.data)
        }
    }

    /**
     * Handed to every startContentFlow call. Its result callback does nothing.
     */
    private val detailsTagLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: ListFragmentBinding? = null
    /**
     * Throws when read outside that window. The observers use viewLifecycleOwner, so they stop
     * before the view is torn down.
     */
    private val binding get() = _binding!!

    /**
     * Fragment-scoped ViewModel creation gets no creation extras. Every provider in this fragment
     * uses the activity as owner instead.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

    /**
     * Fails fast with a RuntimeException if the host does not implement
     * BannerClickedIntentHandler. This lets the launcher callbacks use the lateinit handler
     * without a check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context !is BannerClickedIntentHandler) {
            throw RuntimeException("$context must implement BannerClickedIntentHandler")
        }
        bannerClickedIntentHandler = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListFragmentBinding.inflate(inflater, container)
        return binding.rootRefresh
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance stays alive, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // keep the bottom padding clear of the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById<View>(R.id.floatParent)) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding is replaced; the other sides keep the view's current values.
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                bars.bottom
            )
            // Returning the insets unconsumed lets child views receive them as well.
            insets
        }

        // The order matters: ViewModels first, then observers, the adapter and the refresh
        // listener. setEvent reads mainVm and libraryVm, and onStart reads the adapter.
        setupDetailsViewModel()
        setupViewModel()
        setupRecyclerView()
        setEvent()
    }

    /**
     * Puts the section data under "home-sections" and its overridePageTitle under "page-title" and
     * starts the screen through resultLauncher, so a RESULT_OK reply reaches the host handler.
     * With no AppCompatActivity host nothing opens, but the clear job still runs.
     */
    private fun handleHomeContent(data: ListClientOverviewsResponseModel.Data?) {
        val act = requireActivity() as? AppCompatActivity
        if (act != null) {
            val intent = Intent(act, HomeContentsActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("home-sections", data)

            val pageTitle = data?.overridePageTitle
            bundle.putString("page-title", pageTitle)

            intent.putExtras(bundle)
            resultLauncher.launch(intent)
            // The slide-in transition is applied right after the launch.
            act.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_nothing)
        }

        // Launched on the main dispatcher, so the clear job runs after this call returns, not
        // inline.
        libraryVm.viewModelScope.launch(Dispatchers.Main) { ClearHomeContentsJob(libraryVm).run() }
    }

    /**
     * A null setId ignores the tap. If the overviews response already holds data, that data opens
     * at once, titled with the tapped title. Otherwise fetchSetContents is called with the set id
     * and with the title as search text.
     */
    override fun onListHomeContents(setId: String?, title: String?) {
        if (setId == null) return

        var loadData: ListClientOverviewsResponseModel.Data? = null

        val homeContent = libraryVm.clientOverviewsResponse.value
        val data = homeContent?.data
        if (data != null) {
            loadData = data
            if (title != null) {
                // A null title keeps whatever overridePageTitle the data already carries.
                loadData.overridePageTitle = title
            }
            handleHomeContent(loadData)
        } else {
            libraryVm.fetchSetContents(setUid = setId, searchText = title)
        }
    }

    private fun setupViewModel() {
        // Each provider here uses the activity as owner, so these ViewModels and their LiveData
        // outlive this view and are shared with anything else scoped to the same activity.
        mainVm = ViewModelProvider(requireActivity(), MainViewModelFactory(requireActivity().application)).get(MainViewModel::class.java)

        bannerVm = ViewModelProvider(requireActivity(), BannerViewModelFactory()).get(BannerViewModel::class.java)
        // A successful answer opens private book details for its data, as a list of zero or one
        // item, and only while the activity is alive and is an AppCompatActivity. A failed answer
        // shows its message when one is present.
        bannerVm.clientBookDetails.observe(viewLifecycleOwner, Observer { response ->
            if (response == null) {
                return@Observer
            }

            if (response.status == true) {
                val ctx = requireActivity()
                if (ctx.isDestroyed) {
                    return@Observer
                }

                val act = ctx as? AppCompatActivity
                if (act == null) {
                    return@Observer
                }

                val contentId = response.data?.contentId

                Navigator.openPrivateBookDetails(
                    act,
                    listOfNotNull(response.data),
                    id = contentId
                )
            } else {
                val message = response.message
                if (message != null) {
                    showMessage(message)
                }
            }
        })

        bookDetailsVm = ViewModelProvider(requireActivity(), DetailsViewModelFactory()).get(BookDetailsViewModel::class.java)
        // Success goes through onBookingCompleted, which reloads the list; failure shows the error
        // code. The clear call is launched on the main dispatcher after either outcome.
        bookDetailsVm.contentPurchaseResponse.observe(viewLifecycleOwner, Observer { response ->
            if (response == null) {
                return@Observer
            }

            if (response.status == true) {
                onBookingCompleted()
            } else {
                val errorCode = response.errorCode
                showMessage("Failed to booking content: $errorCode")
            }

            // clear value
            bookDetailsVm.viewModelScope.launch(Dispatchers.Main) { bookDetailsVm.clearBooking() }
        })
        bookDetailsVm.contentLoanResponse.observe(viewLifecycleOwner, Observer { response ->
            // As the booking observer above: the null that clearCancelBooking sets is no answer to clear again.
            if (response == null) return@Observer
            if (response?.status == true) {
                // The join answers the title as now WaitingListed; the leave (cancelWaiting) answers the bare id.
                if (response.data?.rentalStatus == LoanAction.WAITING_LISTED.label) onBookingCompleted() else onBookingCanceled()
            } else if (response != null) {
                response.message?.let { showMessage(it) }
            }

            bookDetailsVm.viewModelScope.launch(Dispatchers.Main) { bookDetailsVm.clearCancelBooking() }
        })
        // Success runs onAddLicenseCompleted, whose reload lets the rent branch below report
        // rentContentId. Failure shows the server message or a fixed fallback text. Unlike the
        // other two clears, this one is called directly rather than launched.
        bookDetailsVm.addLicenseResponse.observe(viewLifecycleOwner, Observer { response ->
            if (response == null) {
                return@Observer
            }

            if (response.status == true) {
                onAddLicenseCompleted()
            } else {
                val message = response.message ?: "ทำรายการไม่สำเร็จ"
                showMessage(message)
            }

            bookDetailsVm.clearAddLicenseResponse()
        })

        // library viewmodel
        libraryVm = ViewModelProvider(requireActivity(), LibraryViewModelFactory()).get(LibraryViewModel::class.java)
        // Both loading flags drive the same spinner, so the last one to emit wins: a false from
        // one hides the spinner even if the other last emitted true.
        libraryVm.isClientOverviewsLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            binding.refreshLayout.isRefreshing = isLoading
        })
        libraryVm.isRentLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            binding.refreshLayout.isRefreshing = isLoading
        })
        // Each successful response opens HomeContentsActivity through handleHomeContent; a failure
        // shows its message if there is one.
        libraryVm.clientOverviewsResponse.observe(viewLifecycleOwner, Observer { response ->
            if (response == null) {
                return@Observer
            }

            if (response.status == true) {
                handleHomeContent(response.data)
            } else {
                response.message?.let { showMessage(it) }
            }
        })
        // Null or empty banner lists are ignored, so the adapter keeps the banners it already has.
        libraryVm.customHomeBanners.observe(viewLifecycleOwner, Observer { banners ->
            if (banners.isNullOrEmpty()) return@Observer

            overviewAdapter.updateBanner(banners)
        })
        // An empty list shows the empty text and returns before the ids are cleared, so a pending
        // id waits for the next non-empty list. Otherwise at most one pending id is used, in the
        // order rent, booking, cancel. For example, with rentContentId "A" and bookingContentId
        // "B" both set, only the rent branch runs, and both ids are then cleared.
        libraryVm.clientOverviews.observe(viewLifecycleOwner, Observer { data ->
            if (data.isEmpty()) {
                overviewAdapter.updateItems(data)
                binding.emptyText.visibility = View.VISIBLE
                return@Observer
            }

            if (this.rentContentId != null) {
                // The adapter is updated first. The matching BestSeller content is null when the
                // id is not in that section, and null is what the rows then receive.
                overviewAdapter.updateBestSeller(data)

                val bestsellerItem = data.find { it?.type == "BestSeller" }?.contents?.find { it?.contentId == this.rentContentId }
                overviewAdapter.updateItems(data, false)

                if (this.rentContentId != null) {
                    val size = overviewAdapter.getItemCount()
                    // findViewHolderForAdapterPosition returns null for rows that are not
                    // currently laid out, so only visible rows that implement
                    // OnClientBookingEventListener get the callback.
                    for (index in 0 until size) {
                        val viewHolder = binding.listView.findViewHolderForAdapterPosition(index) as? OnClientBookingEventListener
                        viewHolder?.onRentCompleted(bestsellerItem)
                    }
                }
            } else if (this.bookingContentId != null) {
                overviewAdapter.updateBestSeller(data)

                val bestsellerItem = data.find { it?.type == "BestSeller" }?.contents?.find { it?.contentId == this.bookingContentId }
                overviewAdapter.updateItems(data, false)

                if (this.bookingContentId != null) {
                    val size = overviewAdapter.getItemCount()
                    for (index in 0 until size) {
                        val viewHolder = binding.listView.findViewHolderForAdapterPosition(index) as? OnClientBookingEventListener
                        viewHolder?.onBookingCompleted(bestsellerItem)
                    }
                }
            } else if (this.cancelBookingId != null) {
                overviewAdapter.updateBestSeller(data)

                val bestsellerItem = data.find { it?.type == "BestSeller" }?.contents?.find { it?.contentId == this.cancelBookingId }
                overviewAdapter.updateItems(data, false)

                if (this.cancelBookingId != null) {
                    val size = overviewAdapter.getItemCount()
                    for (index in 0 until size) {
                        val viewHolder = binding.listView.findViewHolderForAdapterPosition(index) as? OnClientBookingEventListener
                        viewHolder?.onBookingCanceled(bestsellerItem)
                    }
                }
            } else {
                // No pending id means a plain refresh. data is non-empty here, so the empty text
                // is hidden.
                overviewAdapter.updateItems(data)

                binding.emptyText.visibility = if (data.isNotEmpty()) View.GONE else View.VISIBLE
            }

            // All three ids are cleared whichever branch ran, so a reload answers at most one
            // pending action.
            this.rentContentId = null
            this.bookingContentId = null
            this.cancelBookingId = null
        })
    }

    private fun setupRecyclerView() {
        // The adapter gets childFragmentManager and the fragment's own lifecycle, not the view
        // lifecycle.
        overviewAdapter = ClientOverviewAdapter(this, childFragmentManager, lifecycle)
        binding.listView.adapter = overviewAdapter
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setupDetailsViewModel() {
        contentDetailsVm = ViewModelProvider(requireActivity(), ViewModelFactory()).get(
            ContentLicenseViewModel::class.java)
    }

    private fun setEvent() {
        // Reloads only when mainVm reports ONLINE. Otherwise it shows a message and stops the
        // spinner itself, since no load was started that would turn it off.
        binding.refreshLayout.setOnRefreshListener {
            if (mainVm.networkState.value == NetworkState.ONLINE) {
                libraryVm.listClientOverviews()
            } else {
                showMessageRes(R.string.soon_is_difference_etag)
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Ignored once the fragment is detached. When the loaded list has an AllContent section, a
     * category id is required and the content type picks the screen: podcast, video, or the client
     * subcategory for any other type. Otherwise, including before any list is loaded, the category
     * screen opens with a title for podcast, video or ebook and an empty title for any other type.
     */
    override fun onCategorySelected(
        contentType: String?,
        categoryId: String?,
        categoryName: String?
    ) {
        if (!isAdded) {
            return
        }

        // check home contents list
        val clientOverviews = libraryVm.clientOverviews.value?.map { section ->
            section?.type
        }?.filterNotNull()

        if (clientOverviews != null && "AllContent" in clientOverviews) {
            if (categoryId == null) return
            requireActivity().let {
                val act = it as? AppCompatActivity
                if (act != null) {
                    when (contentType) {
                        "podcast" -> {
                            Navigator.openPodcastSubcategory(act, categoryId, categoryName)
                        }
                        "video" -> {
                            Navigator.openVideoSubcategory(act, categoryId, null)
                        }
                        else -> {
                            Navigator.openClientSubcategory(act, categoryId)
                        }
                    }
                }
            }
        } else {
            var pageTitle: String? = null
            if (contentType == "podcast") {
                pageTitle = resources.getString(R.string.content_nav_podcast)
            } else if (contentType == "video") {
                pageTitle = resources.getString(R.string.content_nav_video)
            } else if (contentType == "ebook") {
                pageTitle = resources.getString(R.string.content_nav_ebook)
            }
            requireActivity().let {
                val act = it as? AppCompatActivity
                if (act != null) {
                    Navigator.openCategory(act, contentType, pageTitle ?: "")
                }
            }
        }
    }

    override fun onSeeMoreCategory() {
        // Active users get the category list screen; anyone else is switched to the category tab
        // through libraryVm.
        if (UserSessionPrefs.isUserActive) {
            // open category list on library section
            val intent = Intent(requireContext(), ClientCategoryActivity::class.java)
            startActivity(intent)
        } else {
            // switch to category tab
            libraryVm.gotoCategoryTab()
        }
    }

    override fun onSeeMoreVideosCategory(categoryId: String?) {
    }

    /**
     * Works only on the AllContent section of the loaded list and returns if there is none. The
     * tapped id must be in that section, because first throws NoSuchElementException when nothing
     * matches.
     */
    override fun onAllContentsItemClicked(
        contentId: String,
        sharedView: View,
        contentType: String?
    ) {
        val allContents = libraryVm.clientOverviews.value?.find {
            it?.type == "AllContent"
        }?.contents ?: return

        val content = allContents.first { it?.contentId == contentId }
        if (content != null && isAdded) {
            // Locale.US keeps the case mapping independent of the device language. Any other type,
            // including null, opens video details.
            if (contentType?.uppercase(Locale.US) == "PODCAST") {
                val act = requireActivity() as? AppCompatActivity
                if (act != null) {
                    Navigator.openPodcastDetailsWithTransition(act, content, anchor = sharedView)
                }
            } else {
                val act = requireActivity() as? AppCompatActivity
                if (act != null) {
                    Navigator.openVideoDetailsWithTransition(act, content, anchor = sharedView)
                }
            }
        }
    }

    /**
     * Collects every content id of the section whose categoryId matches, in order. This happens as
     * a side effect of map, which runs over the whole list before find. For example, section [A,
     * B, C] tapped on B gives the list [A, B, C] and the content B. The content's license is
     * loaded as private before the flow starts, with ebook as the media type when none is set.
     */
    override fun onOverviewSingleStyleBookClicked(
        categoryId: String,
        contentId: String?,
        sharedView: View
    ) {
        val contentIdList = mutableListOf<String>()

        val homeSection = libraryVm.clientOverviews.value?.find { it?.categoryId == categoryId }
        val content = homeSection?.contents?.map {
            if (it?.contentId != null) {
                contentIdList.add(it.contentId!!)
            }
            it
        }?.find { it?.contentId == contentId }
        if (content != null) {
            contentDetailsVm.loadContent(
                contentId = content.contentId ?: "",
                mediaType = content.contentType ?: "ebook",
                availabilityType = AvailabilityType.PRIVATE,
                bibId = ""
            ) { content ->
                content.licenseType = "Private"
                startContentFlow(
                    fragment = this,
                    content = content,
                    etextIdList = contentIdList,
                    contentTag = sharedView,
                    detailsTagLauncher = detailsTagLauncher,
                    null
                )
            }
        }
    }

    /**
     * Uses the BestSeller section's contents directly, without loading license details. The id
     * list covers that whole section. A null contentId ignores the tap, and first throws if the id
     * is not in the section.
     */
    override fun onOverviewDoubleStyleBookClicked(
        contentId: String?,
        sharedView: View
    ) {
        if (contentId != null) {
            val contentIdList = mutableListOf<ContentModel?>()

            val contents = libraryVm.clientOverviews.value?.find { it?.type == "BestSeller" }?.contents
            contents?.let {
                contentIdList.addAll(it)
            }

            val content = contents?.first { it?.contentId == contentId }
            if (content != null) {
                startContentFlow(
                    fragment = this,
                    content = content,
                    etextIdList = contentIdList.map { it?.contentId }.filterNotNull().ifEmpty { null },
                    contentTag = sharedView,
                    detailsTagLauncher = detailsTagLauncher,
                    null
                )
            }
        }
    }

    /**
     * Maps the row's rentalStatus label to a LoanAction, defaulting to RENT. RENT falls into the
     * final branch and does nothing. The waiting position and queue size default to 1 for the
     * cancel message.
     */
    override fun onOverviewDoubleStyleButtonClicked(it: Book) {
        val loanStatus = LoanAction.BY_LABEL[it.rentalStatus] ?: LoanAction.RENT

        val waiting = it.waitingQueue ?: 1
        val queue = it.waitingAmount ?: 1

        when (loanStatus) {
            LoanAction.CONTINUE_READ -> {
                val etextId = it.contentId
                if (etextId != null) {
                    // Recorded before the add is requested, so the reload after a successful add
                    // reaches the rent branch.
                    rentContentId = etextId

                    val title = it.title ?: "-"
                    val period = it.rentalPeriod ?: 0L
                    val contentType = MediaType.BY_LABEL[it.contentType] ?: MediaType.EBOOK
                    val context = requireContext()
                    // The add is not run here; it is handed to the expiry dialog as its action.
                    // Title, period and media type default to "-", 0 and EBOOK.
                    val addBook = { bookDetailsVm.addLicense(etextId, AvailabilityType.PRIVATE) }
                    context.showExpiryDialog(title, period, contentType, addBook)
                }
            }
            LoanAction.LOAN_START -> {
                val etextId = it.contentId
                if (etextId != null) {
                    // Recorded before the request, so the reload after a successful answer reaches
                    // the booking branch.
                    bookingContentId = etextId

                    // create booking
                    bookDetailsVm.requestLicenseTransfer(etextId, AvailabilityType.PRIVATE)
                }
            }
            LoanAction.BOOKING_CANCEL -> {
                val context = requireContext()
                val title = getString(R.string.rental_waiting_cancel_title)
                val message = getString(R.string.rental_waiting_cancel_message, waiting, queue)
                val btnOk = getString(R.string.dialog_message_btn_ok)
                val btnCancel = getString(R.string.dialog_message_btn_cancel)
                // The message is formatted with the waiting position and queue size. The callback
                // records cancelBookingId before calling cancelWaiting, so the reload after the
                // loan answer reaches the cancel branch.
                DialogUtils.showConfirmDialog(
                    context = context,
                    title = title,
                    message = message,
                    positiveMessage = btnOk,
                    negativeMessage = btnCancel
                ) {
                    val contentId = it.contentId
                    if (contentId != null) {
                        this@ClientOverviewFragment.cancelBookingId = contentId

                        bookDetailsVm.cancelWaiting(contentId = contentId)
                    }
                }
            }
            else -> { }
        }
    }

    override fun onOverviewVideoItemClicked(
        it: ContentModel,
        sharedView: View
    ) {
        // Opens video details straight from the row's content, with no list lookup.
        val act = requireActivity() as? AppCompatActivity
        if (act != null) {
            Navigator.openVideoDetailsWithTransition(act, it, anchor = sharedView)
        }
    }

    /**
     * When the list has an AllContent section, the tapped row's categoryId selects the section.
     * Otherwise the first NewContent section whose contentType is podcast is used. Nothing opens
     * if the list or the section is missing; first throws if the section lacks the id.
     */
    override fun onOverviewPodcastItemClicked(
        contentId: String,
        sharedView: View,
        categoryId: String?
    ) {
        val podcastIds = mutableListOf<ContentModel?>()
        var podcastItem: ContentModel? = null

        libraryVm.clientOverviews.value?.let { result ->
            val clientOverviews = result.map { it?.type }.filterNotNull()

            val section = if (clientOverviews.contains("AllContent")) {
                // find podcast list by category
                result.find { it?.categoryId == categoryId }
            } else {
                // find podcast list by other sets
                result.find {
                    it?.type == "NewContent" && it?.contentType == "podcast"
                }
            }
            section?.contents?.let {
                podcastIds.addAll(it)
                podcastItem = it.first { item -> item?.contentId == contentId }
            }
        }

        // open podcast details
        if (podcastItem != null) {
            val act = requireActivity() as? AppCompatActivity
            if (act != null) {
                // podcastItem is a local var assigned inside a lambda, so the compiler cannot
                // smart-cast it and the non-null assertion is needed.
                Navigator.openPodcastDetailsWithTransition(act, podcastItem!!, anchor = sharedView)
            }
        }
    }

    /**
     * Does nothing when the authorization header is empty. The id list covers the NewContent
     * section. A content that already carries licenseType and rentalStatus starts the flow at
     * once; otherwise its details are loaded first. In both cases it is marked Private.
     */
    override fun onNewContentsSectionItemClicked(contentId: String?, sharedView: View) {
        val auth = SessionPrefs.getAuthorizationHeader()
        if (auth.isEmpty()) {
            // no action
        } else {
            val contentIdList = mutableListOf<String>()

            val allContents = libraryVm.clientOverviews.value?.find {
                it?.type == "NewContent"
            }?.contents
            allContents?.let {
                contentIdList.addAll(it.map { item -> item?.contentId }.filterNotNull())
            }
            val content = allContents?.find { it?.contentId == contentId }
            if (content != null) {
                if (content.licenseType != null && content.rentalStatus != null) {
                    content.licenseType = "Private"
                    startContentFlow(
                        fragment = this,
                        content = content,
                        etextIdList = contentIdList,
                        contentTag = sharedView,
                        detailsTagLauncher = detailsTagLauncher,
                        null
                    )
                } else {
                    // Here an unset media type falls back to an empty string, not to ebook as in
                    // the single-style handler.
                    contentDetailsVm.loadContent(
                        contentId = contentId ?: "",
                        mediaType = content.contentType ?: "",
                        availabilityType = AvailabilityType.PRIVATE,
                        bibId = ""
                    ) { content ->
                        content.licenseType = "Private"
                        startContentFlow(
                            fragment = this,
                            content = content,
                            etextIdList = contentIdList,
                            contentTag = sharedView,
                            detailsTagLauncher = detailsTagLauncher,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Follows the same steps as onNewContentsSectionItemClicked, but over the AllContent section.
     */
    override fun onAllContentsSectionItemClicked(contentId: String?, sharedView: View) {
        val auth = SessionPrefs.getAuthorizationHeader()
        if (auth.isEmpty()) {
            // no action
        } else {
            val contentIdList = mutableListOf<String>()

            val allContents = libraryVm.clientOverviews.value?.find {
                it?.type == "AllContent"
            }?.contents
            allContents?.let {
                contentIdList.addAll(it.map { item -> item?.contentId }.filterNotNull())
            }
            val content = allContents?.find { it?.contentId == contentId }
            if (content != null) {
                if (content.licenseType != null && content.rentalStatus != null) {
                    content.licenseType = "Private"

                    startContentFlow(
                        fragment = this,
                        content = content,
                        etextIdList = contentIdList,
                        contentTag = sharedView,
                        detailsTagLauncher = detailsTagLauncher,
                        null
                    )
                } else {
                    contentDetailsVm.loadContent(
                        contentId = contentId ?: "",
                        mediaType = content.contentType ?: "",
                        availabilityType = AvailabilityType.PRIVATE,
                        bibId = ""
                    ) { content ->
                        content.licenseType = "Private"
                        startContentFlow(
                            fragment = this,
                            content = content,
                            etextIdList = contentIdList,
                            contentTag = sharedView,
                            detailsTagLauncher = detailsTagLauncher,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Needs a non-empty id and an entry for it in the cached clientCategories map. Without one the
     * tap does nothing, and nothing is fetched.
     */
    override fun onSeeMore(
        categoryId: String?,
        pageTitle: String?,
        breadcrumb: String?
    ) {
        if (categoryId.isNullOrEmpty()) return

        libraryVm.clientCategories.value?.get(categoryId)?.let { response ->
            requireActivity().let {
                val act = it as? AppCompatActivity
                if (act != null) {
                    Navigator.openClientSubcategory(act, categoryId, response.data, breadcrumb)
                }
            }
        }
    }

    override fun onSeeMorePodcastsCategory(categoryId: String?, categoryName: String?) {
        if (categoryId == null) return

        requireActivity().let {
            val act = it as? AppCompatActivity
            if (act != null) {
                Navigator.openPodcastSubcategory(act, categoryId, categoryName)
            }
        }
    }

    /**
     * A null item list opens the screen with an empty ArrayList.
     */
    override fun onSeeMorePodcasts(title: String?, items: List<ContentModel>?) {
        requireActivity().let {
            val act = it as? AppCompatActivity
            if (act != null) {
                Navigator.openPodcastList(act, title, ArrayList(items.orEmpty()))
            }
        }
    }

    override fun onSeeMoreVideos(title: String?, items: List<ContentModel>?) {
        requireActivity().let {
            val act = it as? AppCompatActivity
            if (act != null) {
                Navigator.openVideoList(act, title, ArrayList(items.orEmpty()))
            }
        }
    }

    /**
     * Sets the add-book pending flag and reloads the list, so the observer can consume
     * rentContentId, then shows the saved message.
     */
    private fun onAddLicenseCompleted() {
        UserSessionPrefs.setAddBookPending(true)

        // reload available overviews
        libraryVm.listClientOverviews()

        showMessageRes(R.string.message_save_success)
    }

    /**
     * Reached on success from both the purchase and the loan observers. It reloads the list so the
     * booking id is consumed, and marks the rental state as changed.
     */
    private fun onBookingCompleted() {
        showMessageRes(R.string.rental_waiting_create_success)

        libraryVm.listClientOverviews()

        UserSessionPrefs.setRentalStateChanged(true)
    }

    /**
     * Reached when a successful loan answer is not WaitingListed. It reloads the list so
     * cancelBookingId is consumed.
     */
    private fun onBookingCanceled() {
        showMessageRes(R.string.rental_waiting_cancel_success)

        libraryVm.listClientOverviews()

        UserSessionPrefs.setRentalStateChanged(true)
    }

    /**
     * The pref_refresh_overview flag is reset before the reload, so one set flag causes one
     * reload. Every start also asks each visible BookTagView row to redraw its tag, whether or not
     * a reload happened.
     */
    override fun onStart() {
        super.onStart()

        val isRefreshOverview = UserSessionPrefs.getFlag("pref_refresh_overview")
        if (isRefreshOverview) {
            UserSessionPrefs.appPrefs.edit().putBoolean("pref_refresh_overview", false).apply()
            // get list client overviews information
            libraryVm.listClientOverviews()
        }
        // check book tag is updated
        val size = overviewAdapter.getItemCount()
        for (index in 0 until size) {
            val viewHolder = binding.listView.findViewHolderForAdapterPosition(index) as? BookTagView
            viewHolder?.displayBookTag()
        }
    }

    override fun onStop() {
        super.onStop()

        // Launched on the main dispatcher, so the clear runs after onStop has returned.
        bannerVm.viewModelScope.launch(Dispatchers.Main) { ClearClientBookDetailsAction(bannerVm).execute() }
    }

    companion object {
        /**
         * Creates the fragment with no arguments bundle.
         */
        fun newInstance(): ClientOverviewFragment {
            return ClientOverviewFragment()
        }

        // resultLauncher's callback for OverviewFragmentListener: a RESULT_OK reply goes to the
        // host's banner handler.
        @JvmStatic
        fun handleActivityResult(fragment: ClientOverviewFragment, result: androidx.activity.result.ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                fragment.bannerClickedIntentHandler.handleBannerSearchKeyword(result.data)
            }
        }
    }
}
