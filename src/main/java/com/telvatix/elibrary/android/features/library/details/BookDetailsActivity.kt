/*
 * Shows one content item's details and a horizontal pager over a list of related content, both
 * driven by the intent extras and by several view-model observers. onCreate reads the content, the
 * preset ID lists, the transition name and the license type from the extras. It then wires the
 * observers, colours the toolbar and fills the detail views through bindDetails and
 * configureLayout. It sets up the pager either at once or after the shared element transition
 * ends. The listener callbacks (showDialog, openEpisode, openPodcast, openShared, showError) start
 * view-model loads, open further detail screens or swap the detail scroll view for the pager. They
 * share the content, licenseType and ID fields that these callbacks store.
 */
package com.telvatix.elibrary.android.features.library.details

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.binding.PagerScreenBinding
import app.bookdetails.BooksByCreatorCoroutine
import app.bookdetails.CategoryCallback
import app.bookdetails.CategoryFilterCallback
import app.bookdetails.clientBooksByCreatorIdFetch
import app.bookdetails.ClientCategoryCallback
import app.bookdetails.DetailsViewModelFactory
import app.bookdetails.FetchFreeBooksByCreator
import app.bookdetails.PodcastActionListener
import app.bookdetails.PodcastPagerAdapter
import app.bookdetails.PublisherBooksCallback
import app.bookdetails.ScalePageTransformer
import app.bookdetails.switchToFragment
import app.books.BookActionHandler
import app.content.AvailabilityType
import app.content.LoanAction
import app.contents.ContentListViewModel
import app.contents.ViewModelFactory
import app.dialog3.ThemeActivity
import app.files.UserSessionPrefs
import app.login.PaddingInsetsListener
import app.login.UiEventHandler
import app.modules.ModuleProvider
import app.rental.RentalButtonStyler
import app.ui.addSharedElementEndListener
import app.ui.capitalizeFirst
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import app.ui.loadThumbnail
import app.ui.parseHexColor
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.client.category.equipment.EquipmentActivityClickListener
import com.telvatix.elibrary.android.features.library.client.category.equipment.EquipmentCategoryCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs
import settings.SettingsCallback
import viewutils.ViewHelper

/**
 * Activity that displays the details of a book.
 *
 * This activity handles the display of book information including cover image,
 * title, author and rental information, and shows a pager over the preset
 * content list.
 */
class BookDetailsActivity : ThemeActivity(), PodcastActionListener {
    /**
     * Set to the bibId passed to openPodcast each time it is called; starts empty.
     */
    var currentName = ""

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity reaches STARTED as the result API requires. openShared passes it on when
     * opening another details screen.
     */
    val intentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            EquipmentCategoryCallbacks()
        )

    /**
     * Filled from the "key-content-details" extra in onCreate; while it is null, bindDetails does
     * nothing and setupPager has no target ID, so the pager opens at position 0.
     */
    var content: ContentModel? = null
    /**
     * Stays RENT unless the "license-type" extra names a label found in AvailabilityType.BY_LABEL.
     */
    var licenseType: AvailabilityType = AvailabilityType.RENT
    /**
     * Overwritten on every showDialog call, including with null.
     */
    var selectedSourceId: String? = null

    /** Content IDs and bibliography item IDs shown in the pager. */
    private var presetContentIds: ArrayList<String>? = null
    /**
     * When non-empty, this list decides the pager's start position instead of presetContentIds
     * (see setupPager).
     */
    private var presetBibItemIds: ArrayList<String>? = null

    /**
     * Assigned in onCreate before bindDetails runs; bindDetails reads its sampleLicenses, so an
     * earlier call would throw UninitializedPropertyAccessException.
     */
    lateinit var bookDetailsViewModel: BookDetailsViewModel

    /**
     * Sets up the pager over the preset content IDs and moves it to the current content.
     */
    fun setupPager() {

        // With a null or empty ID list the method returns before touching the progress bar or the
        // pager.
        val ids = presetContentIds?.takeIf { it.isNotEmpty() } ?: return

        // The progress bar stays visible until showError receives the shown content's ID and hides
        // it again.
        binding.progress.visibility = View.VISIBLE

        // A bibliography is located in the ID list by its bibliographyUID, anything else by its
        // contentId.
        val targetContentId = if (content?.contentType == "bibliography") {
            content?.bibliographyUID
        } else {
            content?.contentId
        }

        // indexOfFirst gives -1 when the target is absent (or null); the clamp further down turns
        // that into page 0.
        val preset1 = ids.indexOfFirst { it == targetContentId }
        // This looks up the item's contentId in the bibliography item list; it is null only when
        // that list is null.
        val preset2 = presetBibItemIds?.indexOfFirst { it == content?.contentId }

        val pager = binding.pager

        // The pager is kept invisible while the adapter and start page are set; showError makes it
        // visible.
        pager.visibility = View.INVISIBLE

        val transformer = ScalePageTransformer()
        // Converts OVERLAP_DP to pixels with rounding, e.g. density 2.0 gives 180 * 2.0 + 0.5 =
        // 360.5, truncated to 360 px; density 1.5 gives 270.
        val overlap = (OVERLAP_DP * resources.displayMetrics.density + 0.5f).toInt()
        transformer.translationFactor = overlap

        pager.setPageTransformer(transformer)

        // Keeps three pages on each side of the current one attached rather than recreated on
        // scroll.
        pager.offscreenPageLimit = 3

        // The adapter receives the cover view's transition name, which onCreate may already have
        // replaced with the one from the extras.
        val adapter = PodcastPagerAdapter(
            fm = supportFragmentManager,
            lifecycle = lifecycle,
            contentIds = ids,
            bibItemIds = presetBibItemIds,
            licenseType = licenseType,
            transition = binding.tabs.imageViewTwo.transitionName
        )

        pager.adapter = adapter

        // Uses preset2 when the bibliography item list is non-empty, which guarantees it is
        // non-null, and preset1 otherwise. The result is clamped to at least 0, so a missing match
        // (-1) starts at page 0.
        val offset = 0.coerceAtLeast(
            (if (!presetBibItemIds.isNullOrEmpty()) preset2 else preset1)!!
        )

        // Jumps straight to the start page without a scroll animation.
        pager.setCurrentItem(
            offset,
            false
        )

    }

    var freeContentId: String = ""
    var freeTitle: String = ""
    var privateContentId: String? = null


    /**
     * Configures the initial layout visibility and UI states.
     */
    private fun configureLayout() {

        // Title overlay for a bibliography without cover, thumbnail otherwise
        if (content?.coverImage.isNullOrEmpty() && content?.licenseType == "Bibliography") {
            // This branch runs only for a "Bibliography" license with a null or empty cover. It
            // builds a text cover instead: title, author and a background in the Dewey colour.
            binding.tabs.subtitleText.text = content?.title
            // deweyColor has to be a colour string Color.parseColor accepts here; otherwise the
            // call throws.
            binding.tabs.subtitleText.setTextColor(Color.parseColor(content?.deweyColor))
            binding.tabs.titleText.text = content?.authorName
            binding.tabs.linearLayoutTwo.setBackgroundColor(Color.parseColor(content?.deweyColor))
            binding.tabs.imageViewTwo.visibility = View.GONE
            binding.tabs.frameLayout.visibility = View.VISIBLE
            // Only a "Set" bibliography with a volume shows the volume badge; every other case
            // hides it.
            if (content?.bibliographyType == "Set" && content?.volume != null) {
                binding.tabs.headerAppText.text = content?.volume.toString()
                val color = Color.parseColor(content?.deweyColor)
                binding.tabs.headerAppText.setTextColor(color)
                // mutate() gives this view its own drawable, so changing the stroke does not alter
                // other views sharing the same background resource.
                val background = binding.tabs.headerAppText.background.mutate() as GradientDrawable
                // The stroke is 1 dp in pixels, e.g. 3 px at density 3.0; toInt truncates, so
                // density 0.75 gives 0.
                background.setStroke((1 * resources.displayMetrics.density).toInt(), color)
                binding.tabs.headerAppText.visibility = View.VISIBLE
            } else {
                binding.tabs.headerAppText.visibility = View.GONE
            }
        } else {
            // Reached when a cover exists or the license is not "Bibliography"; a null cover loads
            // nothing but still shows the image view.
            val coverImage = content?.coverImage
            if (coverImage != null) {

                binding.tabs.imageViewTwo.loadThumbnail(coverImage)
            }
            binding.tabs.frameLayout.visibility = View.GONE
            binding.tabs.imageViewTwo.visibility = View.VISIBLE
        }

    }


    lateinit var binding: PagerScreenBinding

    /**
     * Initializes the activity and sets up the pager to display book details.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window insets on contentLayout are handled by PaddingInsetsListener(3).
        super.onCreate(savedInstanceState)

        binding = PagerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.contentLayout),
            PaddingInsetsListener(3)
        )

        var transitionName: String? = null

        // With no extras, content stays null, the ID lists stay null and licenseType keeps RENT.
        intent?.extras?.let { extras ->
            content = extras.getParcelableCompat(
                "key-content-details",
                ContentModel::class.java
            )

            presetContentIds = extras.getStringArrayList("key-preset-content-ids")
            presetBibItemIds = extras.getStringArrayList("key-preset-content-bib-item-ids")

            // TRANSITION NAME PINNING
            val name = extras.getString("book-transition-name")
            // Kept outside the extras block because it later decides whether setupPager waits for
            // the transition.
            transitionName = name
            if (name != null) {
                binding.tabs.imageViewTwo.transitionName = name
            }

            val licenseName = extras.getString("license-type")
            val type = licenseName?.let { AvailabilityType.BY_LABEL[it] }
            if (type != null) {
                licenseType = type
            }
        }

        // Each LiveData is observed with this activity as lifecycle owner, so callbacks stop when
        // it is destroyed.
        ViewModelProvider(
            this,
            ViewModelFactory()
        )[ContentListViewModel::class.java].contents
            .observe(this, SettingsCallback(this, 1))

        val detailsViewModel = ViewModelProvider(
            this,
            DetailsViewModelFactory()
        )[BookDetailsViewModel::class.java]

        detailsViewModel.clientCategoryResponse
            .observe(this, ClientCategoryCallback(this))
        detailsViewModel.categoryResponse
            .observe(this, CategoryCallback(this))
        detailsViewModel.categoryListResponse
            .observe(this, CategoryFilterCallback(this))
        detailsViewModel.contentsResponse
            .observe(this, UiEventHandler(this, 3))
        detailsViewModel.clientBooksResponse
            .observe(
                this,
                PublisherBooksCallback(
                    this
                )
            )
       detailsViewModel.sampleLicenses.observe(this, BookActionHandler(this, 1))


        // Must stay before bindDetails below, which reads bookDetailsViewModel.
        this.bookDetailsViewModel = detailsViewModel


        // In dark mode the toolbar always uses the fixed light surface colour. Otherwise it uses
        // the stored "pref_color_primary", falling back to that same colour when the preference is
        // empty. A non-empty value must be parseable, or parseColor throws.
        val color = if ((this@BookDetailsActivity).isDarkMode()) {
            ResourcesCompat.getColor(
                resources,
                R.color.surface_container_lowest_light,
                null
            )
        } else {
            (SessionPrefs.getPreference("pref_color_primary")
                .takeIf { it.isNotEmpty() }
                ?.let { Color.parseColor(it) }
                ?: ResourcesCompat.getColor(
                    resources,
                    R.color.surface_container_lowest_light,
                    null
                ))
        }
        binding.controller.container.setBackgroundColor(color)

        binding.controller.titleView.text = getString(R.string.details_activity_title)

        bindDetails()
        // The file-type icon set in bindDetails is hidden right after binding.
        binding.tabs.imageViewThree.visibility = View.INVISIBLE

        // Wait for the shared element transition before setting up the pager
        if (transitionName != null) {
            // When a transition name was passed, the pager is built only once the shared element
            // transition ends. Without one, it is built at once.
            addSharedElementEndListener { setupPager() }
        } else {
            setupPager()
        }

        binding.controller.backButton.setOnClickListener(EquipmentActivityClickListener(this, 1))

    }

    /**
     * Binds the content data to the UI elements and updates the state of the action button.
     */
    fun bindDetails() {

        // With no content the whole method is skipped, leaving the layout's default views.
        content?.let { content ->

            // Hide playlist for bibliography and equipment
            if (content.contentType == "bibliography" ||
                content.contentType == "equipment"
            ) {


                // Hiding the section is one-way: for other types the method never sets it back to
                // visible.
                binding.tabs.linearLayoutSeven.visibility = View.GONE
            }
            configureLayout()


            val authorName = content.authorName
            if (authorName != null) {

                binding.tabs.badgeText.text = authorName.trim()
            }

            val title = content.title
            if (title != null) {

                binding.tabs.labelText.text = title.trim()
            }



            val statusKey = content.rentalStatus
            if (statusKey != null) {
                // A missing queue value is passed as "1", and an unknown rental status falls back
                // to LoanAction.RENT.
                val queue = content.waitingQueue?.toString() ?: "1"
                val action = LoanAction.BY_LABEL[statusKey] ?: LoanAction.RENT
                ModuleProvider.bindRentButton(
                    binding.tabs.buttonSecond,
                    action, queue
                )
            }
            val fileType = content.fileType
            ViewHelper.setFileTypeIcon(binding.tabs.imageViewThree, fileType)

            // Find rent details
            val remainNum = content.remainConcurrent?.coerceAtLeast(0) ?: 0
            val onColorVal = SessionPrefs.getPreference("pref_color_on_disable").parseHexColor() ?: Color.WHITE

            // The colour depends on dark mode: 50% black when dark, 40% black otherwise.
            var inactiveTextColor = if (this.isDarkMode()) ResourcesCompat.getColor(resources, R.color.black_50_percent, null) else ResourcesCompat.getColor(resources, R.color.black_40_percent, null)


            // Find rent details
            when (licenseType.label) {

                in listOf("Free", "Private") -> {
                    // The "Free" and "Private" labels of this screen's licenseType show the
                    // infinity string instead of a count.
                    binding.tabs.headerText.text = getString(R.string.infinity)
                    binding.tabs.headerText.setTextColor(inactiveTextColor)
                }

                else -> {
                    // Zero remaining copies switch the count to the "pref_color_on_disable"
                    // colour, or white when it is missing or does not parse. Any positive count
                    // keeps the inactive grey, e.g. 0 shows in that colour and 2 in grey.
                    inactiveTextColor = if (remainNum != 0) inactiveTextColor else onColorVal
                    binding.tabs.headerText.text = remainNum.toString().trim()

                    binding.tabs.headerText.setTextColor(
                        inactiveTextColor

                    )
                }
            }




            // The waiting and concurrent-copy rows are hidden for "Free" and "Private", and
            // otherwise show counts clamped to at least 0.
            val waitingCount = content.waitingAmount?.coerceAtLeast(0) ?: 0
            when (licenseType.label) {

                in listOf("Free", "Private") -> {
                    binding.tabs.linearLayoutFive.visibility = View.GONE
                }

                else -> {
                    binding.tabs.linearLayoutFive.visibility = View.VISIBLE
                    binding.tabs.detailTextNine.text = waitingCount.toString().trim()

                }

            }
            // Find concurrent copies

            val totalConcurrentCopies = content.concurrent?.coerceAtLeast(0) ?: 0

            when (licenseType.label) {

                in listOf("Free", "Private") -> {
                    binding.tabs.linearLayoutFour.visibility = View.GONE
                }

                else -> {
                    binding.tabs.linearLayoutFour.visibility = View.VISIBLE
                    binding.tabs.statusText.text = totalConcurrentCopies.toString().trim()

                }

            }
            // Find Rent History details
            content.rentHistory?.let { history ->
                val count = if (history > 0) history.toInt() else 0
                // A rent history of zero or below shows 0; no row is changed when it is null.
                binding.tabs.detailTextOne.text = count.toString().trim()
            }

            // The sample licenses are read once, at bind time, from the LiveData's current value,
            // which may still be null.
            val currentsample = bookDetailsViewModel.sampleLicenses.value

            val listSample = currentsample?.map { it.contentId }

            // The button state is chosen from the content's own licenseType string, not from the
            // licenseType field used for the counts above.
            when (content.licenseType) {

                "Free", "Private" -> {
                    Navigator.disableSubmitButton(this)
                }

                else -> {
                    when {
                        // The button is disabled and greyed out when this contentId is among the
                        // sample licenses. It is enabled with an outlined style in every other
                        // case, including when no sample list has loaded.
                        !listSample.isNullOrEmpty() && listSample.contains(content.contentId) -> {
                            try {

                                // findViewById may return null, in which case nothing is styled;
                                // any exception from styling is printed rather than thrown.
                                val actionButton: Button? = findViewById(R.id.button)
                                actionButton?.let {
                                    it.isEnabled = false
                                    RentalButtonStyler.setGreyedOutState(it)
                                }

                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }

                        }

                        else -> {
                            try {
                                val actionButton: Button? = findViewById(R.id.button)
                                actionButton?.let {

                                    it.isEnabled = true
                                    RentalButtonStyler.applyOutlinedStyle(
                                        button = it,
                                        color = ResourcesCompat.getColor(it.resources, 2131099752, null)
                                    )
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }

                }
            }


        }

    }

    /**
     * Stores the selected source and loads the given content according to its license type.
     *
     * @param contentId The ID of the content to load
     */
    override fun showDialog(contentId: String?, title: String?, selectedSourceId: String?) {

        // The title argument acts as the license category. "Private" starts a download, "Free"
        // loads client categories, and anything else loads category books. A null contentId skips
        // the load and the ID field updates.
        this.selectedSourceId = selectedSourceId
        when (title) {

            "Private" -> {
                if (contentId != null) {
                    bookDetailsViewModel.startEbookDownload(contentId)
                    // Only the private path stores privateContentId; both other paths store
                    // freeContentId.
                    privateContentId = contentId
                }

            }

            "Free" -> {
                if (contentId != null) {

                    bookDetailsViewModel.loadClientCategories(contentId)
                    freeContentId = contentId
                }

            }

            else -> {
                if (contentId != null) {
                    bookDetailsViewModel.loadCategoryBooks(contentId)
                    freeContentId = contentId

                }

            }
        }

    }

    /**
     * Stores the given content ID and title and loads the content according to its license type.
     *
     * @param id The ID of the content to load
     */
    override fun openEpisode(id: String?, title: String?, category: String?) {
        // The ID is stored as soon as it is non-null, but the load starts, and the title is
        // stored, only when the title is also non-null.
        when (category) {
            "Private" -> {
                if (id != null) {
                    privateContentId = id

                    if (title != null) {

                        privateTitle = title

                        bookDetailsViewModel.startEbookDownload(id)

                    }
                }

            }

            "Free" -> {
                if (id != null) {
                    freeContentId = id

                    if (title != null) {
                        freeTitle = title

                        bookDetailsViewModel.loadClientCategories(id)
                    }
                }
            }

            else -> {
                if (id != null) {
                    freeContentId = id

                    if (title != null) {
                        freeTitle = title

                        bookDetailsViewModel.loadCategoryBooks(id)
                    }
                }
            }
        }

    }

    var privateTitle: String? = null

    /**
     * Shows the progress bar and fetches the books for the given ID according to the license type.
     *
     * @param bibId The name stored as the current name
     * @param id The ID the books are fetched for
     */
    override fun openPodcast(bibId: String, id: String, category: String?) {

        // The progress bar is shown before the category check; only the unsubscribed "Private"
        // path hides it again here.
        currentName = bibId
        binding.progress.visibility = View.VISIBLE

        when {
            // capitalizeFirst lets a lower-case category such as "private" match "Private"; a null
            // category falls to the last branch.
            category?.capitalizeFirst() == "Private" -> {

                // Unsubscribed users get no fetch, and the progress bar shown above is hidden again.
                if (UserSessionPrefs.isUserSubscribed.not()) {
                    binding.progress.visibility = View.GONE
                    return
                }

                // Each fetch runs in the view model's scope on the main dispatcher, so it is tied
                // to the view model's lifetime rather than this activity's.
                bookDetailsViewModel.viewModelScope.launch(
                    Dispatchers.Main,
                    block = { clientBooksByCreatorIdFetch(id, bookDetailsViewModel) }
                )

            }

            category?.capitalizeFirst() == "Free" -> {

                bookDetailsViewModel.viewModelScope.launch(
                    Dispatchers.Main,
                    block = { FetchFreeBooksByCreator(id, bookDetailsViewModel).fetch() }
                )
            }

            else -> {
                bookDetailsViewModel.viewModelScope.launch(
                    Dispatchers.Main,
                    block = { BooksByCreatorCoroutine(id, bookDetailsViewModel).load() }
                )
            }
        }

    }

    /**
     * The deprecated back callback is overridden to call finish after the default handling.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Opens the details of the content with the given ID, passing the IDs of the whole list.
     */
    override fun openShared(list: ArrayList<ContentModel?>, id: String, imageView: View, contentType:String) {
        // For "Bibliography" items, both the preset ID list and the tapped item are keyed by
        // bibliographyUID; for any other type they are keyed by contentId.
        if (contentType == "Bibliography") {
            // Items whose key is null are left out of the preset list. When no keys remain,
            // presetContentIds is passed as null.
            val listIds: List<String> =
                list.map { it?.bibliographyUID }.filterNotNull()
            // When no item matches the ID, nothing is opened.
            list.find { it?.bibliographyUID == id }?.let { contentModel ->
                Navigator.openContentDetails(
                    this@BookDetailsActivity,
                    contentModel = contentModel,
                    presetContentIds = listIds.takeIf { it.isNotEmpty() },
                    anchor = imageView,
                    intentLauncher
                )
            }
        }
        else {

            val listIds: List<String> =
                list.map { it?.contentId }.filterNotNull()

            list.find { it?.contentId == id }?.let { contentModel ->
                Navigator.openContentDetails(
                    this@BookDetailsActivity,
                    contentModel = contentModel,
                    presetContentIds = listIds.takeIf { it.isNotEmpty() },
                    anchor = imageView,
                    intentLauncher
                )
            }
        }

        // The transition name is cleared whether or not a details screen was opened.
        imageView.transitionName = null

    }

    /**
     * When the given ID belongs to the shown content, switches from the details view to the pager.
     */

    override fun showError(s: String) {
        // Only an ID equal to the shown content's contentId or bibliographyUID does anything;
        // every other value is ignored.
        if (s == content?.contentId || s == content?.bibliographyUID) {
            // switchToFragment is launched on the main dispatcher, so it runs after this method
            // returns. The visibility changes below therefore happen first.
            bookDetailsViewModel.viewModelScope.launch(
                Dispatchers.Main,
                block = { switchToFragment(this@BookDetailsActivity) }
            )
            try {
                // This reverses setupPager's state: the pager appears, the detail scroll view goes
                // and the progress bar is hidden.
                binding.pager.visibility = View.VISIBLE
                binding.tabs.scrollView.visibility = View.GONE

                binding.progress.visibility = View.GONE

            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    companion object {
        const val INITIAL_POSITION: Int = 0
        /**
         * Pager page overlap in dp, converted to pixels in setupPager using the screen density.
         */
        private const val OVERLAP_DP = 180
    }
}
