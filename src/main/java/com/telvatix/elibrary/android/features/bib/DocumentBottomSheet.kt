/*
 * Shows the captured images in a pager and lets the user rescan, crop or delete each one before
 * uploading them in one of two modes. With isJustCover, the list holds a front cover and an
 * optional back cover, and their bytes go straight to uploadCoverAndCreateNode. Otherwise,
 * position 0 is the bibliographic page and position 1 is the front cover, and the upload goes
 * through DocumentBottomSheetSetupUiUpload, which can call fetchNodeDB to follow a realtime
 * database node. That node's listener animates the progress and, on success, stores rawBiblio,
 * deletes the node and opens BibDataEditBottomSheet. The imageUris list is shared with the adapter
 * and the caller, so each edit is followed by an adapter notify, and closing the sheet clears the
 * list and tells the listener.
 */
package com.telvatix.elibrary.android.features.bib

import app.ui.showMessage
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.telvatix.elibrary.android.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs
import java.io.File
import java.io.InputStream

/**
 * imageUris is the caller's own list and is changed in place: rescans and crops replace entries,
 * deletes remove them, and dismissal clears it. When barcodeValue is null, the uploads send an
 * empty string instead.
 */
class DocumentBottomSheet(
    val imageUris: MutableList<Uri>,
    val isJustCover: Boolean,
    val barcodeValue: String? = null,
    val isBibCoverUpload: Boolean = false
) : BottomSheetDialogFragment() {

    /**
     * Scoped to this sheet through ViewModelProvider(this, …) in setupViewModel, so it can only be
     * used after onCreateView has run.
     */
    lateinit var bibliographyVm: BibliographyViewModel
    private lateinit var viewPager: ViewPager2
    private lateinit var adapter: ImageSlideAdapter
    /**
     * backCover, frontCover and bibPage are passed on to BibDataEditBottomSheet. A non-null
     * bibPage after the upload step is what keeps the front cover from being sent alone.
     */
    var backCover: String? = null
    var frontCover: String? = null
    var bibPage: String? = null
    private lateinit var auth: FirebaseAuth
    /**
     * Key of the realtime node being watched. The success branch clears it after asking the view
     * model to delete the node, so a repeat success event returns early.
     */
    var fileUID: String? = null
    /**
     * Filled from the node's rawBiblio child on success and handed to the edit sheet. It stays
     * null if that child is missing or cannot be mapped.
     */
    private var rawBiblio: RawBiblio? = null
    /**
     * Set only by fetchNodeDB. Whenever valueEventListener is non-null, this is initialised,
     * because the listener is attached only in fetchDatabase, which is reached only through
     * fetchNodeDB. The removals in onDismiss and onDestroyView depend on that.
     */
    private lateinit var ref : DatabaseReference
    /**
     * The live listener on ref, kept so it can be detached on success, on dismissal or when the
     * view is destroyed.
     */
    private var valueEventListener : ValueEventListener? = null

    /**
     * For the fragment manager, which re-creates the sheet after a rotation or process death. The
     * caller's pages and listener are not restored, so the re-created sheet has no pages and closes.
     */
    constructor() : this(mutableListOf(), false)



    var listener: DocumentBottomSheetListener? = null
        set(value) {
            field = value
        }

    /**
     * Position whose page the scanner is replacing. It is set before the scanner launches and
     * cleared when a result comes back, whether OK or not.
     */
    private var currentRescanPosition: Int? = null

    /**
     * Registered as a property initialiser, so the registration happens during construction, as
     * registerForActivityResult expects. Only the first scanned page is used, matching the page
     * limit of 1 set in startSingleScan. A cancelled scan or a result with no pages leaves the
     * list unchanged.
     */
    val scannerLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val scanningResult: GmsDocumentScanningResult? =
                    result.data?.getParcelableExtra("extra_scanning_result")

                val newUri: Uri? = scanningResult
                    ?.pages
                    ?.firstOrNull()
                    ?.imageUri

                currentRescanPosition?.let { pos ->
                    if (newUri != null) {
                        // The adapter holds this same list, so replacing the entry and notifying
                        // that one item is enough to redraw it.
                        imageUris[pos] = newUri
                        adapter.notifyItemChanged(pos)
                    }
                }
            }

            currentRescanPosition = null
        }


    /**
     * Position being cropped; set by startEditImage and cleared by each crop result.
     */
    private var currentEditPosition: Int? = null
    private val editImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // UCrop.getOutput reads the cropped file's Uri from the result intent. A null Uri
            // leaves the image unchanged.
            val resultUri = UCrop.getOutput(result.data!!)
            if (resultUri != null) {
                currentEditPosition?.let { pos ->
                    imageUris[pos] = resultUri
                    adapter.notifyItemChanged(pos)

                }
            }
        }
        currentEditPosition = null
    }

    /**
     * Styles the dialog with R.style.SplashActivityTheme instead of the default bottom sheet
     * theme.
     */
    override fun getTheme(): Int = R.style.SplashActivityTheme

    /**
     * Crops the image at position into a new file in the cache directory. The millisecond
     * timestamp in the name gives each crop its own file, separate from the source Uri that UCrop
     * reads.
     */
    private fun startEditImage(position: Int) {
        currentEditPosition = position

        val sourceUri = imageUris[position]
        val destUri = Uri.fromFile(
            File(requireContext().cacheDir, "edited_${System.currentTimeMillis()}.jpg")
        )

        val options = createCropOptions(position)

        val uCrop = UCrop.of(sourceUri, destUri).withOptions(options)
        editImageLauncher.launch(uCrop.getIntent(requireContext()))
    }


    /**
     * Builds the crop screen from the session's primary and secondary colours and titles it with
     * the slot names used by the pager. In cover mode, position 0 is the front cover and any other
     * position is the back. Otherwise, 0 is the bibliographic page, 1 the front, 2 the back, and
     * later positions are extra pages.
     */
    private fun createCropOptions(position: Int): UCrop.Options {
        val labelText = if (isJustCover){
            when (position) {
                0 -> "ปกหน้า"
                else -> "ปกหลัง"
            }
        }else{
            when (position) {
                0 -> "ข้อมูลทางบรรณานุกรม"
                1 -> "ปกหน้า"
                2 -> "ปกหลัง"
                else -> "หน้าเพิ่มเติม"
            }
        }

        return UCrop.Options().apply {
            setToolbarTitle(labelText)
            setToolbarColor(Color.parseColor(SessionPrefs.get("pref_color_primary")))
            setStatusBarColor(Color.parseColor(SessionPrefs.get("pref_color_primary")))
            setToolbarWidgetColor(Color.WHITE)

            setRootViewBackgroundColor(Color.WHITE)
            setActiveControlsWidgetColor(Color.parseColor(SessionPrefs.get("pref_color_secondary")))
            setDimmedLayerColor(Color.parseColor("#333333"))

            setShowCropFrame(true)
            setCropFrameColor(Color.WHITE)
            setCropGridColor(Color.LTGRAY)

            // Output is JPEG at quality 90, matching the .jpg name of the destination file.
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setCompressionQuality(90)
            setFreeStyleCropEnabled(true)
            // Free-style cropping is on. The first argument selects which listed ratio is active
            // at the start, here index 0, the 1:1 ratio.
            setAspectRatioOptions(
                0,
                AspectRatio("1:1", 1f, 1f),
                AspectRatio("3:4", 3f, 4f),
                AspectRatio("9:16", 9f, 16f),
                AspectRatio("อิสระ", 0f, 0f)
            )
        }
    }


    /**
     * Checks the minimum page count for the mode, then builds the pager, the buttons and the
     * view-model observers.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_document_bottom_sheet, container, false)


        // Cover mode needs at least the front cover. Bibliographic mode needs the bibliographic
        // page and the front cover, since later steps read imageUris[1]. The no-argument
        // constructor's empty list fails both checks.
        if (isJustCover) {
            if (imageUris.size < 1) {
                showMessage("ต้องมีอย่างน้อย 1 ภาพ ปกหน้า")
                dismiss()
            }
        } else {
            if (imageUris.size < 2) {
                showMessage("ต้องมีอย่างน้อย 2 ภาพ หน้าบรรณานุกรม และปกหน้า")
                dismiss()
            }

        }



        // This setUpColor call runs before onCreateView returns, while the fragment's view
        // property is still null, so its view lookups find nothing. The call in onViewCreated is
        // the one that colours the buttons.
        setupViewPager(view)
        setupUI(view)
        setupViewModel()
        setUpColor()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpColor()
    }

    /**
     * The adapter's three callbacks report an adapter position, which is why deleteImage rebinds
     * the later items after a removal.
     */
    private fun setupViewPager(view: View) {
        viewPager = view.findViewById(R.id.viewPager)
        adapter = ImageSlideAdapter(
            imageUris,
            onOpenGallery = { position -> startSingleScan(position) },
            onEditClick = { position -> startEditImage(position) },
            onDeleteClick = { position -> deleteImage(position) },
            isJustCover
        )
        viewPager.adapter = adapter

        val dotLayout = view.findViewById<LinearLayout>(R.id.dotLayout)
        // One dot per image at build time; deleteImage rebuilds the row when the count changes.
        setupIndicators(dotLayout, imageUris.size)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateIndicators(dotLayout, position)
                // The label is looked up on each page change, using the same slot naming as the
                // crop title.
                val tvLabel = view.findViewById<TextView>(R.id.tvLabel)
                tvLabel.text = getLabelText(position)
            }
        })

    }

    /**
     * Slot label for the pager: each mode names its first slots and shares one label for any extra
     * image, so position 3 in bibliographic mode gets the extra-image label.
     */
    private fun getLabelText(position: Int): String {
        return if (isJustCover) {
            when (position) {
                0 -> "หน้าที่ 1 ปกหน้า"
                1 -> "หน้าที่ 2 ปกหลัง"
                else -> "ภาพเพิ่มเติม"
            }
        } else {
            when (position) {
                0 -> "หน้าที่ 1 ข้อมูลทางบรรณานุกรมของสำนักหอสมุดแห่งชาติ"
                1 -> "หน้าที่ 2 ปกหน้า"
                2 -> "หน้าที่ 3 ปกหลัง"
                else -> "ภาพเพิ่มเติม"
            }
        }
    }


    /**
     * Rebuilds the dot row from scratch with dot 0 selected. The margins are raw pixels, not dp.
     */
    private fun setupIndicators(layout: LinearLayout, count: Int) {
        layout.removeAllViews()
        for (i in 0 until count) {
            val dot = ImageView(requireContext()).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (i == 0) R.drawable.settings_custom_tab_selected else R.drawable.settings_custom_tab_default
                    )
                )
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(8, 0, 8, 0) }
            }
            layout.addView(dot)
        }
    }

    /**
     * Marks only the dot at position as selected; a position outside the row, such as -1 for an
     * empty list, leaves every dot unselected. Each child must be an ImageView, as setupIndicators
     * creates them.
     */
    private fun updateIndicators(layout: LinearLayout, position: Int) {
        for (i in 0 until layout.childCount) {
            val dot = layout.getChildAt(i) as ImageView
            dot.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (i == position) R.drawable.settings_custom_tab_selected else R.drawable.settings_custom_tab_default
                )
            )
        }
    }

    private fun setupUI(view: View) {
        view.findViewById<TextView>(R.id.tvLabel).text = getLabelText(0)

        val layoutIndicator = view.findViewById<LinearLayout>(R.id.layoutIndicator)
        layoutIndicator.visibility =  View.VISIBLE

        val textView = view.findViewById<TextView>(R.id.textView3)
        if (isJustCover){
            textView.text = "ปกหน้า ปกหลัง ตามลำดับ"
        }else{
            textView.text = "ข้อมูลทางบรรณานุกรม ปกหน้า ปกหลัง ตามลำดับ"
        }

        // In cover mode, the bytes of the front cover and, if present, the back cover are read
        // inside a coroutine and sent with their MIME types. A missing back cover goes as an empty
        // array with a null type, and a stream that comes back null also leaves an empty array.
        view.findViewById<Button>(R.id.btnNextTap).setOnClickListener {

            if (isJustCover) {
                lifecycleScope.launch {
                    var frontCoverByte: ByteArray = ByteArray(0)
                    imageUris[0]?.let { uri ->
                        context?.contentResolver?.openInputStream(uri)?.use { input: InputStream ->
                            val fileBytes = input.readBytes()
                            frontCoverByte = fileBytes
                        }
                    }


                    var backCoverByte: ByteArray = ByteArray(0)
                    imageUris.getOrNull(1)?.let { uri ->
                        context?.contentResolver?.openInputStream(uri)?.use { input: InputStream ->
                            val fileBytes = input.readBytes()
                            backCoverByte = fileBytes
                        }
                    }
                    // The bib code comes from the current time in milliseconds with spaces turned
                    // into underscores, so "ID 123" becomes "ID_123".
                    bibliographyVm.uploadCoverAndCreateNode(
                        frontCoverByte,
                        backCoverByte,
                        getMimeType(imageUris[0], requireContext()),
                        imageUris.getOrNull(1)?.let { getMimeType(it, requireContext()) },
                        barcodeValue ?: "",
                        "ID ${System.currentTimeMillis()}".replace(" ", "_").replace("XD", "xd")
                    )
                }
            } else {
                val layoutUploadBibFile = view.findViewById<FrameLayout>(R.id.layoutUploadBibFile)
                val layoutLoadingBibFile = view.findViewById<LinearLayout>(R.id.layoutLoadingBibFile)
                // Swaps the upload area for the loading area before the upload starts;
                // anonymousLoginAndFetch swaps them back if sign-in fails.
                layoutUploadBibFile.visibility = View.GONE
                layoutLoadingBibFile.visibility = View.VISIBLE
                lifecycleScope.launch {
                    // The bibliographic page goes up first, then the covers: the page's realtime
                    // node then carries the backend's reading of it, which the sheet waits on
                    // (fetchNodeDB) showing its progress; the reading opens the record's form,
                    // where the record is created with these covers.
                    DocumentBottomSheetSetupUiUpload(this@DocumentBottomSheet, view)()
                    // Only a page that did not go up leaves the front cover to go alone on a new
                    // record.
                    if (bibPage != null) return@launch
                    // In this mode the front cover is at position 1, after the bibliographic page.
                    // Only its bytes are sent, with no back cover.
                    var frontCoverByte: ByteArray = ByteArray(0)
                    imageUris[1]?.let { uri ->
                        view.context.contentResolver.openInputStream(uri)?.use { input: InputStream ->
                            val fileBytes = input.readBytes()

                            frontCoverByte = fileBytes

                        }
                    }
                    bibliographyVm.uploadCoverAndCreateNode(
                        frontCoverByte,
                        frontImageFormat = getMimeType(imageUris[1], requireContext()),
                        barCode = barcodeValue ?: "",
                        bibCode = "ID ${System.currentTimeMillis()}".replace(" ", "_").replace("XD", "xd")
                    )
                }

            }
        }



        // Both exit buttons dismiss first, then notify the listener and clear the list. onDismiss
        // also calls isDismissBtmSheet and clears the list, so listeners see that call from both
        // places.
        view.findViewById<Button>(R.id.btnSave).setOnClickListener {
            dismiss()
            listener?.isDismissBtmSheet()
            imageUris.clear()
            listener?.onClearISBN()
        }


        // Differs from the save button only in its last call: onMenuClicked instead of
        // onClearISBN.
        view.findViewById<TextView>(R.id.tvSwitchMode).setOnClickListener {
            dismiss()
            listener?.isDismissBtmSheet()
            imageUris.clear()
            listener?.onMenuClicked()
        }

    }

    /**
     * The observers use viewLifecycleOwner, so they stop with the view and are attached again if
     * the view is rebuilt.
     */
    private fun setupViewModel() {
        bibliographyVm =
            ViewModelProvider(this, BibViewModelFactory())[BibliographyViewModel::class.java]

        bibliographyVm.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        // Both upload responses end the same way: a true status swaps the indicator for the
        // completed layout, and anything else shows the server message if there is one. A null
        // response is ignored.
        bibliographyVm.getCoverUploadResponse.observe(viewLifecycleOwner) { response ->
            response?.let {
                if (it.status == true) {
                    view?.let {
                        showCompleteLayout(it)
                    }
                } else {
                    it.message?.let { it1 -> showMessage(it1) }
                }
            }
        }

        bibliographyVm.getCoveBibUploadResponse.observe(viewLifecycleOwner) { response ->
            response?.let {
                if (it.status == true) {
                    view?.let {
                        showCompleteLayout(it)
                    }
                } else {
                    it.message?.let { it1 -> showMessage(it1) }
                }
            }
        }


        // Node deletion closes the sheet on success. On failure, it closes only when the response
        // carries a message.
        bibliographyVm.deleteNodeResponse.observe(viewLifecycleOwner) { response ->
            response?.let {
                if (it.status == true) {

                    dismiss()

                } else {
                    it.message?.let { it1 ->
                        showMessage(it1)
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * On each dismissal, the listener is told, the shared list is emptied and the realtime
     * listener is detached, so later database events do not reach a closed sheet.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.isDismissBtmSheet()
        listener?.onClearISBN()

        imageUris.clear()

        valueEventListener?.let { ref.removeEventListener(it) }
        valueEventListener = null
    }

    /**
     * The view can be destroyed without a dismiss, so the realtime listener is detached here as
     * well and the ISBN cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        listener?.onClearISBN()

        valueEventListener?.let { ref.removeEventListener(it) }
        valueEventListener = null

    }

    /**
     * Asks for confirmation, then opens the ML Kit document scanner for one JPEG page. The
     * position is recorded before launch so scannerLauncher knows which entry to replace.
     */
    private fun startSingleScan(position: Int) {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_scan_confirm_bib, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView.findViewById<TextView>(R.id.tvOpenCamera).setOnClickListener {
            currentRescanPosition = position
            val optionsBuilder = GmsDocumentScannerOptions.Builder()
            optionsBuilder.setPageLimit(1)
            optionsBuilder.setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
            val options = optionsBuilder.build()
            GmsDocumentScanning.getClient(options)
                .getStartScanIntent(requireActivity())
                .addOnSuccessListener { intentSender ->
                    scannerLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
                }
                .addOnFailureListener {
                    showMessage("ไม่สามารถเริ่มการสแกนได้")
                }
            // The confirm dialog closes at once; the scanner opens once getStartScanIntent
            // succeeds.
            dialog.dismiss()
        }
        dialogView.findViewById<TextView>(R.id.btnNo).setOnClickListener{ dialog.dismiss() }
        dialog.show()
    }

    /**
     * The position is checked when the dialog opens, not when the Yes button is pressed.
     */
    private fun deleteImage(position: Int) {
        if (position !in imageUris.indices) return

        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_confirm_delete, null)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogView.findViewById<TextView>(R.id.btnYes).setOnClickListener {
            imageUris.removeAt(position)

            // notifyItemRemoved animates the removal, and notifyItemRangeChanged rebinds the items
            // after it so their callbacks report their new positions.
            adapter.notifyItemRemoved(position)
            adapter.notifyItemRangeChanged(position, imageUris.size)

            view?.findViewById<LinearLayout>(R.id.dotLayout)?.let { dotLayout ->
                setupIndicators(dotLayout, imageUris.size)

                // Keeps the selected dot in range: if currentItem is 2 and two images remain, the
                // index becomes 1. With no images it becomes -1, and no dot is selected.
                val currentPos = viewPager.currentItem.coerceAtMost(imageUris.size - 1)
                updateIndicators(dotLayout, currentPos)
            }

            dialog.dismiss()

            // An empty pager has nothing to upload, so the sheet closes.
            if (imageUris.isEmpty()) {
                dismiss()
            }
        }

        dialogView.findViewById<TextView>(R.id.btnNo).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * showLoading and hideLoading do nothing once the view is gone, since view is null then.
     */
    private fun showLoading() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE

    }

    private fun hideLoading() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE

    }

    /**
     * Opens the edit sheet with the parsed record, the uploaded paths and the front cover image at
     * position 1, so it needs at least two images.
     */
    private fun editBibDataBottomSheet(){
        val bibDataEditBottomSheet = BibDataEditBottomSheet(rawBiblio, barcodeValue,bibPage, frontCover, backCover, imageUris[1])
        bibDataEditBottomSheet.show(parentFragmentManager, "BibDataEditBottomSheet")
    }

    /**
     * The completed view follows the mode: cover mode shows the front and back covers when
     * present, and bibliographic mode shows only position 1 as the front cover. The save button's
     * text becomes the prompt for the next item.
     */
    private fun showCompleteLayout(view: View) {
        val layoutIndicator = view.findViewById<LinearLayout>(R.id.layoutIndicator)
        val layoutComplete = view.findViewById<LinearLayout>(R.id.layoutComplete)
        layoutIndicator.visibility = View.GONE
        layoutComplete.visibility = View.VISIBLE

        val ivFrontCover = view.findViewById<ImageView>(R.id.ivFrontCover)
        val ivBackCover = view.findViewById<ImageView>(R.id.ivBackCover)

        val cardViewFront = view.findViewById<androidx.cardview.widget.CardView>(R.id.cardViewFront)
        val cardViewBack = view.findViewById<androidx.cardview.widget.CardView>(R.id.cardViewBack)
        val tvStatusTitle = view.findViewById<TextView>(R.id.tv_status_title)
        val tvStatusDesc = view.findViewById<TextView>(R.id.tv_status_desc)
        val btnNextTap = view.findViewById<Button>(R.id.btnSave)

        if (isJustCover) {
            imageUris.getOrNull(0)?.let {
                ivFrontCover.setImageURI(it)
                cardViewFront.visibility = View.VISIBLE
            } ?: run {
                cardViewFront.visibility = View.GONE
            }

            imageUris.getOrNull(1)?.let {
                ivBackCover.setImageURI(it)
                cardViewBack.visibility = View.VISIBLE
            } ?: run {
                cardViewBack.visibility = View.GONE
            }

            tvStatusTitle.text = "อัปโหลดปกเรียบร้อย!"
            tvStatusDesc.text = "สามารถดูรูปปกเต็มได้ที่หน้าเว็บไซต์แอดมิน"

            btnNextTap.text = "อัปโหลดรูปปกเรื่องต่อไป"
        } else {
            imageUris.getOrNull(1)?.let {
                ivFrontCover.setImageURI(it)
                cardViewFront.visibility = View.VISIBLE
            } ?: run {
                cardViewFront.visibility = View.GONE
            }
            cardViewBack.visibility = View.GONE
            tvStatusTitle.text = "สร้างบรรณานุกรมเรียบร้อย!"
            tvStatusDesc.text = "สามารถดูรายละเอียดบรรณานุกรมได้ที่หน้าเว็บไซต์แอดมิน"
            btnNextTap.text = "เพิ่มบรรณานุกรมเรื่องต่อไป"
        }
    }

    /**
     * mutate() gives each button its own copy of rounded_8dp, so setting its colour does not
     * change the drawable state shared with other users. Nothing is coloured if this runs before
     * the view exists.
     */
    private fun setUpColor(){
        val colorPrimary = Color.parseColor(SessionPrefs.get("pref_color_primary"))
        val colorSecondary = Color.parseColor(SessionPrefs.get("pref_color_secondary"))

        val drawableSaveImage =
            ContextCompat.getDrawable(requireContext(), R.drawable.rounded_8dp)?.mutate()
        (drawableSaveImage as? GradientDrawable)?.setColor(colorPrimary)
        view?.findViewById<Button>(R.id.btnSave)?.background = drawableSaveImage

        val drawableSaveNext =
            ContextCompat.getDrawable(requireContext(), R.drawable.rounded_8dp)?.mutate()
        (drawableSaveNext as? GradientDrawable)?.setColor(colorPrimary)
        view?.findViewById<Button>(R.id.btnNextTap)?.background = drawableSaveNext

    }


    /**
     * Signs in anonymously before attaching the database listener. On failure, it restores the
     * upload area, hides the loading area and, if the sheet is still attached, shows a retry
     * message.
     */
    private fun anonymousLoginAndFetch(view: View) {
        val task = auth.signInAnonymously()

        task.addOnCompleteListener { task2 ->
            if (task2.isSuccessful) {
                Log.d("FirebaseAuth", "Anonymous login successful")
                fetchDatabase(view)
            } else {
                Log.e("FirebaseAuth", "Anonymous login failed: ${task2.exception?.message}")
                view.findViewById<FrameLayout>(R.id.layoutUploadBibFile)?.visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.layoutLoadingBibFile)?.visibility = View.GONE
                if (isAdded) showMessage("ไม่สามารถเชื่อมต่อได้ กรุณาลองใหม่อีกครั้ง")
            }
        }
    }

    /**
     * Listens on ref for the backend's status field. "processing" animates the banner to progress,
     * or 0 when progress is missing. "success" stores rawBiblio, deletes the node, shows 100%,
     * opens the edit sheet and detaches. "error" deletes the node and closes the sheet. Any other
     * value, a missing one included, is shown as text.
     */
    private fun fetchDatabase(view: View) {
        showLoading()

        val postListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                // isAdded keeps an event that arrives after the sheet is detached from touching
                // its views.
                if (!isAdded || view == null) return

                val status = dataSnapshot.child("status").getValue(String::class.java)
                val progress = dataSnapshot.child("progress").getValue(Int::class.java)

                when (status) {
                    "processing" -> {
                        showLoadingBanner(progress ?: 0, view)
                    }
                    "success" -> {
                        dataSnapshot.child("rawBiblio").getValue(RawBiblio::class.java)
                            ?.let { rawbiblio ->
                                Log.d("FirebaseData", "rawBiblio: $rawbiblio")
                                this@DocumentBottomSheet.rawBiblio = rawbiblio
                            }

                        // Without a node key, a success event stops here after rawBiblio has been
                        // stored. Clearing fileUID below makes a repeat success event stop here
                        // too.
                        val nodeUID = fileUID ?: return
                        bibliographyVm.deleteNodeBibDatabase(
                            nodeUID
                        )
                        fileUID = null
                        view.findViewById<TextView>(R.id.tv_progress_percent).text = "100%"
                        view.findViewById<ProgressBar>(R.id.pb_upload).progress = 100
                        hideLoading()
                        editBibDataBottomSheet()
                        // Detaching after success stops further events from this node.
                        valueEventListener?.let { ref.removeEventListener(it) }
                        valueEventListener = null
                    }
                    "error" -> {
                        showMessage("status: $status")
                        // The error branch leaves the listener attached; the dismiss leads to
                        // onDismiss, which detaches it.
                        val nodeUID = fileUID
                        if (nodeUID != null) {
                            bibliographyVm.deleteNodeBibDatabase(
                                nodeUID
                            )
                            dismiss()
                        }
                    }
                    else -> {
                        showMessage("status: $status")
                    }
                }


            }

            // A cancelled listener is only logged; the loading area stays as it is.
            override fun onCancelled(error: DatabaseError) {
                Log.e("FirebaseData", "Database error: ${error.message}")
            }
        }
        valueEventListener = postListener
        ref.addValueEventListener(postListener)
    }

    /**
     * Entry point for following a node. ref is a database path, and it is set before sign-in so
     * that fetchDatabase can attach to it.
     */
    fun fetchNodeDB(ref: String, view: View){
        auth = FirebaseAuth.getInstance();
        this.ref = FirebaseDatabase.getInstance().getReference(ref)

        anonymousLoginAndFetch(view)
    }

    /**
     * Animates from the percentage shown now to progress: with 40% showing and progress 75, the
     * text and bar run from 40 to 75 over 600 ms, slowing toward the end. Text that does not parse
     * starts from 0.
     */
    private fun showLoadingBanner(progress: Int, view: View){
        val progressPercent = view.findViewById<TextView>(R.id.tv_progress_percent)
        val progressBar = view.findViewById<ProgressBar>(R.id.pb_upload)
        val bar = view.findViewById<FrameLayout>(R.id.layoutUploadBibFile)
        val upload = view.findViewById<LinearLayout>(R.id.layoutLoadingBibFile)

        bar.visibility = View.GONE
        upload.visibility = View.VISIBLE

        val currentPercent = progressPercent.text.toString().replace("%", "").toIntOrNull()


        val startPercent = currentPercent ?: 0
        val targetPercent = progress

        val animator = ValueAnimator.ofInt(startPercent, targetPercent).apply {
            duration = 600L
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Int

                progressPercent.text = "${animatedValue}%"
                progressBar.progress = animatedValue
            }
        }
        animator.start()
    }

    /**
     * Static handlers that take the sheet as a parameter; most repeat an inline handler above.
     */
    companion object {
        /** The crop screen's result: an OK crop replaces the image at currentEditPosition. */
        @JvmStatic
        fun onEditImageResult(sheet: DocumentBottomSheet, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val resultUri = UCrop.getOutput(result.data!!)
                if (resultUri != null) {
                    sheet.currentEditPosition?.let { pos ->
                        sheet.imageUris[pos] = resultUri
                        sheet.adapter.notifyItemChanged(pos)
                    }
                }
            }
            sheet.currentEditPosition = null
        }

        /** Hands a task's success value to the Kotlin callback it was registered with. */
        @JvmStatic
        fun invokeCallback(callback: (Any?) -> Any?, value: Any?) {
            callback(value)
        }

        /** The "no" button of the rescan confirm dialog: closes the dialog only. */
        @JvmStatic
        fun onDialogClick(dialog: AlertDialog, view: View?) {
            dialog.dismiss()
        }

        /** The "no" button of the delete confirm dialog: closes the dialog, the image stays. */
        @JvmStatic
        fun onDialogButtonClick(dialog: AlertDialog, view: View?) {
            dialog.dismiss()
        }

        /** The switch-mode text: closes the sheet, drops the images and opens the menu. */
        @JvmStatic
        fun onOptionClick(sheet: DocumentBottomSheet, view: View?) {
            sheet.dismiss()
            sheet.listener?.isDismissBtmSheet()
            sheet.imageUris.clear()
            sheet.listener?.onMenuClicked()
        }

        /** The save button: closes the sheet, drops the images and clears the ISBN. */
        @JvmStatic
        fun onActionClick(sheet: DocumentBottomSheet, view: View?) {
            sheet.dismiss()
            sheet.listener?.isDismissBtmSheet()
            sheet.imageUris.clear()
            sheet.listener?.onClearISBN()
        }
    }

    /**
     * Callbacks to the host. isDismissBtmSheet comes on closing; onClearISBN on save, dismissal
     * and view destruction; onMenuClicked on switching mode.
     */
    interface DocumentBottomSheetListener {
        fun isDismissBtmSheet()
        fun onMenuClicked()
        fun onClearISBN()

    }
}
