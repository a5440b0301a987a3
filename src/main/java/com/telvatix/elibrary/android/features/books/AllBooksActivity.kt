/*
 * Shows a grid of books passed in through the launching intent and loads further pages into the
 * same list. onCreate reads the licence type and the bundled response from the extras, copies its
 * ebooks into items (the adapter's data) and into the view model's contents, and seeds lastKey. It
 * then binds each LiveData result to a handler object and attaches a scroll listener. The
 * companion's requestBooks extension chooses the view-model call for the next page from the
 * licence type, the token, the preview flag and the filter ids, so it depends on onCreate having
 * filled those fields first.
 */
package com.telvatix.elibrary.android.features.books

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog3.ThemeActivity
import app.books.AllBooksBackHandler
import app.library.listeners.BottomInsetListener
import app.books.AllBooksLoadingVisibility
import app.books.AllBooksModelHandler
import app.books.AllBooksProgressVisibility
import app.books.AllBooksResponseHandler
import app.books.AllBooksViewModel
import app.books.AllBooksViewModelFactory
import app.books.BookActionHandler
import app.books.BooksScrollListener
import app.books.ResponseDispatchHandler
import app.books.VideoDetailsDispatchHandler
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.databinding.ActivityAllBooksBinding
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import app.content.AvailabilityType
import app.filter.ResultCallback
import app.library.listeners.TopInsetListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners.PdfBooksCallback
import app.login.BackOrClearClickListener
import app.login.UiEventHandler
import app.activity.Navigator
import app.files.UserSessionPrefs
import app.publisher.BookClickListener
import app.publisher.PublisherBooksAdapter
import app.ui.getParcelableCompat
import app.ui.isDarkMode

class AllBooksActivity : ThemeActivity(), BookClickListener {

    lateinit var binding: ActivityAllBooksBinding
    lateinit var allBooksVm: AllBooksViewModel
    /**
     * Stays null until onCreate creates the adapter, so reading allBooksAdapter before that point
     * throws.
     */
    private var adapter: PublisherBooksAdapter? = null
    /** The list's adapter under the name the result handlers use; set in onCreate. */
    val allBooksAdapter: PublisherBooksAdapter get() = adapter!!

    /**
     * Only one of these two is filled: bibResponse for BIBLIOGRAPHY and EQUIPMENT,
     * contentsResponse for every other licence type.
     */
    private var contentsResponse: ContentsResponseModel? = null
    private var bibResponse: BibResponseModel? = null
    private var clientPrefix: String? = null
    /**
     * When true, rent and free paging use the public listing calls, bibliography and equipment
     * paging does nothing, and taps do not open details.
     */
    private var isPreview = false
    /**
     * Nullable because a null ebook maps to a null entry here; the same entries, minus nulls, seed
     * the view model's contents.
     */
    private val items = mutableListOf<ContentModel?>()

    /**
     * These "" defaults survive only when there are no extras, since getString returns null for a
     * missing key and overwrites them.
     */
    private var titleBib: String? = ""
    private var segment: String? = ""
    /**
     * Stays RENT when the "license-type" extra is missing or its label is not in BY_LABEL.
     */
    private var licenseType = AvailabilityType.RENT
    /**
     * requestBooks tests these ids with null checks, so a null id skips its branch while an empty
     * string still selects it (except tagBibId under EQUIPMENT).
     */
    private var tagBibId: String? = ""
    private var writerId: String? = ""
    private var publisherId: String? = ""
    private var deweyType: String? = ""
    private var deweyNumber: String? = ""
    private var categoryId: String? = ""
    private var subcategoryId: String? = ""
    private var isBibDeweyCategorySection: Boolean = false
    private var isCategory: Boolean = false

    /**
     * getResources needs the activity attached to a context, which does not hold at construction,
     * so lazy defers the lookup to first use in onCreate.
     */
    private val rentTitle by lazy { getResources().getString(R.string.all_available_rent_books) }
    private val bibTitle by lazy { getResources().getString(R.string.all_libraries) }

    /**
     * The order is required: extras set licenseType and items before the title, view-model seeding
     * and adapter creation read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAllBooksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar.root, TopInsetListener())
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.books_container),
            BottomInsetListener()
        )

        // Without extras every field keeps its default, so the grid starts empty with the RENT
        // title.
        intent?.extras
            ?.let {

                // Example: "license-type" absent or an unknown label leaves RENT, which later
                // selects rentTitle and the rent paging branch.
                it.getString("license-type")?.let { licenseType ->
                    AvailabilityType.BY_LABEL[licenseType]?.let {
                        this.licenseType = it
                    }
                }

                // The "all-books" parcelable is read as BibResponseModel for EQUIPMENT and
                // BIBLIOGRAPHY and as ContentsResponseModel for anything else.
                when (licenseType) {
                    AvailabilityType.EQUIPMENT, AvailabilityType.BIBLIOGRAPHY -> {
                        getParcelableCompat(
                            bundle = it,
                            key = "all-books",
                            type = BibResponseModel::class.java
                        )?.let {
                            bibResponse = it
                        }
                        bibResponse?.ebooks?.let {
                            // Clearing first keeps items equal to exactly this response's ebooks,
                            // in their order.
                            items.clear()
                            items.addAll(it.map { it?.mapToContentModel() })
                        }
                    }

                    else -> {
                        getParcelableCompat(
                            bundle = it,
                            key = "all-books",
                            type = ContentsResponseModel::class.java
                        )?.let {
                            contentsResponse = it
                        }
                        contentsResponse?.ebooks?.let {
                            items.clear()
                            items.addAll(it.map { it?.mapToContentModel() })
                        }
                    }
                }

                // clientPrefix is passed to the public listing calls when the user is logged out
                // or previewing.
                clientPrefix = it.getString("client-prefix")
                isPreview = it.getBoolean("key-preview")

                titleBib = it.getString("key-titleBib")
                segment = it.getString("key-segment")
                tagBibId = it.getString("key-tag-bib-id")
                writerId = it.getString("key-writer-id")
                publisherId = it.getString("key-publisher-id")
                deweyType = it.getString("key-dewey-type")
                deweyNumber = it.getString("key-dewey-number")
                categoryId = it.getString("key-category-id")
                subcategoryId = it.getString("key-subcategory-id")
                // Tells requestBooks to load dewey category pages instead of the tag, writer,
                // publisher and category chain.
                isBibDeweyCategorySection =
                    it.getBoolean("key-is-bib-dewey-category-section")
                isCategory = it.getBoolean("key-is-category")
                it.getBoolean("key-is-subcategory")
            }

        // Dark mode always uses dark_primary; otherwise a non-empty saved preference must be a
        // colour string Color.parseColor accepts, and an empty one falls back to colorPrimary.
        val StatusBarColor = if (this.isDarkMode()) {
            ResourcesCompat.getColor(resources, R.color.dark_primary, null)
        } else {
            val SavedColor = session.prefs.SessionPrefs.getPreference("pref_color_primary")
            if (SavedColor.isNotEmpty())
                Color.parseColor(SavedColor)
            else
                ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
        }
        binding.toolbar.container.setBackgroundColor(StatusBarColor)

        // Bibliography and equipment screens show the titleBib extra, which can be null; every
        // type besides RENT, BIBLIOGRAPHY and EQUIPMENT shows bibTitle.
        when (licenseType) {
            AvailabilityType.RENT -> binding.toolbar.titleView.text = rentTitle
            AvailabilityType.BIBLIOGRAPHY, AvailabilityType.EQUIPMENT -> binding.toolbar.titleView.text =
                titleBib
            else -> binding.toolbar.titleView.text = bibTitle
        }

        binding.toolbar.backButton.setOnClickListener(BackOrClearClickListener(this, 1))

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, AllBooksBackHandler(this))

        // ViewModelProvider hands back the same view model for this activity across configuration
        // changes.
        allBooksVm = ViewModelProvider(this, AllBooksViewModelFactory())
            .get(AllBooksViewModel::class.java)
        // Observers bound to this activity only receive values while it is at least started.
        allBooksVm.loading.observe(this, Observer(AllBooksProgressVisibility(this)::invoke))
        allBooksVm.tagLoading.observe(this, Observer(AllBooksLoadingVisibility(this)::invoke))
        allBooksVm.allContentsResult.observe(this, Observer(PdfBooksCallback(this, 1)))
        allBooksVm.newContentsResult.observe(this, Observer(AllBooksResponseHandler(this)::invoke))
        allBooksVm.bibsResult.observe(this, Observer(ResultCallback(this, 1)))
        allBooksVm.tagItemsResult.observe(this, Observer(ResponseDispatchHandler(this, DEFAULT_CODE)::invoke))
        allBooksVm.newBibsResult.observe(this, Observer(AllBooksModelHandler(this)::invoke))
        allBooksVm.rentableBibsResult.observe(this, Observer(VideoDetailsDispatchHandler(this, DEFAULT_CODE)::invoke))
        allBooksVm.allBibsResult.observe(this, Observer(AllBooksModelHandler(this)::invoke))
        allBooksVm.featuredBibsResult.observe(this, Observer(UiEventHandler(this, 2)))
        allBooksVm.extraBibsResult.observe(this, Observer(BookActionHandler(this, DEFAULT_CODE)))

        // filterNotNull means contents can hold fewer entries than items when the response had
        // null ebooks.
        allBooksVm.contents.value = mutableListOf()
        allBooksVm.contents.value?.addAll(items.filterNotNull())

        // A response without lastEvaluatedKey leaves lastKey unchanged.
        when (licenseType) {
            AvailabilityType.BIBLIOGRAPHY,
            AvailabilityType.EQUIPMENT -> bibResponse?.lastEvaluatedKey?.let { allBooksVm.lastKey.value = it }
            else -> contentsResponse?.lastEvaluatedKey?.let { allBooksVm.lastKey.value = it }
        }

        // Read from resources so the column count can vary by configuration.
        val spanCount =
            resources.getInteger(R.integer.book_column_span_count)

        // Built after items is filled so the first layout already shows the passed-in books.
        adapter = PublisherBooksAdapter(items, this)
        binding.recyclerView.apply {
            this.adapter = this@AllBooksActivity.adapter
            this.layoutManager = GridLayoutManager(this@AllBooksActivity, spanCount)
            this.addOnScrollListener(BooksScrollListener(this, this@AllBooksActivity))
        }
    }

    /**
     * Opens details only for a logged-in, non-preview user whose tapped id matches an entry in
     * contents.
     */
    override fun onPublisherBookClicked(
        bookId: String?,
        CoverView: View
    ) {
        if (!isPreview && UserSessionPrefs.getToken()
                .isNotEmpty()
        ) {
            // Example: contents [A bibliography with uid "u1" and contentId "c1", B ebook "c2"]
            // gives BookIds ["u1","c2"] and CorpusIds ["c1","c2"]; tapping "u1" selects A.
            val BookIds = allBooksVm.contents.value?.mapNotNull {

                when (it?.contentType) {
                    "bibliography" -> it?.bibliographyUID
                    else -> it?.contentId
                }
            }
            val CorpusIds = allBooksVm.contents.value?.mapNotNull { it?.contentId }
            // The id is compared the same way BookIds is built, so bibliography entries match on
            // bibliographyUID rather than contentId.
            val SelectedBookModel = allBooksVm.contents.value?.find {
                bookId == when (it?.contentType) {
                    "bibliography" -> it?.bibliographyUID
                    else -> it?.contentId
                }
            }

            // No match leaves the tap without effect.
            SelectedBookModel?.let {

                Navigator.openBookDetails(
                    mainActivity = this,
                    contentModel = SelectedBookModel,
                    presetContentIds = BookIds,
                    coverImage = CoverView,
                    licenseType = licenseType,
                    bibItemIds = CorpusIds
                )
            }
        }
    }

    companion object {

        /**
         * Passed as the code argument to several of the result handlers bound in onCreate.
         */
        const val DEFAULT_CODE = 0

        // Loads the page after pageKey for the current licence type.
        fun AllBooksActivity.requestBooks(
            pageKey: String
        ) {
            when (licenseType) {
                // A logged-out or preview user gets the public listing on Dispatchers.IO;
                // otherwise requestBooks runs on viewModelScope's default dispatcher. Either call
                // is skipped while loading is true, and a null loading counts as not loading.
                AvailabilityType.RENT -> {
                    if (
                        UserSessionPrefs.getToken().isEmpty() ||
                        isPreview
                    ) {
                        if (allBooksVm.loading.value != true) {
                            allBooksVm.viewModelScope.launch(Dispatchers.IO) {
                                allBooksVm.listPublicBooks(betaSiteOrAppName = clientPrefix, pageKey = pageKey)
                            }
                        }
                    } else {
                        if (allBooksVm.loading.value != true) {
                            allBooksVm.viewModelScope.launch {
                                allBooksVm.requestBooks(pageKey = pageKey)
                            }
                        }
                    }
                }
                AvailabilityType.BIBLIOGRAPHY -> {
                    // Without a token, or in preview, a bibliography screen loads no further
                    // pages.
                    if (
                        UserSessionPrefs.getToken().isNotEmpty() &&
                        isPreview.not()
                    ) {
                        if (isBibDeweyCategorySection.not()) {

                            // Ids are tried in order: tag, writer, publisher, category, then
                            // segment. A writer, publisher or category branch always ends the
                            // chain, since its block ends in an if statement of type Unit, even
                            // when tagLoading skips the launch.
                            tagBibId?.let {
                                allBooksVm.listSpecificTagBooks(
                                    tagId = it,
                                    pageKey = pageKey,
                                    bibType = "bibliography"
                                )
                            } ?: writerId?.let {
                                if (allBooksVm.tagLoading.value != true) {
                                    allBooksVm.viewModelScope.launch(Dispatchers.IO) {
                                        allBooksVm.listAllWriterBooks(
                                            writerId = it,
                                            pageKey = pageKey
                                        )
                                    }
                                }
                            } ?: publisherId?.let {
                                if (allBooksVm.tagLoading.value != true) {
                                    allBooksVm.viewModelScope.launch(Dispatchers.IO) {
                                        allBooksVm.listAllPublisherBooks(
                                            publisherId = it,
                                            pageKey = pageKey
                                        )
                                    }
                                }
                            } ?: categoryId?.let {
                                if (allBooksVm.tagLoading.value != true) {
                                    allBooksVm.viewModelScope.launch(Dispatchers.IO) {
                                        allBooksVm.listAllCategoryBooks(
                                            deweyType = deweyType,
                                            deweyNumber = deweyNumber,
                                            categoryId = it,
                                            pageKey = pageKey
                                        )
                                    }
                                }
                            } ?: run {
                                // Runs only when tagBibId, writerId, publisherId and categoryId
                                // are all null; unlike the id branches it is called directly
                                // without a tagLoading check.
                                allBooksVm.listBibs(
                                    type = segment,
                                    pageKey = pageKey,
                                    rentalType = "bibliography"
                                )
                            }
                        } else {
                            // Dewey sections ignore every id and page by deweyType and
                            // deweyNumber.
                            if (allBooksVm.tagLoading.value != true) {
                                allBooksVm.viewModelScope.launch(Dispatchers.IO) {
                                    allBooksVm.listDeweyCategoryBooks(
                                        type = deweyType,
                                        number = deweyNumber,
                                        pageKey = pageKey
                                    )
                                }
                            }
                        }
                    }
                }
                AvailabilityType.EQUIPMENT -> {
                    if (
                        UserSessionPrefs.getToken().isNotEmpty() &&
                        isPreview.not()
                    ) {

                        // Unlike the bibliography branch, an empty tagBibId does not count here,
                        // so "" falls through to the segment or category listing.
                        if (!tagBibId.isNullOrEmpty()) {
                            tagBibId?.let {
                                allBooksVm.listSpecificTagBooks(
                                    tagId = it,
                                    pageKey = pageKey,
                                    bibType = "equipment"
                                )
                            }
                        } else if (isCategory.not()) {
                            allBooksVm.listBibs(
                                type = segment,
                                pageKey = pageKey,
                                rentalType = "equipment"
                            )
                        } else {
                            // Category paging for equipment also passes subcategoryId, which may
                            // be null, and only starts when tagLoading is not true.
                            if (allBooksVm.tagLoading.value != true) {
                                allBooksVm.viewModelScope.launch(Dispatchers.IO) {
                                    allBooksVm.listEquipmentCategoryBooks(
                                        categoryId = categoryId,
                                        pageKey = pageKey,
                                        subCategoryId = subcategoryId
                                    )
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Every type besides RENT, BIBLIOGRAPHY and EQUIPMENT pages free books, with
                    // the same public or signed-in split and loading guard as RENT.
                    if (
                        UserSessionPrefs.getToken().isEmpty() ||
                        isPreview
                    ) {
                        if (allBooksVm.loading.value != true) {
                            allBooksVm.viewModelScope.launch(Dispatchers.IO) {
                                allBooksVm.listPublicFreeBooks(betaSiteOrAppName = clientPrefix, pageKey = pageKey)
                            }
                        }
                    } else {
                        if (allBooksVm.loading.value != true) {
                            allBooksVm.viewModelScope.launch {
                                allBooksVm.requestFreeBooks(pageKey = pageKey)
                            }
                        }
                    }
                }
            }
        }
    }
}
