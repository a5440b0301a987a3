/*
 * Shows one publisher's books in a grid and opens a book's details when one is tapped. onCreate
 * seeds the local `books` list from intent extras: client books when the license type is PRIVATE,
 * otherwise a contents response whose entries are mapped to ContentModel. It copies that list into
 * the view model's list, observes its loading, response and client-book LiveData through handler
 * classes, and calls loadBooks for the next page when the response carries a lastEvaluatedKey.
 * Taps go through onPublisherBookClicked, which fetches license details first when the model lacks
 * them.
 */
package com.telvatix.elibrary.android.features.publisher

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.Navigator
import app.binding.ProgressListBinding as ActivityPublisherBooksBinding
import app.binding.ToolbarBinding
import app.bookdetails.ContentLicenseViewModel
import app.bookdetails.ViewModelFactory
import app.content.AvailabilityType
import app.dialog3.ThemeActivity
import app.files.UserSessionPrefs
import app.result.ResultCallback
import app.publisher.BookBackCallback
import app.publisher.BookClickListener
import app.publisher.BooksResponseHandler
import app.publisher.BooksScrollListener
import app.publisher.ClientBooksResponseHandler
import app.publisher.ListBooksByCreatorIdCoroutine
import app.publisher.ListClientBooksByCreatorIdCoroutine
import app.publisher.listFreeBooksCoroutine
import app.publisher.ProgressVisibilityHandler
import app.publisher.ProgressVisibilityLambda
import app.publisher.PublisherBooksAdapter
import app.publisher.PublisherBooksViewModel
import app.publisher.PublisherBooksViewModelFactory
import app.bookdetails.WindowInsetsListener
import app.result.StartActivityForResultContract
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.elibrary.android.model.response.GetClientBooksResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs

/**
 * Implements BookClickListener so the adapter, which receives this activity, can report taps to
 * onPublisherBookClicked.
 */
class PublisherBooksActivity : ThemeActivity(), BookClickListener {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPublisherBooksBinding
    lateinit var publisherVm: PublisherBooksViewModel
    private lateinit var booksAdapter: PublisherBooksAdapter
    /** The list's adapter under the name the result handlers use. */
    val publisherBooksAdapter: PublisherBooksAdapter get() = booksAdapter

    private var publisherName = ""
    private var clientBooks: GetClientBooksResponseModel.Data? = null
    private var contentsResponse: ContentsResponseModel? = null

    /**
     * Stays RENT when the "license-type" extra is missing or its label is not in BY_LABEL; it
     * picks the seeding branch in onCreate and the request in loadBooks.
     */
    private var licenseType = AvailabilityType.RENT
    /**
     * Taken from the first book's creatorId; stays empty when there are no books, and loadBooks
     * then sends the empty string.
     */
    private var creatorId = ""
    /**
     * This same list instance is handed to the adapter, and its contents are copied into the view
     * model's list.
     */
    private val books = ArrayList<ContentModel>()

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * which registerForActivityResult requires.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResultContract(), ResultCallback())

    private lateinit var detailsVm: ContentLicenseViewModel

    companion object {
        /**
         * Index of the book whose creatorId identifies the publisher.
         */
        const val INITIAL_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the cast throws ClassCastException if the layout root is not a
        // FrameLayout.
        val view = layoutInflater.inflate(R.layout.activity_publisher_books, null, false)
        val root = view as FrameLayout

        // A required child view that is absent fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required child is looked up by hand and fails fast through missingView, so the
        // binding is never built with a missing view.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            ?: throw missingView(R.id.progress_bar)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            ?: throw missingView(R.id.recycler_view)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            ?: throw missingView(R.id.toolbar)
        binding = ActivityPublisherBooksBinding(root, progressBar, recyclerView, ToolbarBinding.bind(toolbarView))
        setContentView(root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.toolbar), WindowInsetsListener())

        // Dark mode uses the fixed dark color; otherwise a saved primary color is used if present,
        // and Color.parseColor throws IllegalArgumentException on a string it cannot parse, while
        // an empty value falls back to toolbarBkColor.
        val toolbarColor = if (isDarkMode())
            ResourcesCompat.getColor(resources, R.color.toolbar_bk_dark, null)
        else SessionPrefs.getPreference("pref_color_primary").let {
            if (it.isNotEmpty()) Color.parseColor(it) else ResourcesCompat.getColor(resources, R.color.toolbarBkColor, null)
        }

        binding.toolbar.container.setBackgroundColor(toolbarColor)

        // With no extras, nothing is seeded and the toolbar title is left unset.
        intent?.extras?.run {
            getParcelableCompat(
                this,
                "publisher-client-books",
                GetClientBooksResponseModel.Data::class.java
            )?.let { clientBooks = it }

            getParcelableCompat(
                this,
                "publisher-books",
                ContentsResponseModel::class.java
            )?.let { contentsResponse = it }

            publisherName = getString("publisher-name") ?: ""
            getString("license-type")?.run {
                // A label not found in BY_LABEL leaves licenseType unchanged.
                AvailabilityType.BY_LABEL.values[this]?.let { licenseType = it }
            }

            // For PRIVATE, non-null entries are added as they are; for example ebooks [null, A]
            // gives books [A], and creatorId is read from the raw first entry, so it stays empty
            // here.
            if (licenseType == AvailabilityType.PRIVATE) clientBooks?.run {
                ebooks?.run {
                    for (elem in this) elem?.let { books.add(it) }
                    if (isNotEmpty()) getOrNull(INITIAL_INDEX)?.creatorId?.let {
                        this@PublisherBooksActivity.creatorId = it
                    }
                }

            } else contentsResponse?.run {
                ebooks?.run {
                    val list = ArrayList<ContentModel>()
                    for (elem in this) {
                        val model = elem?.mapToContentModel()
                        model?.let { list.add(it) }
                    }

                    books.addAll(list)
                    if (list.isNotEmpty()) {
                        list[INITIAL_INDEX].creatorId?.let { this@PublisherBooksActivity.creatorId = it }
                    }
                }
            }

            binding.toolbar.titleView.text = publisherName
        }

        binding.toolbar.backButton.setOnClickListener { finish() }
        onBackPressedDispatcher.addCallback(this, BookBackCallback(this))

        publisherVm = ViewModelProvider(this, PublisherBooksViewModelFactory()).get(PublisherBooksViewModel::class.java)
        // The seed is copied only when the view model's list already exists; if its value is null
        // nothing is copied.
        publisherVm.books.value?.run { addAll(books) }

        publisherVm.run {
            loading.observe(
                this@PublisherBooksActivity,
                Observer(
                    ProgressVisibilityHandler(
                        this@PublisherBooksActivity
                    )
                )
            )
            // Results for the non-private request and the private client-book request each go to
            // their own handler.
            response.observe(this@PublisherBooksActivity, Observer(BooksResponseHandler(this@PublisherBooksActivity)))
            clientBooks.observe(this@PublisherBooksActivity, Observer(ClientBooksResponseHandler(this@PublisherBooksActivity, 0)))
        }

        // Only a contents response with a lastEvaluatedKey starts a follow-up load; a PRIVATE
        // start that has client books but no contents response loads nothing here.
        contentsResponse?.run {
            lastEvaluatedKey?.let { loadBooks(it) }
        }

        // Observes the details view model's loading flag, which changes while loadContent in
        // onPublisherBookClicked runs.
        detailsVm = ViewModelProvider(this, ViewModelFactory()).get(ContentLicenseViewModel::class.java)
        detailsVm.loading.observe(
            getLifeCycleOwner(),
            Observer(
                ProgressVisibilityLambda(
                    this,
                    0
                )
            )
        )

        // Read from resources, so the column count can differ by device configuration.
        val columnCount = resources.getInteger(R.integer.books_column_count)
        // Receives the activity's `books` list, not the view model's list.
        booksAdapter =
            PublisherBooksAdapter(@Suppress("UNCHECKED_CAST") (books as MutableList<ContentModel?>), this@PublisherBooksActivity)
        binding.recyclerView.run {
            adapter = booksAdapter
            layoutManager = GridLayoutManager(this@PublisherBooksActivity, columnCount)
            // The scroll listener receives both the list and this activity.
            addOnScrollListener(
                BooksScrollListener(
                    binding.recyclerView,
                    this@PublisherBooksActivity
                )
            )
        }
    }

    /**
     * Looks the book up in the view model's list and returns quietly if the list is null or no
     * entry has this contentId.
     */
    override fun onPublisherBookClicked(contentId: String?, view: View) {
        val list = publisherVm.books.value ?: return
        // Every known contentId is passed to the details screen, or null when there is none.
        val audios = list.mapNotNull { it?.contentId }.ifEmpty { null }
        val model = list.find { it?.contentId == contentId } ?: return

        // When license or rental status is missing, details are loaded first and navigation
        // happens in the callback with the loaded model; otherwise the stored model is opened
        // directly.
        if (model.licenseType == null || model.rentalStatus == null) {
            detailsVm.loadContent(
                model.contentId ?: "",
                model.contentType ?: "",
                AvailabilityType.BY_LABEL.values[model.licenseType!!] ?: AvailabilityType.RENT,
                ""
            ) {
                Navigator.openContentDetailsDefaults(
                    this,
                    it,
                    audios,
                    view,
                    activityLauncher,
                    16
                )
            }
        } else Navigator.openContentDetailsDefaults(
            this,
            model,
            audios,
            view,
            activityLauncher,
            16
        )
    }

    /**
     * Starts fetching more books for creatorId on the IO dispatcher in the view model's scope, so
     * the work is cancelled when the view model is cleared; hashKey is passed only in the default
     * branch.
     */
    fun loadBooks(hashKey: String) {
        when (licenseType) {
            AvailabilityType.PRIVATE -> {
                // The PRIVATE fetch runs only for subscribed users and is the only branch that
                // sets loading to true before launching.
                if (UserSessionPrefs.isUserSubscribed) {
                    publisherVm.loading.value = true
                    publisherVm.viewModelScope.launch(
                        Dispatchers.IO,
                        block = { ListClientBooksByCreatorIdCoroutine(creatorId, publisherVm).invokeSuspend() }
                    )
                }
            }

            AvailabilityType.FREE -> {
                publisherVm.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { listFreeBooksCoroutine(creatorId, publisherVm) }
                )
            }

            else -> {
                publisherVm.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { ListBooksByCreatorIdCoroutine(creatorId, hashKey, publisherVm).invokeSuspend() }
                )
            }
        }
    }
}
