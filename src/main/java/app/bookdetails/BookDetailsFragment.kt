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
import app.details.getLicenseLabel
import app.details.updateButtonState
import app.drawable.ContextDrawables
import app.epub.ClickHandler
import app.epub.ContentActionClickListener
import app.epub.DispatchClickListener
import app.epub.MarginsDialogClickListener
import app.filetype.setFileTypeIcon
import app.filter.ActionClickListener
import app.home2.ContentResponseHandler
import app.home2.LicenseUpdateHandler
import app.information.BibliographyResultHandler
import app.information.ContentActionHandler
import app.information.InformationResultHandler
import app.insets.ViewInsetsListener
import app.list.ItemAdapter
import app.loan.bindRentButton
import app.main.ClientsResponseHandler
import app.main.DetailCallback
import app.main.MultiClickListener
import app.main.ResponseStateHandler
import app.main.ResultHandler
import app.main.UiCallback
import app.model.TagsModel
import app.otp.DialogClickListener
import app.otp.ObserverCallback
import app.otp.ResponseObserver
import app.otp.SettingsObserverOne
import app.otp.ViewActionClickListener
import app.palette.ColorPalette
import app.palette.PaletteTask
import app.rental.RentalButtonStyler
import app.res.ResourceColors
import app.resources.InsetsPaddingListener
import app.resources.LabelClickListener
import app.result.StartActivityForResultContract
import app.scanner.InsetsFailureHandler
import session.prefs.SessionPrefs
import app.sets.ui.DialogDismissListener
import app.sets.ui.TagListClickListener
import app.subcategory.LibraryChangeHandler
import app.subcategory.ViewStateHandler
import app.ui.actions2.SwitchClickListener
import app.ui.actions2.ToggleClickListener
import app.ui.fromHtmlSafe
import app.ui.isDarkModeFragment
import app.ui.isEllipsized
import app.ui.loadThumbnail
import app.ui.parseHexColor
import app.util.format.formatMegabytes
import app.view.ViewInsets
import app.viewbinding.ViewFinder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BookDetailsFragment : Fragment(), ItemListListener {


    var content: ContentModel? = null
    var contentListVm: ContentListViewModel? = null
    var _binding: ScrollScreenBinding? = null

    /**
     * Valid only after onCreateView has assigned _binding; any earlier access throws
     * NullPointerException.
     */
    val binding get() = _binding!!

    var _bindingF: FooterBinding? = null

    private val bindingF get() = _bindingF!!


    lateinit var bookDetailsVm: BookDetailsViewModel

    lateinit var sharedBookDetailsVm: BookDetailsViewModel

    /**
     * rentalState is assigned only in showExtendDisabled, and reading it earlier throws.
     */
    lateinit var rentalState: LoanAction

    lateinit var listener: BookDetailsListener

    var detailsContentId: String? = null
    var licenseType: AvailabilityType = AvailabilityType.RENT

    var bibItemId: String? = null
    var maxCount: Int = 0
    var bookedCount: Int = 0
    var licenseLabel: String? = null
    var contentTitle: String? = null
    var contentSubtitle: String? = null
    var _bindingPR: ViewAudioControlButtonBinding? = null
    private val bindingPR get() = _bindingPR!!

    var _bindingLT: BookCountBinding? = null
    private val bindingLT get() = _bindingLT!!
    var isLoaded = false
    var isLoading = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement BookDetailsListener, so listener is set before any view
        // code runs. Any other host fails at attach time.
        if (context is BookDetailsListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement BookDetailsListener")
        }
    }

    /**
     * The launcher is registered in a property initializer, which runs when the fragment is
     * constructed, before it is created as required for result registration.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResultContract(), BibInsetsCallbackHolder())

    lateinit var pageFlag: ItemListAdapter
    /**
     * Assigned in setupTagList, which must run before showTags.
     */
    lateinit var tagAdapter: TruncatedListAdapter

    /**
     * The count reads borrowed/maxBorrow, so 1 and 3 show "(1/3)", and a null count prints as
     * "null". The LateReturn status gets the disabled look.
     */
    @SuppressLint("SetTextI18n")
    fun showRentalState(status: String?, borrowed: Int?, maxBorrow: Int?) {
        binding.floatButtonLayer.visibility = View.VISIBLE
        val borrowTxt = "ต่อเวลาการยืม (${borrowed}/${maxBorrow}) ครั้ง"
        binding.actionButton.apply {
            text = borrowTxt
            if (status == "LateReturn") {
                setBackgroundResource(R.drawable.state_btn_disable)
                if (isDarkModeFragment(this@BookDetailsFragment)) {
                    setTextColor(Color.WHITE)
                } else {
                    setTextColor(Color.GRAY)
                }
            } else {
                // parseColor throws unless the preference holds a color string such as #RRGGBB.
                val primaryColor = Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
                val secondaryColor = Color.parseColor(SessionPrefs.getPreference("pref_color_secondary"))

                // mutate() gives this button its own drawable state. Without it, setColor would
                // also recolor every other view sharing the same resource.
                val drawable = ContextDrawables.getDrawable(requireContext(), R.drawable.state_btn_returned_book)
                    ?.mutate()
                (drawable as? GradientDrawable)?.setColor(primaryColor)

                background = drawable
                setTextColor(Color.WHITE)
            }
        }
        binding.actionButton.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    fun showExtendButton(status: String?, borrowed: Int?, maxBorrow: Int?) {
        binding.floatButtonLayer.visibility = View.VISIBLE
        val borrowTxt = "ต่อเวลาการยืม (${maxBorrow}/${borrowed}) ครั้ง"
        binding.actionButton.apply {
            text = borrowTxt
            if (status == "LateReturn") {
                setBackgroundResource(R.drawable.state_btn_disable)
                if (isDarkModeFragment(this@BookDetailsFragment)) {
                    setTextColor(Color.WHITE)
                } else {
                    setTextColor(Color.GRAY)
                }
            } else {
                setBackgroundResource(R.drawable.state_btn_disable)
                setTextColor(Color.GRAY)
            }
        }
        binding.actionButton.visibility = View.VISIBLE
    }

    fun showReturnButton() {
        binding.floatButtonLayer.visibility = View.VISIBLE
        binding.actionButton.apply {
            text = "ยกเลิกจองคิว"

            val primaryColor =
                Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
            val secondaryColor =
                Color.parseColor(SessionPrefs.getPreference("pref_color_secondary"))

            val drawable = ContextDrawables.getDrawable(requireContext(), R.drawable.bg_button_pink)
                ?.mutate()
            (drawable as? GradientDrawable)?.setColor(secondaryColor)

            background = drawable
            setTextColor(Color.WHITE)
        }
        binding.actionButton.visibility = View.VISIBLE
    }

    fun showOutOfServiceAreaButton() {
        binding.floatButtonLayer.visibility = View.VISIBLE
        binding.actionButton.apply {
            text = "อยู่นอกพื้นที่บริการจองคิว"
            setBackgroundResource(2131230993)
            setTextColor(Color.parseColor("#828282"))
        }
        binding.actionButton.visibility = View.VISIBLE
    }

    fun showQueueReadyButton() {
        binding.floatButtonLayer.visibility = View.VISIBLE
        binding.actionButton.apply {
            text = "เช็คข้อมูลหนังสือถึงคิวแล้ว"
            setBackgroundResource(2131230999)
            setTextColor(Color.WHITE)
        }
        binding.actionButton.visibility = View.VISIBLE
    }


    fun showExtendDisabled(status: String?, maxBorrowLimit: String) {
        // An unknown or null status label falls back to LoanAction.RENT.
        rentalState = LoanAction.BY_LABEL[status] ?: LoanAction.RENT
        bindRentButton(
            binding.extendButton,
            rentalState,
            maxBorrowLimit
        )
        val enabledTextColor = ResourceColors.getColor(resources, R.color.hd_blue_bold)
        RentalButtonStyler.applyOutlinedStyle(
            binding.extendButtonText,
            enabledTextColor
        )
    }

    fun showBorrowButton(state: String?) {
        binding.floatButtonLayer.visibility = View.VISIBLE
        binding.actionButton.apply {
            text = "จองคิว"
            if (state == "LateReturn") {
                setBackgroundResource(R.drawable.state_btn_disable)
                if (isDarkModeFragment(this@BookDetailsFragment)) {
                    setTextColor(Color.WHITE)
                } else {
                    setTextColor(Color.GRAY)
                }
            } else {
                val primaryColor =
                    Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
                val secondaryColor =
                    Color.parseColor(SessionPrefs.getPreference("pref_color_secondary"))

                val drawable = ContextDrawables.getDrawable(requireContext(), R.drawable.bg_button_pink)
                    ?.mutate()
                (drawable as? GradientDrawable)?.setColor(secondaryColor)
                background = drawable
                setTextColor(Color.WHITE)
            }
        }
        binding.actionButton.visibility = View.VISIBLE
    }

    fun showPrice(remainConcurrent: Int?, licenseType: String?) {
        // Free and Private items hide the price row instead of showing a number.
        when (licenseType) {
            in listOf("Free", "Private") -> {
                binding.priceLayer.visibility = View.GONE
                return
            }

            else -> {
                // Null or negative counts display as 0, so -2 shows "0".
                val price = maxOf(0, remainConcurrent ?: 0)
                binding.priceBook.text = price.toString().trim()
                binding.priceLayer.visibility = View.VISIBLE
                return
            }
        }
    }

    fun showPriceLabel(remainBook: Int?, licenseType: String?) {
        val price = maxOf(0, remainBook ?: 0)
        // -1 is 0xFFFFFFFF, opaque white, used when the preference is missing or not a color.
        val fontColor = SessionPrefs.getPreference("pref_color_on_disable")?.parseHexColor() ?: -1
        val enabledColor = if (isDarkModeFragment(this)) {
            ResourceColors.getColor(resources, R.color.hd_white)
        } else {
            ResourceColors.getColor(resources, R.color.hd_tebleau_green)
        }

        when (licenseType) {
            in listOf("Free", "Private") -> {
                // Free and Private items show the free label in the enabled color regardless of
                // count.
                binding.priceLabel.text = getString(R.string.free)
                binding.priceLabel.setTextColor(enabledColor)
                return
            }

            else -> {
                // A price of 0 is drawn in the disabled color; any positive price uses the enabled
                // color.
                val priceColor = if (price != 0) enabledColor else fontColor
                binding.priceLabel.text = price.toString().trim()
                binding.priceLabel.setTextColor(priceColor)
                return
            }
        }
    }

    fun showCopies(remainBook: Int?, licenseType: String?) {
        when (licenseType) {
            in listOf("Free", "Private") -> {
                binding.totalLayer.visibility = View.GONE
                return
            }

            else -> {
                // Null or negative counts display as 0, and Free or Private items hide the row
                // entirely.
                val total = maxOf(0, remainBook ?: 0)
                binding.amount.text = total.toString().trim()
                binding.totalLayer.visibility = View.VISIBLE
                return
            }
        }
    }

    fun showMaxCount(maxConcurrent: Int?) {
        // A null count leaves the previous text; negatives display as 0.
        if (maxConcurrent != null) {
            val maxCount = if (maxConcurrent > 0) maxConcurrent else 0
            binding.maxCount.text = maxCount.toString().trim()
        }
    }

    fun showCategory(category: String?) {
        // Null leaves the view as it was; nothing is hidden here.
        if (category != null) {
            binding.category.text = category.trim()
            binding.category.visibility = View.VISIBLE
        }
    }

    fun showAuthor(author: String?, publisher: String?) {
        // The view is shown only when the two values differ. Otherwise its visibility and text are
        // left unchanged.
        if (author != null && author != publisher) {
            binding.author.text = author.trim()
            binding.author.visibility = View.VISIBLE
        }
    }

    fun showOtherEditions(contentId: String?, relatedList: List<ContentModel>?) {
        // The current item is removed from the list, so [A, B] viewed from A shows only B. The
        // section is hidden when nothing remains or the list is null.
        if (relatedList != null) {
            val updatedRelatedList = relatedList.toMutableList()
            val filterList = updatedRelatedList.filterTo(ArrayList()) { item ->
                item.contentId != contentId
            }
            if (filterList.isEmpty()) {
                binding.sectionAlsoAvailable.visibility = View.GONE
            } else {
                binding.sectionAlsoAvailable.visibility = View.VISIBLE
                showRelatedBooks(filterList)
            }
        } else {
            binding.sectionAlsoAvailable.visibility = View.GONE
        }
    }

    fun showDetailRows(content: ContentModel?) {
        val rows = mutableListOf<ContentContributor>()
        content?.let {
            // Equipment gets category, subcategory, call number and, only when locationUID is set,
            // storage location. Other types get author, publisher, and then optional rows.
            if (it.contentType == "equipment") {
                rows += ContentContributor(
                    label = getLicenseLabel(MetadataKey.EQUIPMENT_CATEGORY),
                    name = it.categoryName.orEmpty(),
                    uuid = it.categoryId.orEmpty(),
                    canNavigate = true,
                    showPipeWhenNavigating = true,
                    trackingLabel = "equipmentCategory"
                )
                rows += ContentContributor(
                    label = getLicenseLabel(MetadataKey.EQUIPMENT_SUBCATEGORY),
                    name = it.subcategoryName.orEmpty(),
                    uuid = it.subcategoryId.orEmpty(),
                    canNavigate = false,
                    showPipeWhenNavigating = false,
                    trackingLabel = "equipmentSubcategory"
                )

                rows += ContentContributor(
                    label = getLicenseLabel(MetadataKey.CALL_NUMBER),
                    name = it.callNumber.orEmpty(),
                    uuid = "",
                    canNavigate = false,
                    showPipeWhenNavigating = false,
                    trackingLabel = "callNumber"
                )

                if (it.locationUID != null) {
                    rows += ContentContributor(
                        label = getLicenseLabel(MetadataKey.STORAGE_LOCATION),
                        name = it.locationName.takeIf { name -> !name.isNullOrEmpty() } ?: "-",
                        uuid = it.locationUID.orEmpty(),
                        canNavigate = false,
                        showPipeWhenNavigating = false,
                        trackingLabel = "storageLocation"
                    )
                }

            } else {
                rows += ContentContributor(
                    label = getLicenseLabel(MetadataKey.AUTHOR),
                    name = it.authorName.orEmpty(),
                    uuid = it.writerUidText.orEmpty(),
                    canNavigate = true,
                    showPipeWhenNavigating = true,
                    trackingLabel = "author"
                )

                rows += ContentContributor(
                    label = getLicenseLabel(MetadataKey.PUBLISHER),
                    name = it.publisherName.orEmpty(),
                    uuid = it.creatorId.orEmpty(),
                    canNavigate = true,
                    showPipeWhenNavigating = false,
                    trackingLabel = "publisher"
                )

                it.callNumber?.let { callNumber ->
                    rows += ContentContributor(
                        label = getLicenseLabel(MetadataKey.CALL_NUMBER),
                        name = callNumber,
                        uuid = "",
                        canNavigate = false,
                        showPipeWhenNavigating = false,
                        trackingLabel = "callNumber"
                    )
                }

                if (it.contentType == "bibliography") {
                    it.categoryName?.let { category ->
                        rows += ContentContributor(
                            label = getLicenseLabel(MetadataKey.CATEGORY),
                            name = category,
                            uuid = it.categoryId.orEmpty(),
                            canNavigate = true,
                            showPipeWhenNavigating = false,
                            trackingLabel = "category"
                        )
                    }
                }

                it.dewey?.let { dewey ->
                    rows += ContentContributor(
                        label = getLicenseLabel(MetadataKey.DEWEY),
                        name = dewey,
                        uuid = "",
                        canNavigate = false,
                        showPipeWhenNavigating = false,
                        trackingLabel = "dewey"
                    )
                }

                // Every pool gets its own row, but only the first one has showPipeWhenNavigating
                // set.
                it.concurrentInPool?.forEachIndexed { index, item ->
                    rows += ContentContributor(
                        label = getLicenseLabel(MetadataKey.CONTENT_POOL),
                        name = item.displayName.orEmpty(),
                        uuid = null,
                        canNavigate = false,
                        showPipeWhenNavigating = index == 0,
                        trackingLabel = "contentPool"
                    )
                }
            }

            val adapter = ItemAdapter(rows, this@BookDetailsFragment)
            binding.contributeLayout.adapter = adapter
            binding.contributeLayout.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    fun setupTagList() {
        val flexboxLayoutManager = FlexboxLayoutManager(requireContext())
        binding.tagListRcv.layoutManager = flexboxLayoutManager

        tagAdapter = TruncatedListAdapter(ArrayList(), this)
        binding.tagListRcv.adapter = tagAdapter
    }

    fun showTags(content: ContentModel) {
        if (content.tagList.isNullOrEmpty()) {
            binding.tagListRcv.visibility = View.GONE
        }

        var tags = listOf<TagsModel>()
        content.tagList?.let {
            // Tags are read only when the first element is a Map. Any other element shape yields
            // an empty tag list.
            if (it.isNotEmpty() && it.first() is Map<*, *>) {
                tags = it.filterIsInstance<Map<*, *>>().map { tag ->
                    TagsModel(
                        uuid = tag["uid"] as String?,
                        name = tag["tag"] as String?
                    )
                }
            }
        }
        // The adapter's list is replaced in place, so notifyDataSetChanged is needed to redraw.
        tagAdapter.currentList.apply {
            clear()
            addAll(tags)
        }
        tagAdapter.notifyDataSetChanged()
        binding.tagListRcv.visibility = View.VISIBLE
        // The expand button appears only with more than 4 tags, and 4 is also passed to its
        // listener.
        binding.showTagBtn.visibility = if (tags.size <= 4) View.GONE else View.VISIBLE
        binding.showTagBtn.setOnClickListener(TagListClickListener(this, 4))
    }

    fun showContentArea() {
        binding.floatButtonLayer.visibility = View.VISIBLE
        binding.relateBookSection.visibility = View.VISIBLE
    }

    fun showRelatedBooks(list: ArrayList<ContentModel>) {
        val layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.relateBook.layoutManager = layoutManager
        binding.relateBook.adapter = RelatedItemAdapter(licenseType, list, listener)
        binding.relateBook.addOnItemTouchListener(BookPagerTouchListener(this))
    }

    fun applyCoverBackground(content: ContentModel?) {
        // Dark mode overrides any cover or dewey tint with a fixed dark header.
        if (isDarkModeFragment(this)) {
            binding.coverLayout.setBackgroundColor(Color.parseColor("#1a1a1a"))
            binding.contentTitle.setTextColor(Color.WHITE)
            binding.authorName.setTextColor(Color.WHITE)
            return
        }
        if (content != null && content.licenseType == "Bibliography" && content.coverImage.isNullOrEmpty()) {
            // Without a cover, tint the header with the dewey color at half opacity
            val colorDewey = Color.parseColor(content.deweyColor!!)
            // 255 * 0.5 = 127.5, truncated to 127, so the tint is just under half opaque. The
            // coerceAtMost never changes it.
            val alpha = (255 * 0.5f).toInt()
            val color = Color.argb(alpha.coerceAtMost(255), Color.red(colorDewey), Color.green(colorDewey), Color.blue(colorDewey))
            binding.coverLayout.setBackgroundColor(color)
            if (isDarkColor(color)) {
                binding.contentTitle.setTextColor(Color.WHITE)
                binding.authorName.setTextColor(Color.WHITE)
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
                coverUrl = content.coverImages?.firstOrNull()?.image
            }
        }
        if (coverUrl == null) return
        // coverImage takes precedence over the first entry of coverImages. With neither set, the
        // header keeps its current background.
        val builder = Glide.with(this).asBitmap().load(coverUrl)
        builder.into(object : CustomTarget<Bitmap>() {
            // Nothing from the bitmap is set on a view, so there is nothing to clear here.
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // The palette is computed on the shared thread pool rather than the main thread,
                // and CoverPaletteListener receives the result.
                val paletteBuilder = ColorPalette.Builder(resource)
                val paletteListener = CoverPaletteListener(this@BookDetailsFragment)
                PaletteTask(paletteBuilder, paletteListener)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paletteBuilder.bitmap)
            }
        })
    }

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
        // The title feature must be requested before setContentView, or the dialog throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_info)

        val dialogBody = mDialog.findViewById<TextView>(R.id.dialogBody)
        val dialogFooter = mDialog.findViewById<TextView>(R.id.dialogFooter)
        val title = mDialog.findViewById<TextView>(R.id.btnDelete)
        val back = mDialog.findViewById<TextView>(R.id.btnCancel)

        val formatter = SimpleDateFormat("dd/MM/yyyy", Locale("th", "TH"))
        // extendable is taken as epoch seconds and scaled to milliseconds in Long arithmetic, so
        // large values do not overflow Int. A null value becomes 0, which formats as the epoch
        // date.
        val date = formatter.format(Date((extendable ?: 0) * 1000))

        // An action other than these three leaves body and footer as the layout defines them. Null
        // counts are printed as "null".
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
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mDialog.show()
    }

    override fun onItemSelected(item: ContentModel.ItemList) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            bundle.getString("book-transition", "").apply {
                val type = if (contains("-")) this.substring(0, indexOf('-'))
                else null
            }
            detailsContentId = bundle.getString("details-content-id")
            // An unknown or missing label keeps the RENT default.
            bundle.getString("license-type")?.let {
                AvailabilityType.BY_LABEL[it]?.let { item ->
                    licenseType = item
                }
            }
            bibItemId = bundle.getString("details-content-bib-item-id")
            val itemPos = bundle.getInt("book-details-position", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScrollScreenBinding.bind(inflater.inflate(R.layout.scroll_screen, container, false))
        // The main binding must exist first, because the footer is inflated into
        // binding.footerContainer.
        _bindingF = FooterBinding.inflate(inflater, binding.footerContainer)

        // The included layouts are bound by hand; the first view that is missing is reported
        val extraView = binding.extraView
        val audioView = inflater.inflate(R.layout.view_audio_control_button, extraView, false)
        extraView.addView(audioView)
        // missingId always holds the id of the lookup being attempted, so the exception below
        // names the first view that was not found. Views that are looked up but not kept are still
        // required to exist.
        var missingId = 2131361950
        run findAudioViews@{
            val audioLayout = androidx.viewbinding.ViewBindings.findChildViewById(audioView, 2131361950) as LinearLayout?
                ?: return@findAudioViews
            missingId = 2131362933
            androidx.viewbinding.ViewBindings.findChildViewById(audioView, 2131362933) as LinearLayout? ?: return@findAudioViews
            missingId = 2131363515
            val firstText = androidx.viewbinding.ViewBindings.findChildViewById(audioView, 2131363515) as TextView?
                ?: return@findAudioViews
            missingId = 2131363516
            androidx.viewbinding.ViewBindings.findChildViewById(audioView, 2131363516) as TextView? ?: return@findAudioViews
            missingId = 2131363524
            val secondText = androidx.viewbinding.ViewBindings.findChildViewById(audioView, 2131363524) as TextView?
                ?: return@findAudioViews
            missingId = 2131363525
            androidx.viewbinding.ViewBindings.findChildViewById(audioView, 2131363525) as TextView? ?: return@findAudioViews
            _bindingPR = ViewAudioControlButtonBinding(audioLayout, firstText, secondText)

            val rentalDetailsLayout = binding.rentalDetailsLayout
            val countView = inflater.inflate(R.layout.view_book_count, rentalDetailsLayout, false)
            rentalDetailsLayout.addView(countView)
            var missingCountId = 2131361966
            run findCountViews@{
                val countLayout = androidx.viewbinding.ViewBindings.findChildViewById(countView, 2131361966) as LinearLayout?
                    ?: return@findCountViews
                missingCountId = 2131363522
                val countText = androidx.viewbinding.ViewBindings.findChildViewById(countView, 2131363522) as TextView?
                    ?: return@findCountViews
                missingCountId = 2131363523
                androidx.viewbinding.ViewBindings.findChildViewById(countView, 2131363523) as TextView? ?: return@findCountViews
                _bindingLT = BookCountBinding(countLayout, countText)
                // This is the only normal exit. Every failed lookup falls through to one of the
                // two throws, so a layout missing any listed child fails fast here rather than
                // later on bindingPR or bindingLT.
                return binding.root
            }
            throw NullPointerException(
                "Missing required view with ID: " + countView.resources.getResourceName(missingCountId)
            )
        }
        throw NullPointerException(
            "Missing required view with ID: " + audioView.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewInsets.Impl.setOnApplyWindowInsetsListener(
            view.findViewById(R.id.scrollView),
            ViewInsetsListener(4)
        )
        ViewInsets.Impl.setOnApplyWindowInsetsListener(
            view.findViewById(R.id.actionButton),
            InsetsPaddingListener()
        )
        ViewInsets.Impl.setOnApplyWindowInsetsListener(
            view.findViewById(R.id.appBar),
            InsetsFailureHandler()
        )
        // contentListVm and sharedBookDetailsVm are scoped to the activity, so they are shared
        // with other fragments. bookDetailsVm is scoped to this fragment and is a separate
        // instance from sharedBookDetailsVm.
        contentListVm = ViewModelProvider(requireActivity(), ViewModelFactory()).get(ContentListViewModel::class.java)

        bookDetailsVm = ViewModelProvider(this, DetailsViewModelFactory()).get(BookDetailsViewModel::class.java).apply {
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
            // and are not stacked again when the view is recreated.
            isRequestInFlight.observe(
                viewLifecycleOwner,
                Observer(ContentResponseHandler(this@BookDetailsFragment, 1))
            )
            contentDownloadResponse.observe(
                viewLifecycleOwner,
                Observer(LicenseUpdateHandler(this@BookDetailsFragment, 1))
            )
            contentRenewResponse.observe(
                viewLifecycleOwner,
                Observer(ClientsResponseHandler(this@BookDetailsFragment, 2))
            )
            contentReturnResponse.observe(
                viewLifecycleOwner,
                Observer(DetailCallback(this@BookDetailsFragment, 4))
            )
            bibCirculationResponse.observe(
                viewLifecycleOwner,
                Observer(BibCirculationHandler(this@BookDetailsFragment))
            )
            isActionLoading.observe(
                viewLifecycleOwner,
                Observer(ResponseStateHandler(this@BookDetailsFragment, 3))
            )
            contentDetailResponse.observe(
                viewLifecycleOwner,
                Observer(ResultHandler(this@BookDetailsFragment, 5))
            )
            contentSampleResponse.observe(
                viewLifecycleOwner,
                Observer(UiCallback(this@BookDetailsFragment, 5))
            )
            addLicenseResponse.observe(
                viewLifecycleOwner,
                Observer(AddLicenseHandler(this@BookDetailsFragment))
            )
            contentPurchaseResponse.observe(
                viewLifecycleOwner,
                Observer(LibraryChangeHandler(this@BookDetailsFragment, 2))
            )
            contentLoanResponse.observe(
                viewLifecycleOwner,
                Observer(ViewStateHandler(this@BookDetailsFragment, 2))
            )
            sampleLicenses.observe(
                viewLifecycleOwner,
                Observer(ObserverCallback(this@BookDetailsFragment, 2))
            )
            bibRenewResponse.observe(
                viewLifecycleOwner,
                Observer(ResponseObserver(this@BookDetailsFragment, 2))
            )
            bibReturnResponse.observe(
                viewLifecycleOwner,
                Observer(SettingsObserverOne(this@BookDetailsFragment, 3))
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

        // Without a content id, no request is made.
        detailsContentId?.let { contentId ->
            if (licenseType == AvailabilityType.BIBLIOGRAPHY) {
                // Bibliography items are fetched together with bibItemId, which may be null.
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

        // bindContent reads sampleLicenses from this activity-scoped instance, not from
        // bookDetailsVm.
        sharedBookDetailsVm = ViewModelProvider(requireActivity(), DetailsViewModelFactory()).get(BookDetailsViewModel::class.java)

        binding.actionButton.setOnClickListener(MultiClickListener(this, 5))
        binding.backButton.setOnClickListener(ViewActionClickListener(this, 4))
        binding.shareButton.setOnClickListener(ToggleClickListener(this, 2))
        binding.contentImage.setOnClickListener(DialogClickListener(this, 3))

        (bindingPR.container as LinearLayout).setOnClickListener(ViewClickRouter(this, 4))

        (bindingLT.countLayout as LinearLayout).setOnClickListener(ClickHandler(this, 1))

        binding.category.setOnClickListener(
            ActionClickListener(this, 2)
        )

        binding.author.setOnClickListener(
            DispatchClickListener(this, 1)
        )

        binding.extendButtonText.setOnClickListener(
            LabelClickListener(this, 2)
        )
        binding.extendButton.setOnClickListener(
            ContentActionClickListener(this, 1)
        )

        binding.cancelButton.setOnClickListener(
            DialogDismissListener(this, 5)
        )

        binding.showDetailsBtn.setOnClickListener(
            SwitchClickListener(this, 1)
        )
    }

    companion object {

        @JvmStatic
        fun bindContent(fragment: BookDetailsFragment, content: ContentModel?) {
            with(fragment) {
                // This runs even for null content. In dark mode it still recolors the header;
                // otherwise a null content returns without change.
                applyCoverBackground(content)
                content?.let { item ->
                    this.content = item
                    // waitingQueue feeds maxCount and waitingAmount feeds bookedCount, each
                    // defaulting to 0 when absent.
                    this.maxCount = item.waitingQueue ?: 0
                    this.bookedCount = item.waitingAmount ?: 0

                    item.title?.let { t ->
                        binding.contentTitle.text = t.trim()
                    }
                    item.authorName?.let { a ->
                        binding.authorName.text = a.trim()
                    }

                    item.description?.let { desc ->
                        binding.contentDescription.text = fromHtmlSafe(desc)
                    }

                    item.rentalStatus?.let { status ->
                        val qCount = (item.waitingQueue ?: 1).toString()
                        showExtendDisabled(status, qCount)
                    }

                    item.coverImage?.let { img ->
                        binding.contentImage.loadThumbnail(img)
                    }

                    showPriceLabel(item.maxConcurrent, item.licenseType)
                    showCopies(item.waitingAmount, item.licenseType)
                    showPrice(
                        remainConcurrent = item.remainConcurrent,
                        licenseType = item.licenseType
                    )
                    showMaxCount(item.concurrent)
                    showCategory(item.categoryName)
                    showAuthor(item.subcategoryName, item.categoryName ?: "-")
                    showOtherEditions(item.contentId, item.relatedContents)
                    item.fileSize?.let { size ->
                        bindingF.fileSizeTextView.text = formatMegabytes(size.toDouble())
                    }
                    item.fileType?.let { type ->
                        bindingF.fileTypeTextView.text = type.uppercase(Locale.US)
                    }
                    item.pageCount?.let { pages ->
                        bindingF.pageCountTextView.text = pages.toInt().toString().trim()
                    }
                    item.publisherName?.trim()

                    binding.fileTypeIcon.setFileTypeIcon(item.fileType)
                    item.contentId?.let { contentId ->
                        listener.showError(contentId)
                    }
                }

                // This uses the parameter, so a null content builds no rows and leaves any earlier
                // adapter in place.
                showDetailRows(content)
                // ownedContentId is null while the shared sampleLicenses has no value yet, and
                // updateButtonState receives that null.
                val ownedContentId = sharedBookDetailsVm.sampleLicenses.value?.map { license ->
                    license.contentId
                }

                updateButtonState(content, ownedContentId)


                if (isDarkModeFragment(this)) {
                    val whiteGrayish = Color.parseColor("#d6d6d6")
                    binding.category.setTextColor(whiteGrayish)
                    binding.category.setBackgroundResource(R.drawable.bg_category)
                    binding.author.setTextColor(whiteGrayish)
                    binding.author.setBackgroundResource(R.drawable.bg_category)
                }

                // `or` evaluates both sides, so isEllipsized always runs. The button shows when
                // more than 3 lines are allowed or the text is cut off.
                val isOverflow = binding.contentDescription.run {
                    (maxLines > 3) or isEllipsized(this)
                }
                binding.showDetailsBtn.visibility = if (isOverflow) View.VISIBLE else View.GONE
            }
        }

        @JvmStatic
        fun isDarkColor(color: Int): Boolean {
            // This is luma with the 0.299/0.587/0.114 weights, inverted to a 0..1 darkness. Pure
            // red gives 1 - 0.299 = 0.701, which counts as dark. White gives 0, which does not.
            // Alpha is ignored.
            val darkness =
                1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
            return darkness >= 0.5
        }

        @JvmStatic
        fun showStatusDialog(
            context: Context,
            action: String?
        ) {
            val mDialog = Dialog(context)
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mDialog.setContentView(R.layout.component_notify_card)

            val body = mDialog.findViewById<TextView>(R.id.dialogBody)

            // An action other than these four leaves the body as the layout defines it.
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
