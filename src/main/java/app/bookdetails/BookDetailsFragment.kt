/*
 * Shows the detail page for one content item and the actions a user can take on it. onCreate reads
 * the content id, bib item id and license type from the arguments. onCreateView inflates the
 * scroll layout and footer, then binds the audio and count sub-layouts by hand. onViewCreated sets
 * inset listeners, gets a fragment-scoped and an activity-scoped BookDetailsViewModel, registers
 * observers that receive this fragment, and sends one request chosen from the license type. The
 * companion's bindContent then fills the views from a ContentModel through the show* helpers, and
 * it stores the item, queue counts and rental state in fields. Every helper reads binding, so it
 * can run only after onCreateView has set _binding.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayoutManager
import app.binding.BookCountBinding
import com.telvatix.elibrary.android.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.palette.graphics.Palette
import app.modules.ModuleProvider
import viewutils.ViewHelper
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.bib.BibInsetsCallbackHolder
import com.telvatix.elibrary.android.features.bib.ViewClickRouter
import app.binding.FooterBinding
import app.binding.ScrollScreenBinding
import app.binding.ViewAudioControlButtonBinding
import app.content.AvailabilityType
import app.content.LoanAction
import app.content.MetadataKey
import app.contents.ContentListViewModel
import app.contents.ViewModelFactory
import app.contributor.ContentContributor
import app.cover.CoverPaletteListener
import app.activity.getLicenseLabel
import app.activity.updateButtonState
import app.epub.ClickHandler
import app.epub.ContentActionClickListener
import app.epub.DispatchClickListener
import app.epub.MarginsDialogClickListener
import app.filter.ActionClickListener
import app.home2.ContentResponseHandler
import app.home2.LicenseUpdateHandler
import app.information.BibliographyResultHandler
import app.information.ContentActionHandler
import app.information.InformationResultHandler
import app.login.PaddingInsetsListener
import app.list.ItemAdapter
import app.main.ClientsResponseHandler
import app.main.MultiClickListener
import app.main.ResponseStateHandler
import app.main.ResultHandler
import app.main.UiCallback
import app.model.TagsModel
import app.otp.DialogClickListener
import app.otp.ObserverCallback
import app.otp.ResponseObserver
import app.otp.ViewActionClickListener
import app.rental.RentalButtonStyler
import app.resources.InsetsPaddingListener
import app.result.StartActivityForResultContract
import app.scanner.InsetsFailureHandler
import session.prefs.SessionPrefs
import app.sets.ui.DialogDismissListener
import app.sets.ui.TagListClickListener
import app.subcategory.LibraryChangeHandler
import app.subcategory.ViewStateHandler
import app.ui.actions2.SwitchClickListener
import app.ui.fromHtmlSafe
import app.ui.isDarkModeFragment
import app.ui.isEllipsized
import app.ui.loadThumbnail
import app.ui.parseHexColor
import app.util.format.formatMegabytes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Also acts as the ItemListListener handed to adapters. Its onItemSelected ignores every
 * selection.
 */
class BookDetailsFragment : Fragment(), ItemListListener {


    @JvmField
    var content: ContentModel? = null
    /**
     * Scoped to the activity and assigned in onViewCreated, so any fragment of the same activity
     * gets the same instance.
     */
    var contentListVm: ContentListViewModel? = null
    /**
     * Set in onCreateView from the inflated scroll_screen layout. It is the only source for the
     * binding getter below.
     */
    var _binding: ScrollScreenBinding? = null

    /**
     * Uses a non-null assertion, so any show* call made before onCreateView throws
     * NullPointerException.
     */
    val binding get() = _binding!!

    /**
     * Footer binding. Its views show file size, file type and page count, which bindContent
     * writes.
     */
    var _bindingF: FooterBinding? = null

    private val bindingF get() = _bindingF!!


    /**
     * Scoped to this fragment, with its observers registered in onViewCreated. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bookDetailsVm: BookDetailsViewModel

    /**
     * Same view model class as bookDetailsVm but scoped to the activity, so it is a separate
     * instance. bindContent reads its sampleLicenses.
     */
    lateinit var sharedBookDetailsVm: BookDetailsViewModel

    /**
     * Written only by showExtendDisabled, from the item's rental status label.
     */
    lateinit var rentalState: LoanAction

    /**
     * Set in onAttach to the host activity. Related-item clicks use it, and bindContent passes
     * each item's content id to its showError.
     */
    lateinit var listener: PodcastActionListener

    /**
     * If null after onCreate, onViewCreated sends no request at all.
     */
    var detailsContentId: String? = null
    /**
     * Stays RENT unless the "license-type" argument matches a label in AvailabilityType.BY_LABEL.
     */
    var licenseType: AvailabilityType = AvailabilityType.RENT

    /**
     * Passed with the content id to fetchBibDetail when the license type is BIBLIOGRAPHY.
     */
    var bibItemId: String? = null
    /**
     * bindContent copies waitingQueue into maxCount and waitingAmount into bookedCount, using 0
     * for null.
     */
    var maxCount: Int = 0
    var bookedCount: Int = 0
    var licenseLabel: String? = null
    var contentTitle: String? = null
    var contentSubtitle: String? = null
    /**
     * Built by hand in onCreateView from the audio-control view added to frameLayoutThree. The
     * getter below throws if it is read while null.
     */
    var _bindingPR: ViewAudioControlButtonBinding? = null
    private val bindingPR get() = _bindingPR!!

    /**
     * Built by hand in onCreateView from the book-count view added to linearLayoutEight.
     */
    var _bindingLT: BookCountBinding? = null
    private val bindingLT get() = _bindingLT!!
    var isLoaded = false
    var isLoading = false


    /**
     * The host must implement PodcastActionListener. If it does not, a RuntimeException makes the
     * attach fail, so the lateinit listener is always set before any view code runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PodcastActionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement BookDetailsListener")
        }
    }

    /**
     * Registered in a field initializer, so registration happens before the fragment is created,
     * as registerForActivityResult requires. Each result goes to a fresh BibInsetsCallbackHolder.
     */
    @JvmField
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResultContract()) { BibInsetsCallbackHolder().onActivityResult(it) }

    lateinit var pageFlag: ItemListAdapter
    /**
     * Assigned in setupTagList. showTags reads it, so setupTagList must run first.
     */
    lateinit var tagAdapter: TruncatedListAdapter

    /**
     * The label shows the borrowed count, then the maximum. For example, borrowed 1 and maxBorrow
     * 3 give "(1/3)", and a null count prints as "null". The status "LateReturn" gives the
     * disabled drawable with white or gray text depending on dark mode. Any other status tints the
     * returned-book drawable with the session's primary color.
     */
    @SuppressLint("SetTextI18n")
    fun showRentalState(status: String?, borrowed: Int?, maxBorrow: Int?) {
        binding.frameLayoutTwo.visibility = View.VISIBLE
        val borrowTxt = "ต่อเวลาการยืม (${borrowed}/${maxBorrow}) ครั้ง"
        binding.button.apply {
            text = borrowTxt
            if (status == "LateReturn") {
                setBackgroundResource(R.drawable.state_btn_disable)
                if (isDarkModeFragment()) {
                    setTextColor(Color.WHITE)
                } else {
                    setTextColor(Color.GRAY)
                }
            } else {
                val primaryColor = Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
                val secondaryColor = Color.parseColor(SessionPrefs.getPreference("pref_color_secondary"))

                // mutate() gives this button its own drawable state. Without it, setColor would
                // change the shared constant state and recolor other views that use the same
                // resource.
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.state_btn_returned_book)
                    ?.mutate()
                (drawable as? GradientDrawable)?.setColor(primaryColor)

                background = drawable
                setTextColor(Color.WHITE)
            }
        }
        binding.button.visibility = View.VISIBLE
    }

    /**
     * Every branch sets the disabled drawable. Only a "LateReturn" status in dark mode gets white
     * text, and every other case gets gray. The label places maxBorrow before borrowed, so
     * maxBorrow 3 and borrowed 1 read "(3/1)".
     */
    @SuppressLint("SetTextI18n")
    fun showExtendButton(status: String?, borrowed: Int?, maxBorrow: Int?) {
        binding.frameLayoutTwo.visibility = View.VISIBLE
        val borrowTxt = "ต่อเวลาการยืม (${maxBorrow}/${borrowed}) ครั้ง"
        binding.button.apply {
            text = borrowTxt
            if (status == "LateReturn") {
                setBackgroundResource(R.drawable.state_btn_disable)
                if (isDarkModeFragment()) {
                    setTextColor(Color.WHITE)
                } else {
                    setTextColor(Color.GRAY)
                }
            } else {
                setBackgroundResource(R.drawable.state_btn_disable)
                setTextColor(Color.GRAY)
            }
        }
        binding.button.visibility = View.VISIBLE
    }

    /**
     * Shows the fixed cancel-queue label on a copy of bg_button_pink tinted with the session's
     * secondary color, with white text.
     */
    fun showReturnButton() {
        binding.frameLayoutTwo.visibility = View.VISIBLE
        binding.button.apply {
            text = "ยกเลิกจองคิว"

            val primaryColor =
                Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
            val secondaryColor =
                Color.parseColor(SessionPrefs.getPreference("pref_color_secondary"))

            // The copy is mutated for the same reason as in showRentalState, so the tint stays on
            // this button only.
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_pink)
                ?.mutate()
            (drawable as? GradientDrawable)?.setColor(secondaryColor)

            background = drawable
            setTextColor(Color.WHITE)
        }
        binding.button.visibility = View.VISIBLE
    }

    /**
     * Uses a fixed drawable and a fixed gray text color, with no session colors, so its look does
     * not depend on preferences.
     */
    fun showOutOfServiceAreaButton() {
        binding.frameLayoutTwo.visibility = View.VISIBLE
        binding.button.apply {
            text = "อยู่นอกพื้นที่บริการจองคิว"
            setBackgroundResource(R.drawable.bg_btn_out_of_service_area)
            setTextColor(Color.parseColor("#828282"))
        }
        binding.button.visibility = View.VISIBLE
    }

    /**
     * Like the out-of-service state, it takes its look only from resources, with white text.
     */
    fun showQueueReadyButton() {
        binding.frameLayoutTwo.visibility = View.VISIBLE
        binding.button.apply {
            text = "เช็คข้อมูลหนังสือถึงคิวแล้ว"
            setBackgroundResource(R.drawable.bg_btn_queue_ready)
            setTextColor(Color.WHITE)
        }
        binding.button.visibility = View.VISIBLE
    }


    /**
     * Maps the status label through LoanAction.BY_LABEL, and a null or unknown label falls back to
     * RENT. The result is stored in rentalState and drawn on buttonSecond by ModuleProvider
     * together with the limit text. buttonThird gets the outlined style in hd_blue_bold.
     */
    fun showExtendDisabled(status: String?, maxBorrowLimit: String) {
        rentalState = LoanAction.BY_LABEL[status] ?: LoanAction.RENT
        ModuleProvider.bindRentButton(
            binding.buttonSecond,
            rentalState,
            maxBorrowLimit
        )
        val enabledTextColor = ResourcesCompat.getColor(resources, R.color.hd_blue_bold, null)
        RentalButtonStyler.applyOutlinedStyle(
            binding.buttonThird,
            enabledTextColor
        )
    }

    /**
     * A "LateReturn" state shows the disabled look. Any other state, including null, shows the
     * secondary-color pink button, the same styling as showReturnButton but with the booking
     * label.
     */
    fun showBorrowButton(state: String?) {
        binding.frameLayoutTwo.visibility = View.VISIBLE
        binding.button.apply {
            text = "จองคิว"
            if (state == "LateReturn") {
                setBackgroundResource(R.drawable.state_btn_disable)
                if (isDarkModeFragment()) {
                    setTextColor(Color.WHITE)
                } else {
                    setTextColor(Color.GRAY)
                }
            } else {
                val primaryColor =
                    Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
                val secondaryColor =
                    Color.parseColor(SessionPrefs.getPreference("pref_color_secondary"))

                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_pink)
                    ?.mutate()
                (drawable as? GradientDrawable)?.setColor(secondaryColor)
                background = drawable
                setTextColor(Color.WHITE)
            }
        }
        binding.button.visibility = View.VISIBLE
    }

    /**
     * For "Free" or "Private" the row is hidden. Any other value, null included, shows the count
     * clamped at zero. For example, a remainConcurrent of -2 or null shows "0".
     */
    fun showPrice(remainConcurrent: Int?, licenseType: String?) {
        when (licenseType) {
            in listOf("Free", "Private") -> {
                binding.linearLayoutFour.visibility = View.GONE
                return
            }

            else -> {
                val price = maxOf(0, remainConcurrent ?: 0)
                binding.statusText.text = price.toString().trim()
                binding.linearLayoutFour.visibility = View.VISIBLE
                return
            }
        }
    }

    /**
     * bindContent passes maxConcurrent here, and the value goes into headerText. For free or
     * private content the "free" string is shown instead. Zero uses the pref_color_on_disable
     * color, or -1 (opaque white as an ARGB int) when that preference is missing or does not
     * parse. A positive count uses white in dark mode and the green resource otherwise.
     */
    fun showPriceLabel(remainBook: Int?, licenseType: String?) {
        val price = maxOf(0, remainBook ?: 0)
        val fontColor = SessionPrefs.getPreference("pref_color_on_disable")?.parseHexColor() ?: -1
        val enabledColor = if (isDarkModeFragment()) {
            ResourcesCompat.getColor(resources, R.color.hd_white, null)
        } else {
            ResourcesCompat.getColor(resources, R.color.hd_tebleau_green, null)
        }

        when (licenseType) {
            in listOf("Free", "Private") -> {
                binding.headerText.text = getString(R.string.free)
                binding.headerText.setTextColor(enabledColor)
                return
            }

            else -> {
                // For example, 0 gets the disabled color and 5 gets the enabled color.
                val priceColor = if (price != 0) enabledColor else fontColor
                binding.headerText.text = price.toString().trim()
                binding.headerText.setTextColor(priceColor)
                return
            }
        }
    }

    /**
     * Follows the same free/private rule as showPrice, but for the copies row. bindContent passes
     * waitingAmount, clamped at zero.
     */
    fun showCopies(remainBook: Int?, licenseType: String?) {
        when (licenseType) {
            in listOf("Free", "Private") -> {
                binding.linearLayoutFive.visibility = View.GONE
                return
            }

            else -> {
                val total = maxOf(0, remainBook ?: 0)
                binding.detailTextNine.text = total.toString().trim()
                binding.linearLayoutFive.visibility = View.VISIBLE
                return
            }
        }
    }

    /**
     * A null value leaves the previous text in place. Negative values show as 0.
     */
    fun showMaxCount(maxConcurrent: Int?) {
        if (maxConcurrent != null) {
            val maxCount = if (maxConcurrent > 0) maxConcurrent else 0
            binding.detailTextOne.text = maxCount.toString().trim()
        }
    }

    /**
     * A null category leaves the view as it was, so it is never hidden here.
     */
    fun showCategory(category: String?) {
        if (category != null) {
            binding.valueText.text = category.trim()
            binding.valueText.visibility = View.VISIBLE
        }
    }

    /**
     * Shown only when the first value is non-null and differs from the second. bindContent passes
     * subcategoryName and categoryName (or "-"), so the view stays as it was when those two names
     * are equal.
     */
    fun showAuthor(author: String?, publisher: String?) {
        if (author != null && author != publisher) {
            binding.footerTextTwo.text = author.trim()
            binding.footerTextTwo.visibility = View.VISIBLE
        }
    }

    /**
     * Removes the current item from the related list before showing it. For example, related [A,
     * B] with current A leaves [B], and related [A] alone hides the section. filterTo(ArrayList())
     * produces the ArrayList type that showRelatedBooks takes.
     */
    fun showOtherEditions(contentId: String?, relatedList: List<ContentModel>?) {
        if (relatedList != null) {
            val updatedRelatedList = relatedList.toMutableList()
            val filterList = updatedRelatedList.filterTo(ArrayList()) { item ->
                item.contentId != contentId
            }
            if (filterList.isEmpty()) {
                binding.linearLayoutSix.visibility = View.GONE
            } else {
                binding.linearLayoutSix.visibility = View.VISIBLE
                showRelatedBooks(filterList)
            }
        } else {
            binding.linearLayoutSix.visibility = View.GONE
        }
    }

    /**
     * Builds the list of label/value rows for the RecyclerView. Equipment gets its own row set,
     * and every other content type gets author-style rows. A null content skips everything, so the
     * previous adapter stays.
     */
    fun showDetailRows(content: ContentModel?) {
        val rows = arrayListOf<ContentContributor>()
        content?.let {
            // Category, subcategory and call-number rows are always added for equipment, with
            // empty text when a field is null. Only the category row is enabled and marked as a
            // header.
            if (it.contentType == "equipment") {
                rows += ContentContributor(
                    label = getLicenseLabel(this@BookDetailsFragment, MetadataKey.EQUIPMENT_CATEGORY),
                    contributorName = it.categoryName.orEmpty(),
                    contributorId = it.categoryId.orEmpty(),
                    isEnabled = true,
                    isHeader = true,
                    role = "equipmentCategory"
                )
                rows += ContentContributor(
                    label = getLicenseLabel(this@BookDetailsFragment, MetadataKey.EQUIPMENT_SUBCATEGORY),
                    contributorName = it.subcategoryName.orEmpty(),
                    contributorId = it.subcategoryId.orEmpty(),
                    isEnabled = false,
                    isHeader = false,
                    role = "equipmentSubcategory"
                )

                rows += ContentContributor(
                    label = getLicenseLabel(this@BookDetailsFragment, MetadataKey.CALL_NUMBER),
                    contributorName = it.callNumber.orEmpty(),
                    contributorId = "",
                    isEnabled = false,
                    isHeader = false,
                    role = "callNumber"
                )

                // The location row needs a location UID. An empty or null name then shows as "-".
                if (it.locationUID != null) {
                    rows += ContentContributor(
                        label = getLicenseLabel(this@BookDetailsFragment, MetadataKey.STORAGE_LOCATION),
                        contributorName = it.locationName.takeIf { name -> !name.isNullOrEmpty() } ?: "-",
                        contributorId = it.locationUID.orEmpty(),
                        isEnabled = false,
                        isHeader = false,
                        role = "storageLocation"
                    )
                }

            } else {
                // Author and publisher rows are always added, with empty strings for null fields.
                // The optional rows below appear only when their field is non-null.
                rows += ContentContributor(
                    label = getLicenseLabel(this@BookDetailsFragment, MetadataKey.AUTHOR),
                    contributorName = it.authorName.orEmpty(),
                    contributorId = it.writerId.orEmpty(),
                    isEnabled = true,
                    isHeader = true,
                    role = "author"
                )

                rows += ContentContributor(
                    label = getLicenseLabel(this@BookDetailsFragment, MetadataKey.PUBLISHER),
                    contributorName = it.publisherName.orEmpty(),
                    contributorId = it.creatorId.orEmpty(),
                    isEnabled = true,
                    isHeader = false,
                    role = "publisher"
                )

                it.callNumber?.let { callNumber ->
                    rows += ContentContributor(
                        label = getLicenseLabel(this@BookDetailsFragment, MetadataKey.CALL_NUMBER),
                        contributorName = callNumber,
                        contributorId = "",
                        isEnabled = false,
                        isHeader = false,
                        role = "callNumber"
                    )
                }

                // The category row appears only for the "bibliography" content type and only with
                // a non-null category name.
                if (it.contentType == "bibliography") {
                    it.categoryName?.let { category ->
                        rows += ContentContributor(
                            label = getLicenseLabel(this@BookDetailsFragment, MetadataKey.CATEGORY),
                            contributorName = category,
                            contributorId = it.categoryId.orEmpty(),
                            isEnabled = true,
                            isHeader = false,
                            role = "category"
                        )
                    }
                }

                it.dewey?.let { dewey ->
                    rows += ContentContributor(
                        label = getLicenseLabel(this@BookDetailsFragment, MetadataKey.DEWEY),
                        contributorName = dewey,
                        contributorId = "",
                        isEnabled = false,
                        isHeader = false,
                        role = "dewey"
                    )
                }

                // Adds one row per pool entry, and only the first is marked as a header. For
                // example, three pools give header, plain, plain.
                it.concurrentInPool?.forEachIndexed { index, item ->
                    rows += ContentContributor(
                        label = getLicenseLabel(this@BookDetailsFragment, MetadataKey.CONTENT_POOL),
                        contributorName = item.displayName.orEmpty(),
                        contributorId = null,
                        isEnabled = false,
                        isHeader = index == 0,
                        role = "contentPool"
                    )
                }
            }

            // Each call installs a new adapter and layout manager, which replaces the previous
            // rows completely.
            val adapter = ItemAdapter(rows, this@BookDetailsFragment)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Lays tags out in wrapping rows with a FlexboxLayoutManager, and starts the adapter with an
     * empty list that showTags fills later.
     */
    fun setupTagList() {
        val flexboxLayoutManager = FlexboxLayoutManager(requireContext())
        binding.recyclerViewTwo.layoutManager = flexboxLayoutManager

        tagAdapter = TruncatedListAdapter(ArrayList(), this)
        binding.recyclerViewTwo.adapter = tagAdapter
    }

    /**
     * Tags are parsed only when the first entry is a Map. Entries that are not maps are dropped,
     * and each tag reads "uid" and "tag" as nullable strings. Any other list shape gives an empty
     * tag list.
     */
    fun showTags(content: ContentModel) {
        if (content.tagList.isNullOrEmpty()) {
            binding.recyclerViewTwo.visibility = View.GONE
        }

        var tags = listOf<TagsModel>()
        content.tagList?.let {
            if (it.isNotEmpty() && it.first() is Map<*, *>) {
                tags = it.filterIsInstance<Map<*, *>>().map { tag ->
                    TagsModel(
                        tagId = tag["uid"] as String?,
                        tagName = tag["tag"] as String?
                    )
                }
            }
        }
        // Refills the adapter's own list in place, so the adapter keeps the same backing list, and
        // notifyDataSetChanged redraws every row.
        tagAdapter.items.apply {
            clear()
            addAll(tags)
        }
        tagAdapter.notifyDataSetChanged()
        binding.recyclerViewTwo.visibility = View.VISIBLE
        // The caption appears only when there are more than four tags. For example, 4 tags hide it
        // and 5 show it. Its click listener receives the same limit of 4.
        binding.captionText.visibility = if (tags.size <= 4) View.GONE else View.VISIBLE
        binding.captionText.setOnClickListener(TagListClickListener(this, 4))
    }

    /**
     * Makes the action frame and linearLayoutSeven visible. Nothing here hides them again.
     */
    fun showContentArea() {
        binding.frameLayoutTwo.visibility = View.VISIBLE
        binding.linearLayoutSeven.visibility = View.VISIBLE
    }

    /**
     * Shows the list in a horizontal row. Each item adapter gets the current licenseType and the
     * host listener.
     */
    fun showRelatedBooks(list: ArrayList<ContentModel>) {
        val layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.recyclerViewThree.layoutManager = layoutManager
        binding.recyclerViewThree.adapter = RelatedItemAdapter(licenseType, list, listener)
        // The touch listener is added, not set, so each call adds one more listener to
        // recyclerViewThree.
        binding.recyclerViewThree.addOnItemTouchListener(BookPagerTouchListener(this))
    }

    /**
     * Picks the header background in a fixed order. Dark mode uses a fixed dark color with white
     * title and author. A bibliography item with no cover uses its dewey color. Otherwise the
     * cover bitmap is loaded and a Palette is extracted from it. A null content, or one with no
     * cover URL, leaves the header unchanged.
     */
    fun applyCoverBackground(content: ContentModel?) {
        if (isDarkModeFragment()) {
            binding.constraintLayout.setBackgroundColor(Color.parseColor("#1a1a1a"))
            binding.labelText.setTextColor(Color.WHITE)
            binding.badgeText.setTextColor(Color.WHITE)
            return
        }
        if (content != null && content.licenseType == "Bibliography" && content.coverImage.isNullOrEmpty()) {
            // Without a cover, tint the header with the dewey color at half opacity
            val colorDewey = Color.parseColor(content.deweyColor!!)
            // 255 × 0.5 = 127.5, and toInt truncates it to 127, so coerceAtMost(255) never changes
            // the value.
            val alpha = (255 * 0.5f).toInt()
            val color = Color.argb(alpha.coerceAtMost(255), Color.red(colorDewey), Color.green(colorDewey), Color.blue(colorDewey))
            binding.constraintLayout.setBackgroundColor(color)
            // isDarkColor reads only the RGB channels, so the reduced alpha does not affect this
            // choice. A light dewey color leaves the text colors unchanged.
            if (isDarkColor(color)) {
                binding.labelText.setTextColor(Color.WHITE)
                binding.badgeText.setTextColor(Color.WHITE)
            }
            return
        }
        var coverUrl: String? = null
        if (content == null) {
            return
        } else {
            if (content.coverImage != null) {
                coverUrl = content.coverImage
            } else {
                // Falls back to the first entry of coverImages only when coverImage is null. An
                // empty coverImage string is still used as the URL.
                coverUrl = content.coverImages?.firstOrNull()?.image
            }
        }
        if (coverUrl == null) return
        // Glide.with(this) ties the request to this fragment's lifecycle, so the load is cancelled
        // when the fragment is destroyed.
        val builder = Glide.with(this).asBitmap().load(coverUrl)
        builder.into(object : CustomTarget<Bitmap>() {
            // No view holds the bitmap, since it is only handed to Palette, so there is nothing to
            // release here.
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                val paletteBuilder = Palette.Builder(resource)
                val paletteListener = CoverPaletteListener(this@BookDetailsFragment)
                // generate with a listener computes the palette off the main thread and calls
                // CoverPaletteListener back on the main thread with the result.
                paletteBuilder.generate(paletteListener)
            }
        })
    }

    /**
     * Builds a dialog whose body and footer depend on the action. "Booking" shows the queue total,
     * "Booked" shows the user's place, and "Extendable" shows the new due date. Any other action
     * keeps the layout's default texts. The confirm button gets the action, the ids and the
     * dialog, and the cancel button gets a dialog listener with id 2.
     */
    fun showConfirmDialog(
        context: Context,
        queueCount: Int?,
        bookedCount: Int?,
        contentId: String?,
        bibItemId: String?,
        action: String?,
        extendable: Long?
    ) {
        val mDialog = Dialog(context)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_info)

        val dialogBody = mDialog.findViewById<TextView>(R.id.dialogBody)
        val dialogFooter = mDialog.findViewById<TextView>(R.id.dialogFooter)
        val title = mDialog.findViewById<TextView>(R.id.btnDelete)
        val back = mDialog.findViewById<TextView>(R.id.btnCancel)

        val formatter = SimpleDateFormat("dd/MM/yyyy", Locale("th", "TH"))
        // extendable is treated as seconds since the epoch, and × 1000 converts it to
        // milliseconds. For example, 86400 becomes 86400000 ms, which is 02/01/1970 in UTC. A null
        // value becomes 0, the epoch itself. The date is computed for every action but shown only
        // for "Extendable".
        val date = formatter.format(Date((extendable ?: 0) * 1000))

        when (action) {
            "Booking" -> {
                dialogBody.text = "คุณต้องการจองคิวหรือไม่?"
                dialogFooter.text = "จำนวนคิวทั้งหมด " + bookedCount + " คิว"
            }

            "Booked" -> {
                dialogBody.text = "คุณต้องการยกเลิกจองคิวหรือไม่?"
                dialogFooter.text = "ลำดับคิวของคุณ " + queueCount + " จาก " + bookedCount + " คิว"
            }

            "Extendable" -> {
                dialogBody.text = "คุณต้องการต่อเวลาการยืมหรือไม่?"
                dialogFooter.text = "เมื่อต่อเวลาการยืมแล้วจะสามารถยืมได้ถึงวันที่ " + date
            }
        }

        title.setOnClickListener(DialogActionClickListener(this, action, contentId, bibItemId, mDialog))
        back.setOnClickListener(
            MarginsDialogClickListener(mDialog, 2)
        )
        val window = mDialog.window
        // The transparent window background lets the layout's own shape show without the dialog's
        // default frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.show()
    }

    override fun onItemSelected(item: ContentModel.ItemList?) {

    }

    /**
     * Only reads arguments. The license-type label is applied only when BY_LABEL knows it, so an
     * unknown label keeps RENT.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            bundle.getString("book-transition", "").apply {
                val type = if (contains("-")) this.substring(0, indexOf('-'))
                else null
            }
            detailsContentId = bundle.getString("details-content-id")
            bundle.getString("license-type")?.let {
                AvailabilityType.BY_LABEL[it]?.let { item ->
                    licenseType = item
                }
            }
            bibItemId = bundle.getString("details-content-bib-item-id")
            val itemPos = bundle.getInt("book-details-position", 0)
        }
    }

    /**
     * Views in the included layouts are checked one by one. A labelled run block with return@
     * stops at the first lookup that fails, and a NullPointerException naming that view's resource
     * id follows. The only normal return is inside both blocks, after both bindings are built.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScrollScreenBinding.bind(inflater.inflate(R.layout.scroll_screen, container, false))
        // The main binding must exist first, because the footer is inflated into
        // binding.linearLayoutNine.
        _bindingF = FooterBinding.inflate(inflater, binding.linearLayoutNine)

        // The included layouts are bound by hand; the first view that is missing is reported
        val extraView = binding.frameLayoutThree
        // Inflating with the parent and attachToRoot false gives the view the parent's layout
        // params, and addView then attaches it.
        val audioView = inflater.inflate(R.layout.view_audio_control_button, extraView, false)
        extraView.addView(audioView)
        // Each id is stored before its lookup, so when a lookup fails this variable names the view
        // that was missing.
        var missingId = R.id.audio_layout
        run findAudioViews@{
            val audioLayout = androidx.viewbinding.ViewBindings.findChildViewById(audioView, R.id.audio_layout) as LinearLayout?
                ?: return@findAudioViews
            missingId = R.id.audio_label_layout
            // The label layout and hint views are looked up only to check that they exist, and
            // they are not kept in the binding.
            androidx.viewbinding.ViewBindings.findChildViewById(audioView, R.id.audio_label_layout) as LinearLayout? ?: return@findAudioViews
            missingId = R.id.first_text
            val firstText = androidx.viewbinding.ViewBindings.findChildViewById(audioView, R.id.first_text) as TextView?
                ?: return@findAudioViews
            missingId = R.id.first_text_hint
            androidx.viewbinding.ViewBindings.findChildViewById(audioView, R.id.first_text_hint) as TextView? ?: return@findAudioViews
            missingId = R.id.second_text
            val secondText = androidx.viewbinding.ViewBindings.findChildViewById(audioView, R.id.second_text) as TextView?
                ?: return@findAudioViews
            missingId = R.id.second_text_hint
            androidx.viewbinding.ViewBindings.findChildViewById(audioView, R.id.second_text_hint) as TextView? ?: return@findAudioViews
            // Built only when all six audio views are found.
            _bindingPR = ViewAudioControlButtonBinding(audioLayout, firstText, secondText)

            val rentalDetailsLayout = binding.linearLayoutEight
            val countView = inflater.inflate(R.layout.view_book_count, rentalDetailsLayout, false)
            rentalDetailsLayout.addView(countView)
            var missingCountId = R.id.book_count_layout
            run findCountViews@{
                val countLayout = androidx.viewbinding.ViewBindings.findChildViewById(countView, R.id.book_count_layout) as LinearLayout?
                    ?: return@findCountViews
                missingCountId = R.id.book_count_text
                val countText = androidx.viewbinding.ViewBindings.findChildViewById(countView, R.id.book_count_text) as TextView?
                    ?: return@findCountViews
                missingCountId = R.id.book_count_label
                androidx.viewbinding.ViewBindings.findChildViewById(countView, R.id.book_count_label) as TextView? ?: return@findCountViews
                _bindingLT = BookCountBinding(countLayout, countText)
                // The only successful exit. Both hand-made bindings are set by this point, so
                // later calls to the bindingPR and bindingLT getters cannot meet null.
                return binding.rootView
            }
            // Reached only when a count view is missing, and the error is named by missingCountId.
            throw NullPointerException(
                "Missing required view with ID: " + countView.resources.getResourceName(missingCountId)
            )
        }
        // Reached only when an audio view is missing, because a missing count view throws above
        // first.
        throw NullPointerException(
            "Missing required view with ID: " + audioView.resources.getResourceName(missingId)
        )
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed and are registered
     * again with the next view, without stacking duplicates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById(R.id.scrollView),
            PaddingInsetsListener(4)
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById(R.id.actionButton),
            InsetsPaddingListener()
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById(R.id.appBar),
            InsetsFailureHandler()
        )
        // Activity scope lets this fragment share the content list state with other screens of the
        // same activity.
        contentListVm = ViewModelProvider(requireActivity(), ViewModelFactory()).get(ContentListViewModel::class.java)

        // Fragment scope gives this page its own requests and responses. Every response LiveData
        // is bound to a handler built with this fragment and an int id.
        bookDetailsVm = ViewModelProvider(this, DetailsViewModelFactory()).get(BookDetailsViewModel::class.java).apply {
            // The same UiCallback id 5 handles both isRequestInFlight and isActionLoading.
            isRequestInFlight.observe(
                viewLifecycleOwner,
                Observer(UiCallback(this@BookDetailsFragment, 5))
            )
            isDownloadBusy.observe(
                viewLifecycleOwner,
                Observer(LicenseUpdateHandler(this@BookDetailsFragment, 1))
            )
            contentRenewResponse.observe(
                viewLifecycleOwner,
                Observer(ContentResponseHandler(this@BookDetailsFragment, 1))
            )
            contentReturnResponse.observe(
                viewLifecycleOwner,
                Observer(ClientsResponseHandler(this@BookDetailsFragment, 5))
            )
            bibCirculationResponse.observe(
                viewLifecycleOwner,
                Observer(RentalStatusHandler(this@BookDetailsFragment))
            )
            isActionLoading.observe(
                viewLifecycleOwner,
                Observer(UiCallback(this@BookDetailsFragment, 5))
            )
            contentDetailResponse.observe(
                viewLifecycleOwner,
                Observer(ResultHandler(this@BookDetailsFragment, 5))
            )
            contentDeleteResponse.observe(viewLifecycleOwner, Observer(ResultHandler(this@BookDetailsFragment, 5))) // a device's details (removeContent), bound by the device layout's binder
            contentSampleResponse.observe(
                viewLifecycleOwner,
                Observer(ResponseStateHandler(this@BookDetailsFragment, 5))
            )
            addLicenseResponse.observe(
                viewLifecycleOwner,
                Observer(AddLicenseHandler(this@BookDetailsFragment))
            )
            contentPurchaseResponse.observe(
                viewLifecycleOwner,
                Observer(ClientsResponseHandler(this@BookDetailsFragment, 5)) // a free title's details, bound as the others'
            )
            contentLoanResponse.observe(
                viewLifecycleOwner,
                Observer(ViewStateHandler(this@BookDetailsFragment, 2))
            )
            bibResponse.observe(
                viewLifecycleOwner,
                Observer(ObserverCallback(2, this@BookDetailsFragment))
            )
            bibRenewResponse.observe(
                viewLifecycleOwner,
                Observer(ResponseObserver(3, this@BookDetailsFragment))
            )
            bibReturnResponse.observe(
                viewLifecycleOwner,
                Observer(ResponseObserver(3, this@BookDetailsFragment))
            )
            bibHoldResponse.observe(
                viewLifecycleOwner,
                Observer(BibliographyResultHandler(this@BookDetailsFragment, 4))
            )
            bibCancelResponse.observe(
                viewLifecycleOwner,
                Observer(ContentActionHandler(this@BookDetailsFragment, 4))
            )
            bibExtraResponse.observe(
                viewLifecycleOwner,
                Observer(InformationResultHandler(this@BookDetailsFragment, 4))
            )
        }

        // A request is sent on every onViewCreated that has an id, so a view that is created again
        // asks again. The when dispatches on ordinal, so reordering AvailabilityType's constants
        // changes which request is made. Ordinals other than 1, 6 and 8 fetch the plain detail.
        detailsContentId?.let { contentId ->
            if (licenseType == AvailabilityType.BIBLIOGRAPHY) {
                bookDetailsVm.fetchBibDetail(contentId, bibItemId)
            } else {
                // Each license type, by its position in AvailabilityType, has its own request
                when (licenseType.ordinal) {
                    1 -> {
                        bookDetailsVm.purchaseContent(contentId)
                    }

                    6 -> {
                        bookDetailsVm.removeContent(contentId)
                    }

                    8 -> {
                        bookDetailsVm.renewContent(contentId)
                    }

                    else -> {
                        bookDetailsVm.fetchContentDetail(contentId)
                    }
                }
            }
        }

        // Activity scope returns the instance that other fragments of this activity also get.
        // bindContent reads its sampleLicenses to mark owned content.
        sharedBookDetailsVm = ViewModelProvider(requireActivity(), DetailsViewModelFactory()).get(BookDetailsViewModel::class.java)

        // Each click listener gets this fragment and an int id, and the handler classes decide
        // what the click does from that id.
        binding.button.setOnClickListener(MultiClickListener(this, 5))
        binding.imageView.setOnClickListener(ViewActionClickListener(this, 4))
        // Fully qualified because the imported ActionClickListener, used for valueText below,
        // comes from a different package.
        binding.frameLayoutFour.setOnClickListener(app.ui.actions2.ActionClickListener(this, 2))
        binding.imageViewTwo.setOnClickListener(DialogClickListener(this, 3))

        (bindingPR.container as LinearLayout).setOnClickListener(ViewClickRouter(this, 4))

        (bindingLT.countLayout as LinearLayout).setOnClickListener(ClickHandler(this, 1))

        binding.valueText.setOnClickListener(
            ActionClickListener(this, 2)
        )

        binding.footerTextTwo.setOnClickListener(
            DispatchClickListener(this, 1)
        )

        // Fully qualified because ClickHandler is already imported from app.epub for the count
        // layout.
        binding.buttonThird.setOnClickListener(
            app.scanner.ClickHandler(this, 2)
        )
        binding.buttonSecond.setOnClickListener(
            ContentActionClickListener(this, 1)
        )

        binding.buttonFifth.setOnClickListener(
            DialogDismissListener(this, 5)
        )

        binding.buttonFourth.setOnClickListener(
            SwitchClickListener(this, 1)
        )
    }

    /** Shows [content] on this page; see the companion's bindContent. */
    fun bindContent(content: ContentModel?) = bindContent(this, content)

    /**
     * Holds the JVM-static entry points. bindContent is used by the member of the same name and by
     * Java callers.
     */
    companion object {

        // Runs in a fixed order. It applies the cover background, then writes fields and texts
        // (only for a non-null item), then the detail rows and button state, then dark-mode chip
        // colors and the expand button. A null content still resets the button state through
        // updateButtonState and re-checks description overflow.
        @JvmStatic
        fun bindContent(fragment: BookDetailsFragment, content: ContentModel?) {
            with(fragment) {
                applyCoverBackground(content)
                content?.let { item ->
                    this.content = item
                    // These fields keep the queue numbers for later dialogs and handlers.
                    this.maxCount = item.waitingQueue ?: 0
                    this.bookedCount = item.waitingAmount ?: 0

                    item.title?.let { t ->
                        binding.labelText.text = t.trim()
                    }
                    item.authorName?.let { a ->
                        binding.badgeText.text = a.trim()
                    }

                    item.description?.let { desc ->
                        binding.hintText.text = desc.fromHtmlSafe()
                    }

                    // A non-null status refreshes the secondary buttons, with waitingQueue as the
                    // limit text. For example, a null waitingQueue gives "1".
                    item.rentalStatus?.let { status ->
                        val qCount = (item.waitingQueue ?: 1).toString()
                        showExtendDisabled(status, qCount)
                    }

                    item.coverImage?.let { img ->
                        binding.imageViewTwo.loadThumbnail(img)
                    }

                    // Each helper gets its own field: maxConcurrent goes to the header count,
                    // waitingAmount to copies, and remainConcurrent to the price row.
                    showPriceLabel(item.maxConcurrent, item.licenseType)
                    showCopies(item.waitingAmount, item.licenseType)
                    showPrice(
                        remainConcurrent = item.remainConcurrent,
                        licenseType = item.licenseType
                    )
                    // The concurrent count feeds detailTextOne, and null leaves it unchanged.
                    showMaxCount(item.concurrent)
                    showCategory(item.categoryName)
                    // Passes the subcategory name as the first value, so footerTextTwo stays
                    // unchanged when it equals the category name.
                    showAuthor(item.subcategoryName, item.categoryName ?: "-")
                    showOtherEditions(item.contentId, item.relatedContents)
                    item.fileSize?.let { size ->
                        bindingF.rootView.text = formatMegabytes(size.toDouble())
                    }
                    // Locale.US keeps upper-casing fixed across device locales. For example,
                    // "epub" always becomes "EPUB".
                    item.fileType?.let { type ->
                        bindingF.titleView.text = type.uppercase(Locale.US)
                    }
                    // pageCount is truncated to an Int. For example, 312.0 shows as "312".
                    item.pageCount?.let { pages ->
                        bindingF.subtitleView.text = pages.toInt().toString().trim()
                    }
                    item.publisherName?.trim()

                    ViewHelper.setFileTypeIcon(binding.imageViewThree, item.fileType)
                    // Passes each non-null content id to the host through its showError.
                    item.contentId?.let { contentId ->
                        listener.showError(contentId)
                    }
                }

                showDetailRows(content)
                // Null when the shared view model has no sampleLicenses value yet. Otherwise it is
                // the list of content ids of those licenses.
                val ownedContentId = sharedBookDetailsVm.sampleLicenses.value?.map { license ->
                    license.contentId
                }

                updateButtonState(fragment, content, ownedContentId)


                // Recolors the category and author chips for dark mode. Light mode keeps the
                // layout's own colors.
                if (isDarkModeFragment()) {
                    val whiteGrayish = Color.parseColor("#d6d6d6")
                    binding.valueText.setTextColor(whiteGrayish)
                    binding.valueText.setBackgroundResource(R.drawable.bg_category)
                    binding.footerTextTwo.setTextColor(whiteGrayish)
                    binding.footerTextTwo.setBackgroundResource(R.drawable.bg_category)
                }

                // The or operator evaluates both sides. The expand button shows when maxLines is
                // above 3 or the text is currently ellipsized. For example, maxLines 3 with text
                // that fits hides it.
                val isOverflow = binding.hintText.run {
                    (maxLines > 3) or isEllipsized
                }
                binding.buttonFourth.visibility = if (isOverflow) View.VISIBLE else View.GONE
            }
        }

        // Weighted brightness of the RGB channels, with alpha ignored. Pure red gives 1 − 0.299 =
        // 0.701, which is dark. Gray (128, 128, 128) gives about 1 − 0.502 = 0.498, which is not
        // dark.
        @JvmStatic
        fun isDarkColor(color: Int): Boolean {
            val darkness =
                1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
            return darkness >= 0.5
        }

        // Shows a status card for a finished action. "UnExtendAble" and "ExtendTimeMaxLimit" show
        // the same text, and any other action keeps the layout's default body. The window gets a
        // transparent background, the same as in showConfirmDialog.
        @JvmStatic
        fun showStatusDialog(
            context: Context,
            action: String?
        ) {
            val mDialog = Dialog(context)
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mDialog.setContentView(R.layout.component_notify_card)

            val body = mDialog.findViewById<TextView>(R.id.dialogBody)

            when (action) {
                "Booking" -> {
                    body.text = "ยกเลิกการจองคิวเรียบร้อยแล้ว"
                }

                "Booked" -> {
                    body.text = "จองคิวเรียบร้อยแล้ว"
                }

                "UnExtendAble" -> {
                    body.text = "ต่อเวลาการยืมเรียบร้อย"
                }

                "ExtendTimeMaxLimit" -> {
                    body.text = "ต่อเวลาการยืมเรียบร้อย"
                }
            }

            val window = mDialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mDialog.show()
        }
    }
}
