/*
 * Runs a full-screen bottom sheet where a user reviews and edits bibliographic data, builds a
 * Dewey number from single-character fields, gets a generated call number and submits the record.
 * Constructor values are written into the form once in onViewCreated. After that, text listeners
 * keep currentDeweyNumber, the field colours and the call-number preview in step with what is
 * typed. Submission is a chain through BibliographyViewModel: generateCallNumber fills the empty
 * call-number lines, validateBibData decides whether the record is a draft, and then createNewBib
 * or DraftFyiBottomSheet finishes it, with CompleteBibCreateBottomSheet shown on success. The
 * companion holds the colouring helpers and JvmStatic click handlers that repeat setEvent's button
 * logic for Java callers.
 */
package com.telvatix.elibrary.android.features.bib

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.AutoCompleteListPublisherResponseModel
import com.telvatix.elibrary.android.model.response.GenerateCallNumberResponseModel
import app.binding.BibDataEditBinding
import session.prefs.SessionPrefs
import app.ui.showMessage
import unnamed.CreateBibDataBody
import unnamed.CreateBibDataBody.CallNumber
import unnamed.CreateBibDataBody.CoverImage
import unnamed.CreateBibDataBody.FileData

/**
 * Constructor values seed the form. rawBiblio and rawIsbn fill the text fields, and rawFrontCover
 * and rawBackCover become cover FileData on save. frontCover is passed unchanged to the draft and
 * completion sheets. Implementing DraftFyiBottomSheet.Listener lets the draft sheet close this
 * sheet through dismissBottomSheet.
 */
class BibDataEditBottomSheet(
    private val rawBiblio: RawBiblio? = null,
    private val rawIsbn: String? = null,
    private var rawBibPage: String? = null,
    private var rawFrontCover: String? = null,
    private var rawBackCover: String? = null,
    private var frontCover: Uri? = null
) : BottomSheetDialogFragment(), DraftFyiBottomSheet.Listener {

    // --- Variables ---
    private var _binding: BibDataEditBinding? = null

    // Binding Helper
    private val binding get() = checkNotNull(_binding)

    // ViewModel
    private lateinit var bibliographyVm: BibliographyViewModel

    // Data Model
    private var bibDataBody: CreateBibDataBody? = null

    // State Variables
    private var isbn: String? = null
    /**
     * These are plain copies of the form fields. Only saveFinalData fills them, just before
     * mapToCreateBibDataBody reads them, so they do not follow the fields while the user types.
     */
    private var setName: String? = null
    private var title: String? = null
    private var authorName: String? = null
    private var publisherName: String? = null
    /**
     * The type buttons switch this between "Single" and "Set". Any value other than "Single" adds
     * the set name to the required fields when a call number is generated.
     */
    private var type: String? = "Single"

    // Dewey & Call Number
    private var deweyNumber: String? = null
    /**
     * Holds the Dewey text as it is currently shown. updateCurrentDeweyNumber rebuilds it after
     * each digit change, add and remove, and it stays empty until the first rebuild. Call-number
     * generation and saving both read this value instead of the raw fields.
     */
    private var currentDeweyNumber: String = ""
    /**
     * saveFinalData builds this from the six call-number lines, sending each blank line as null.
     */
    private var callNumber: CallNumber? = null

    // Other Details
    private var keywords: List<String>? = null
    /**
     * Parsed with toIntOrNull, so an empty or non-numeric year becomes null instead of throwing.
     */
    private var publicationYear: Int? = null
    /**
     * These three values are copied from rawBiblio unchanged because the form has no fields for
     * them. They are null when no rawBiblio was given.
     */
    private var coverPrice: Int? = null
    private var pages: Int? = null
    private var description: String? = null
    /**
     * Read from the AI switch on save and placed into the body.
     */
    private var generatedByAI: Boolean? = false
    /**
     * Read from the checkbox on save. CreateBibDataBody does not carry this consent flag, so it is
     * passed separately to createNewBib and to DraftFyiBottomSheet.
     */
    private var isDataCollectionAllowed: Boolean? = false

    // Cover Images
    private var coverImage: CoverImage? = null
    /**
     * Stored from the validation response before createBib runs, so the draft sheet and the
     * completion sheet both receive the server's draft decision. It stays null until a validation
     * succeeds.
     */
    private var isDraft: Boolean? = null

    // --- Dialog Setup ---
    override fun getTheme(): Int {
        return R.style.FullScreenDialogStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding exists only between this call and onDestroyView. Outside that window the
        // binding getter's checkNotNull throws IllegalStateException.
        _binding = BibDataEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held. The observers are tied to
        // viewLifecycleOwner, so they stop together with the view.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Looks up the Material bottom-sheet container. If it is found, MATCH_PARENT height plus
        // STATE_EXPANDED opens the sheet at full screen instead of the collapsed height. If the
        // lookup returns null, nothing changes.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. setupDeweyViews comes first, so its doAfterTextChanged listeners
        // rebuild currentDeweyNumber while setUpData fills the digits. setUpData runs before
        // setupAutoFocus, so loading values does not move focus from field to field. setListener
        // runs after both, so its first colouring pass sees the loaded text.
        setupViewModel()
        setupDeweyViews()
        setUpData()
        setupAutoFocus()
        setEvent()
        setListener()
        setUpColor()
    }

    // --- ViewModel Setup ---
    private fun setupViewModel() {
        // The factory builds the view model. getDefaultViewModelCreationExtras below makes the
        // provider hand it empty creation extras.
        bibliographyVm = ViewModelProvider(this, BibViewModelFactory())[BibliographyViewModel::class.java]

        // Observe Loading States
        bibliographyVm.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        // Observe Call Number Response
        bibliographyVm.callNumberResponse.observe(viewLifecycleOwner) { response ->
            response?.let {
                // A null response is ignored. If status is false or null, the server message is
                // shown when present; with no message, nothing happens.
                if (it.status == true) {
                    // Fill the empty call number lines
                    it.data?.let { data -> setCallNumberData(data) }
                } else {
                    it.message?.let { msg -> showMessage(msg) }
                }
            }
        }

        // Observe Validation Response
        bibliographyVm.vilidateBibResponse.observe(viewLifecycleOwner) { response ->
            response?.let {
                // isDraft is stored first because createBib and the later sheets read the field. A
                // failed validation ends the chain here and shows the server message.
                if (it.status == true) {
                    // Remember whether the bib is saved as a draft
                    this.isDraft = it.data?.isDraft

                    // Proceed to create
                    createBib(it.data?.isDraft)
                } else {
                    it.message?.let { msg -> showMessage(msg) }
                }
            }
        }

        // Observe Creation Response
        bibliographyVm.createBibResponse.observe(viewLifecycleOwner) { response ->
            response?.let {
                if (it.status == true) {
                    // The completion sheet is shown through parentFragmentManager before dismiss,
                    // while this fragment still belongs to that manager.
                    showCompleteBibCreateBottomSheet()
                    dismiss()
                } else {
                    it.message?.let { msg -> showMessage(msg) }
                }
            }
        }
    }

    // --- UI Logic (Dewey & Icons) ---
    private fun setupDeweyViews() {
        // Group views for easier management
        val groupLayouts = listOf(
            binding.deweyLayout4, binding.deweyLayout5, binding.deweyLayout6,
            binding.deweyLayout7, binding.deweyLayout8 // Wrappers for fields 4-8
        )

        val groupIcons = listOf(
            binding.deweyRemove4, binding.deweyRemove5, binding.deweyRemove6,
            binding.deweyRemove7, binding.deweyRemove8 // Delete buttons for 4-8
        )

        // Indexes 0-2 are the fixed base digits, so extension layout i corresponds to allFields[3
        // + i].
        val allFields = listOf(
            binding.dewey1, binding.dewey2, binding.dewey3, // Base 1-3
            binding.dewey4, binding.dewey5, binding.dewey6, binding.dewey7, binding.dewey8 // Extended 4-8
        )

        val addButton = binding.addDeweyLayout

        // 1. Add Button Logic: Reveal next hidden field
        addButton.setOnClickListener {
            // Reveals only the first gone layout, checking groups 4 through 8 in order; nextShown
            // keeps later groups hidden. For example, with groups 4 and 6 shown and 5 gone, one
            // click shows group 5 and focuses dewey5 with its text selected.
            var nextShown = false
            groupLayouts.forEachIndexed { index, layout ->
                if (layout.isGone && !nextShown) {
                    layout.isVisible = true
                    nextShown = true
                    allFields[3 + index].apply {
                        requestFocus()
                        selectAll()
                    }
                }
            }

            // Runs after the reveal, so the add button disappears as soon as the fifth group is
            // shown.
            updateAddButtonVisibility(groupLayouts, addButton)
            updateCurrentDeweyNumber()
        }

        // 2. Delete Icon Logic: Hide field & Clear text
        groupIcons.forEachIndexed { index, icon ->
            icon.setOnClickListener {
                // The text is cleared as well as hidden, so a later reveal of this group starts
                // empty instead of bringing back the old digit.
                groupLayouts[index].isGone = true
                allFields[3 + index].setText("")
                updateAddButtonVisibility(groupLayouts, addButton)
                updateCurrentDeweyNumber()
            }
        }

        // 3. Text Change Listeners
        allFields.forEach { field ->
            field.doAfterTextChanged {
                // Every edit rebuilds currentDeweyNumber, including the setText calls made by
                // setDeweyNumber and by the delete icons.
                updateCurrentDeweyNumber()
            }
        }
    }

    private fun setupAutoFocus() {
        val allFields = listOf(
            binding.dewey1, binding.dewey2, binding.dewey3, binding.dewey4,
            binding.dewey5, binding.dewey6, binding.dewey7, binding.dewey8
        )

        val groupLayouts = listOf(
            binding.deweyLayout4, binding.deweyLayout5, binding.deweyLayout6,
            binding.deweyLayout7, binding.deweyLayout8
        )

        allFields.forEachIndexed { index, editText ->
            // 1. Auto-jump to the next shown field once a digit is entered
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Empty text, as after a deletion, does not move focus, and the eighth field
                    // has no field after it.
                    if (s.isNullOrEmpty() || index >= allFields.size - 1) return
                    // For example, a digit typed in dewey3 (index 2) gives next 3, which checks
                    // deweyLayout4. If that group is hidden, focus stays where it is. The base
                    // fields always pass focus on.
                    val next = index + 1
                    // Fields after the third sit inside optional layouts
                    if (next < 3 || groupLayouts[next - 3].isVisible) {
                        allFields[next].requestFocus()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // 2. Jump back & Clear content when pressing Backspace on empty field
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    // Backspace on an already empty field moves to the previous field and clears
                    // it, so repeated presses erase the number from right to left. Returning true
                    // consumes the key. A non-empty field lets the key through so it deletes its
                    // own text.
                    if (editText.text.isNullOrEmpty() && index > 0) {
                        allFields[index - 1].apply {
                            requestFocus()
                            selectAll()
                            // setText("") fires that field's watchers. The auto-jump watcher
                            // returns early on empty text, so focus stays on the field just
                            // cleared.
                            setText("")
                        }
                        updateCurrentDeweyNumber()
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }
    }

    private fun updateAddButtonVisibility(groups: List<View>, button: View) {
        // Checks !isVisible, so an INVISIBLE group counts as hidden just like a GONE one.
        button.isVisible = groups.any { !it.isVisible } // Show button only if there are hidden groups
    }

    private fun updateCurrentDeweyNumber() {
        val layouts = listOf(
            binding.deweyLayout4, binding.deweyLayout5, binding.deweyLayout6,
            binding.deweyLayout7, binding.deweyLayout8
        )

        val extendedFields = listOf(
            binding.dewey4, binding.dewey5, binding.dewey6, binding.dewey7, binding.dewey8
        ) // Fields 4-8

        // Base digits are joined as typed even when some are empty. btnSave's required check
        // catches empty base fields separately.
        val baseNumber =
            "${binding.dewey1.text}${binding.dewey2.text}${binding.dewey3.text}" // Base parts directly

        // Fields whose layout is shown
        val visibleExtensions = layouts.mapIndexedNotNull { index, layout ->
            if (layout.isVisible) extendedFields[index] else null
        }

        // Concatenate base + visible extensions
        val separator = if (visibleExtensions.isNotEmpty()) "." else ""

        // For example, base 5, 9, 4 with groups 4 and 5 shown holding 3 and 2 gives "594.32". If
        // group 4 is gone and group 5 holds 7, the result is "594.7". A shown but empty group
        // still adds the dot, giving "594.". With no shown groups the result is "594".
        currentDeweyNumber = baseNumber + separator + visibleExtensions.joinToString("") { it.text.toString() }
    }

    private fun setDeweyNumber(deweyNumber: String?) {
        val groupLayouts = listOf(
            binding.deweyLayout4, binding.deweyLayout5, binding.deweyLayout6,
            binding.deweyLayout7, binding.deweyLayout8
        )
        val allFields = listOf(
            binding.dewey1, binding.dewey2, binding.dewey3, binding.dewey4,
            binding.dewey5, binding.dewey6, binding.dewey7, binding.dewey8
        )
        val addButton = binding.addDeweyLayout

        if (!deweyNumber.isNullOrEmpty()) {
            // Dots are removed and each remaining character fills one field in order. "594.32"
            // puts 5, 9, 4 in the base fields and 3, 2 in groups 4 and 5, which are made visible.
            // Characters after the eighth are dropped. Fewer than three characters leave the rest
            // of the base unchanged, and groups past the last character keep their current
            // visibility.
            val digits = deweyNumber.replace(".", "").map { it.toString() }

            digits.getOrNull(0)?.let { allFields[0].setText(it) }
            digits.getOrNull(1)?.let { allFields[1].setText(it) }
            digits.getOrNull(2)?.let { allFields[2].setText(it) }

            for (i in 3 until digits.size) {
                val groupIndex = i - 3
                if (groupIndex < groupLayouts.size) {
                    groupLayouts[groupIndex].isVisible = true
                    allFields[i].setText(digits[i])
                }
            }

            updateAddButtonVisibility(groupLayouts, addButton)
        } else {
            // With no number, every extension group is hidden, leaving the three base fields and
            // the add button.
            groupLayouts.forEach { it.isGone = true }
            addButton.isVisible = true
        }

        // Update UI
        updateCurrentDeweyNumber()
    }

    // --- Interaction Events ---
    private fun setEvent() {
        binding.apply {

            // Save / Create Bib (needs at least the first call number line)
            btnSaveFinal.setOnClickListener {
                // Saving needs only the first call-number line. Both save buttons and the
                // companion handlers apply this same rule before calling saveFinalData.
                if (callNoTxt1.text.toString().isNotEmpty()) saveFinalData()
                else showMessage("กรอกข้อมูลอย่างน้อย 1 บรรทัด")
            }

            saveTxtBtn.setOnClickListener {
                if (callNoTxt1.text.toString().isNotEmpty()) saveFinalData()
                else showMessage("กรอกข้อมูลอย่างน้อย 1 บรรทัด")

            }

            typeSingleBtn.setOnClickListener { // Single Type
                type = "Single"
                // Choosing Single clears the set name, so an old value is not saved. Choosing Set
                // only reveals the section and keeps whatever text is already there.
                setNameTxt.setText("")
                setNameSection.isGone = true
                typeSingleBtn.setBackgroundResource(R.drawable.circle_selected)
                typeSingleBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_single_selected, 0)
                typeSetBtn.setBackgroundResource(R.drawable.circle_not_selected)
                typeSetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_set_not_selected, 0)
            }

            typeSetBtn.setOnClickListener { // Set Type
                type = "Set"
                setNameSection.isVisible = true
                typeSingleBtn.setBackgroundResource(R.drawable.circle_not_selected)
                typeSingleBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_single_not_selected, 0)
                typeSetBtn.setBackgroundResource(R.drawable.circle_selected)
                typeSetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_set_selected, 0)
            }

            // Generate call number after checking the required fields
            btnSave.setOnClickListener {
                val requiredValues = arrayListOf(
                    isbnTxt.text.toString(),
                    titleTxt.text.toString(),
                    authorTxt.text.toString(),
                    dewey1.text.toString(),
                    dewey2.text.toString(),
                    dewey3.text.toString(),
                    currentDeweyNumber
                )
                if (type != "Single") {
                    requiredValues.add(setNameTxt.text.toString())
                }
                // Uses isBlank, so whitespace-only input counts as missing, the same as empty
                // input.
                if (requiredValues.any { it.isBlank() }) {
                    showMessage("กรุณากรอกข้อมูลที่จำเป็นให้ครบ")
                    return@setOnClickListener
                }

                // The switch to the call-number step below happens immediately, without waiting
                // for the response. The callNumberResponse observer fills the lines later, or
                // shows the message on failure.
                bibliographyVm.generateCallNumber(
                    currentDeweyNumber,
                    titleTxt.text.toString(),
                    authorTxt.text.toString()
                )
                bibInfoLayout.isGone = true
                scrollView.smoothScrollTo(0, 0)
                callNoLayout.isVisible = true
                saveTxtBtn.isVisible = true
                linkStepImg.setImageResource(R.drawable.link_bl_done)
                callNoStepImg.setImageResource(R.drawable.tag_call_no_active)
                editStepImg.setImageResource(R.drawable.apply_img)
            }

            // Back to the bib info step
            backBtn.setOnClickListener {
                // Going back keeps the call-number lines as typed. A later generate only fills
                // lines that are still empty.
                bibInfoLayout.isVisible = true
                scrollView.smoothScrollTo(0, 0)
                callNoLayout.isGone = true
                saveTxtBtn.isGone = true
                linkStepImg.setImageResource(R.drawable.link_bl_read)
                callNoStepImg.setImageResource(R.drawable.tag_call_no)
                editStepImg.setImageResource(R.drawable.edit_bl_read)
            }

            // Search dialogs
            keywordAddImg.setOnClickListener { showSearchKeywordBottomSheet() }
            authorSearchImg.setOnClickListener { showSearchAuthorBottomSheet() }
            setNameSearchImg.setOnClickListener { showSearchSetNameBottomSheet() }
            publisherSearchImg.setOnClickListener { showSearchPublisherBottomSheet() }
        }
    }

    // --- Network & Logic Handlers ---
    private fun createBib(isDraft: Boolean?) {
        // A draft decision passes the body to DraftFyiBottomSheet instead of creating the record
        // here, and that sheet can close this one through dismissBottomSheet. In the other branch
        // isDraft is false or null and is passed on as it is.
        if (isDraft == true) {
            draftFyiBottomSheet()
        } else {
            bibliographyVm.createNewBib(bibDataBody, isDraft, isDataCollectionAllowed)
        }
    }

    private fun draftFyiBottomSheet() {
        DraftFyiBottomSheet(bibDataBody, isDraft, isDataCollectionAllowed, frontCover).apply {
            setListener(this@BibDataEditBottomSheet)
        }.show(parentFragmentManager, "DraftFyiBottomSheet")
    }

    // --- Data Binding & State Management ---

    private fun setUpData() {
        binding.apply {
            rawBiblio?.let { item ->
                // Basic Info
                isbnTxt.setText(item.isbn ?: rawIsbn)
                item.title?.let { titleTxt.setText(it) }
                item.setName?.let { setNameTxt.setText(it) }
                item.authorName?.let { authorTxt.setText(it) }
                item.publisherName?.let { publisherTxt.setText(it) }

                // Publication Year
                publicationYearTxt.setText(item.publicationYear?.toString())

                // Keywords & Dewey
                setKeywords(item.keywords)
                // These setText calls rebuild currentDeweyNumber through the doAfterTextChanged
                // listeners already attached, without the auto-jump moving focus.
                setDeweyNumber(item.deweyNumber)
            }
        }
    }

    private fun setListener() {
        binding.apply {
            // Initialize States
            updateCallNoUi(this, callNoTxt1.text?.toString())
            updateIsbnUi(this, isbnTxt.text?.toString())
            updateSetNameUi(this, setNameTxt.text?.toString())
            updateTitleUi(this, titleTxt.text?.toString())
            updateAuthorUi(this, authorTxt.text?.toString())

            updateDewey1Ui(this, dewey1.text?.toString())
            updateDewey2Ui(this, dewey2.text?.toString())
            updateDewey3Ui(this, dewey3.text?.toString())
            updateDeweyState(this)
            updateCallNoPreview(this)

            // Listener for the first "Call Number" line
            callNoTxt1.addTextChangedListener { updateCallNoUi(this, it?.toString()) }

            // Listeners for "ISBN"
            isbnTxt.addTextChangedListener { updateIsbnUi(this, it?.toString()) }

            // Listeners for "Set Name"
            setNameTxt.addTextChangedListener { updateSetNameUi(this, it?.toString()) }

            // Listeners for "Title"
            titleTxt.addTextChangedListener { updateTitleUi(this, it?.toString()) }

            // Listeners for "Author"
            authorTxt.addTextChangedListener { updateAuthorUi(this, it?.toString()) }

            // Listeners for the first three "Dewey" fields
            dewey1.addTextChangedListener { updateDewey1Ui(this, it?.toString()) }
            dewey2.addTextChangedListener { updateDewey2Ui(this, it?.toString()) }
            dewey3.addTextChangedListener { updateDewey3Ui(this, it?.toString()) }

            // Grouping specific listeners for the preview update
            val callNoFields = listOf(callNoTxt1, callNoTxt2, callNoTxt3, callNoTxt4, callNoTxt5, callNoTxt6)
            // A change to any of the six lines rebuilds the whole preview, because one edit can
            // show or hide a row.
            callNoFields.forEach { field ->
                field.addTextChangedListener { updateCallNoPreview(this) }
            }
        }
    }

    private fun setCallNumberData(data: GenerateCallNumberResponseModel.Data) {
        val targetViews = listOf(
            binding.callNoTxt1, binding.callNoTxt2,
            binding.callNoTxt3, binding.callNoTxt4,
            binding.callNoTxt5, binding.callNoTxt6
        )

        val apiValues = listOf(
            data.line1, data.line2,
            data.line3, data.line4,
            data.line5, data.line6
        )

        // zip pairs line N of the response with field N. Only empty fields take the generated
        // value, so lines the user already typed are kept. A null line becomes an empty string.
        targetViews.zip(apiValues).forEach { (editText, value) ->
            if (editText.text.isNullOrEmpty()) {
                editText.setText(value ?: "")
            }
        }
    }

    private fun setKeywords(keywordList: List<String>?) {
        // A null list produces no adapter at all. Each call builds a fresh adapter over a copy of
        // the given list, so removals never change the caller's list.
        val mutableList = keywordList?.toMutableList()

        val adapter = mutableList?.let { list ->
            KeywordAdapter(
                keywords = list,
                removeCallback = object : KeywordAdapter.RemoveCallback {
                    override fun onRemoveKeyword(position: Int) {
                        // Removal changes the same list that was handed to the adapter as
                        // keywords, which saveFinalData and the keyword search later read back.
                        list.removeAt(position)

                        binding.keywordRecycler.adapter?.notifyItemRemoved(position)
                        // Rebinds the rows from the removed position onward, so they show their
                        // shifted positions.
                        binding.keywordRecycler.adapter?.notifyItemRangeChanged(position, list.size)

                        // When the list reaches zero, the view switches to the empty text,
                        // matching what a fresh call with an empty list shows.
                        if (list.isEmpty()) {
                            binding.keywordEmptyTxt.isVisible = true
                            binding.keywordRecycler.isGone = true
                        }
                    }
                }
            )
        }

        binding.keywordRecycler.adapter = adapter
        binding.keywordRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Visibility follows the given list: null or empty shows the empty text and hides the
        // recycler.
        val isEmpty = keywordList.isNullOrEmpty()
        binding.keywordEmptyTxt.isGone = !isEmpty
        binding.keywordRecycler.isGone = isEmpty
    }

    private fun saveFinalData() {
        binding.apply {
            // Basic Fields
            title = titleTxt.text.toString()
            // The set name is read regardless of type.
            setName = setNameTxt.text.toString()
            isbn = isbnTxt.text.toString()
            publisherName = publisherTxt.text.toString()
            authorName = authorTxt.text.toString()

            deweyNumber = currentDeweyNumber

            // The first FileData argument is the text after the last dot, for example "jpg" from
            // "front.jpg". A path with no dot gives the whole string, and a null raw cover gives a
            // null entry.
            val coverDrawable = rawFrontCover?.let { FileData(it.substringAfterLast("."), it) }
            val backDrawable = rawBackCover?.let { FileData(it.substringAfterLast("."), it) }

            coverImage = CoverImage(coverDrawable, backDrawable)

            // Call Number Object
            callNumber = CallNumber(
                line1 = callNoTxt1.text.toString().ifBlank { null },
                line2 = callNoTxt2.text.toString().ifBlank { null },
                line3 = callNoTxt3.text.toString().ifBlank { null },
                line4 = callNoTxt4.text.toString().ifBlank { null },
                line5 = callNoTxt5.text.toString().ifBlank { null },
                line6 = callNoTxt6.text.toString().ifBlank { null }
            )

            // Keywords Cast (Safe)
            keywords = (keywordRecycler.adapter as? KeywordAdapter)?.keywords ?: emptyList()

            // Other Fields
            publicationYear = publicationYearTxt.text.toString().toIntOrNull()
            coverPrice = rawBiblio?.price
            pages = rawBiblio?.pages
            description = rawBiblio?.description
            generatedByAI = aiGeneratedSwitch.isChecked
            isDataCollectionAllowed = dataCollectionCheckBox.isChecked

            // Must run last, because it reads the fields assigned above.
            mapToCreateBibDataBody()
        }
    }


    /**
     * Builds the body from the fields saveFinalData just set and starts validation. The rest of
     * the chain continues in the vilidateBibResponse observer.
     */
    private fun mapToCreateBibDataBody() {
        // Construct the data body
        bibDataBody = CreateBibDataBody(
            type = type,
            title = title,
            setName = setName,
            isbn = isbn,
            deweyNumber = deweyNumber,
            publisherName = publisherName,
            authorName = authorName,
            keywords = keywords,
            generatedByAI = generatedByAI,
            publicationYear = publicationYear,
            coverPrice = coverPrice,
            pages = pages,
            description = description,
            callNumber = callNumber,
            coverImage = coverImage
        )

        // isDataCollectionAllowed is logged next to the body because the body does not carry it.
        Log.d("BibDataDebug", "isDataCollectionAllowed: $isDataCollectionAllowed\nMapped BibDataBody: $bibDataBody")
        bibliographyVm.validateBibData(bibDataBody)
    }

    // --- UI State Helpers (Private) ---
    private fun showLoading() {
        binding.progressBar.isVisible = true
    }

    private fun hideLoading() {
        binding.progressBar.isVisible = false
    }

    // --- Dialog Opening Helpers ---
    private fun showSearchAuthorBottomSheet() {
        // The current text preselects the search. The callback writes the choice back, and a null
        // choice clears the field.
        val currentAuthor = binding.authorTxt.text.toString()
        SearchAuthorBottomSheet(currentAuthor) { author ->
            binding.authorTxt.setText(author ?: "")
        }.show(parentFragmentManager, "SearchAuthorBottomSheet")
    }

    private fun showSearchSetNameBottomSheet() {
        val currentSetName = binding.setNameTxt.text.toString()
        SearchSetNameBottomSheet(currentSetName) { name ->
            binding.setNameTxt.setText(name ?: "")
        }.show(parentFragmentManager, "SearchSetNameBottomSheet")
    }

    private fun showSearchPublisherBottomSheet() {
        val currentPublisher = binding.publisherTxt.text.toString()
        SearchPublisherBottomSheet(preselectedPublisher = currentPublisher) { publisher: AutoCompleteListPublisherResponseModel.Data.Publisher? ->
            // Update UI
            binding.publisherTxt.setText(publisher?.name ?: "")

            // Build Location String
            // Drop null/blank values before joining
            val location = listOfNotNull(
                publisher?.countryName?.takeIf { it.isNotBlank() },
                publisher?.subdivisionName?.takeIf { it.isNotBlank() }
            ).joinToString(", ")

            // For example, country A with subdivision B gives "A, B", and a blank country with
            // subdivision B gives "B". A null publisher clears both the name and the location.
            binding.publisherLocationTxt.setText(location.takeIf { it.isNotBlank() } ?: "")
        }.show(parentFragmentManager, "SearchPublisherBottomSheet")
    }

    private fun showSearchKeywordBottomSheet() {
        // 1. Get current keywords safely (avoid null pointer)
        val currentKeywords = (binding.keywordRecycler.adapter as? KeywordAdapter)?.keywords

        // 2. Prepare selection: Use LinkedHashSet to maintain order
        val selectedKeywords = currentKeywords
            ?.toCollection(linkedSetOf())
            ?: linkedSetOf()

        // 3. Initialize Bottom Sheet
        SearchKeywordBottomSheet(
            keywordSearchListener = { keyword: String ->
                if (!selectedKeywords.add(keyword)) selectedKeywords.remove(keyword)
            },
            selectedKeywords = selectedKeywords
        ) { action ->
            // 4. Apply the selection on confirm
            if (action == SearchKeywordBottomSheet.ActionType.CONFIRM) {
                // Each tap in the search toggles a keyword: adding a word already in the set
                // removes it. Only CONFIRM applies the result. Any other action leaves the list
                // unchanged, because the set is a separate copy of the adapter's keywords.
                setKeywords(selectedKeywords.toList())

                // Debug logging
                (binding.keywordRecycler.adapter as? KeywordAdapter)?.let {
                    Log.d("KeywordDebug", "Current Adapter: ${it.keywords}")
                }
            }
        }.show(parentFragmentManager, "SearchKeywordBottomSheet")
    }

    // --- Step Flow Listeners ---

    override fun dismissBottomSheet() {
        // DraftFyiBottomSheet calls this through its Listener to close this sheet.
        dismiss()
    }

    /**
     * The ViewModelProvider in setupViewModel passes these extras to BibViewModelFactory, so the
     * factory receives none.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras =
        CreationExtras.Empty

    // Show completion screen
    private fun showCompleteBibCreateBottomSheet() {
        // isDraft is the value stored from the validation response.
        CompleteBibCreateBottomSheet(frontCover, isDraft).show(parentFragmentManager, "CompleteBibCreateBottomSheet")
    }

    private fun setUpColor() {
        // Both preference values go through toColorInt, which throws IllegalArgumentException for
        // text that Color.parseColor cannot read.
        val primaryHex = SessionPrefs.getPreference("pref_color_primary")
        val secondaryHex = SessionPrefs.getPreference("pref_color_secondary")

        val primaryColor = primaryHex.toColorInt()
        val secondaryColor = secondaryHex.toColorInt()

        // 1. Primary color for btnSave
        val primaryBgDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_btn_hti)
            ?.mutate()
        (primaryBgDrawable as? GradientDrawable)?.setColor(primaryColor)

        // Each button gets its own mutate()d copy of bg_btn_hti, so setting its colour does not
        // change other drawables loaded from that resource. If the drawable is not a
        // GradientDrawable, it is assigned without a new colour. Both buttons receive the primary
        // colour.
        view?.findViewById<Button>(R.id.btnSave)?.background = primaryBgDrawable

        // 2. Primary color for btnSaveFinal as well
        val secondaryBgDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_btn_hti)
            ?.mutate()
        (secondaryBgDrawable as? GradientDrawable)?.setColor(primaryColor)

        view?.findViewById<Button>(R.id.btnSaveFinal)?.background = secondaryBgDrawable
    }

    /**
     * The helpers are extensions on the sheet declared inside the companion. They can call
     * requireContext on the receiver while taking the binding as an argument, and the class body
     * calls them with this as the receiver.
     */
    companion object {
        fun BibDataEditBottomSheet.updateDewey1Ui(
            binding: BibDataEditBinding, dewey1: String?
        ) {
            // Each base field shows bg_dewey_no when empty and bg_dewey_yes otherwise. The shared
            // label state is then recomputed, because it depends on all three fields.
            if (dewey1.isNullOrEmpty()) {
                binding.dewey1.setBackgroundResource(R.drawable.bg_dewey_no)

            } else {
                binding.dewey1.setBackgroundResource(R.drawable.bg_dewey_yes)
            }

            updateDeweyState(binding)
        }

        // D. DEWEY (2) - รับค่า dewey2
        fun BibDataEditBottomSheet.updateDewey2Ui(
            binding: BibDataEditBinding, dewey2: String?
        ) {
            if (dewey2.isNullOrEmpty()) {
                binding.dewey2.setBackgroundResource(R.drawable.bg_dewey_no)
            } else {
                binding.dewey2.setBackgroundResource(R.drawable.bg_dewey_yes)
            }
            updateDeweyState(binding)
        }

        // D. DEWEY (3) - รับค่า dewey3
        fun BibDataEditBottomSheet.updateDewey3Ui(
            binding: BibDataEditBinding, dewey3: String?
        ) {
            if (dewey3.isNullOrEmpty()) {
                binding.dewey3.setBackgroundResource(R.drawable.bg_dewey_no)
            } else {
                binding.dewey3.setBackgroundResource(R.drawable.bg_dewey_yes)
            }
            updateDeweyState(binding)
        }

        // --- Helper Logic ---
        fun BibDataEditBottomSheet.updateDeweyState(binding: BibDataEditBinding) {
            val v1 = binding.dewey1.text
            val v2 = binding.dewey2.text
            val v3 = binding.dewey3.text

            // The label turns white with a blue required marker only when all three base digits
            // are filled. Any empty base field turns both red, and the extension fields play no
            // part.
            val isComplete = !v1.isNullOrEmpty() && !v2.isNullOrEmpty() && !v3.isNullOrEmpty()

            if (isComplete) {
                // All three base digits filled
                binding.deweyLabel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                binding.deweyRequiredTxt.setTextColor("#007AFF".toColorInt())
            } else {
                // Missing digits: red
                binding.deweyLabel.setTextColor(Color.RED)
                binding.deweyRequiredTxt.setTextColor(Color.RED)
            }
        }

        // --- ISBN ---
        fun BibDataEditBottomSheet.updateIsbnUi(
            binding: BibDataEditBinding, isbn: String?
        ) {
            // Each required text field follows the same pattern. Empty shows the writable
            // background with a red hint, label and marker. Filled switches to the read
            // background, grey hint, white label and blue marker.
            if (isbn.isNullOrEmpty()) {
                binding.isbnLayout.setBackgroundResource(R.drawable.bg_model_can_write)
                binding.isbnTxt.setHintTextColor("#FF0000".toColorInt())
                binding.isbnLabel.setTextColor(Color.RED)
                binding.isbnRequiredTxt.setTextColor(Color.RED)
            } else {
                binding.isbnLayout.setBackgroundResource(R.drawable.bg_model_read)
                binding.isbnTxt.setHintTextColor("#BDBDBD".toColorInt())
                binding.isbnLabel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                binding.isbnRequiredTxt.setTextColor("#007AFF".toColorInt())
            }
        }

        // --- Author ---
        fun BibDataEditBottomSheet.updateAuthorUi(
            binding: BibDataEditBinding, author: String?
        ) {
            // Author and set name also swap their search icon between red and green with the same
            // empty check.
            if (author.isNullOrEmpty()) {
                binding.authorLayout.setBackgroundResource(R.drawable.bg_model_can_write)
                binding.authorTxt.setHintTextColor(Color.RED)
                binding.authorSearchImg.setImageResource(R.drawable.red_search)
                binding.authorLabel.setTextColor(Color.RED)
                binding.authorRequiredTxt.setTextColor(Color.RED)
            } else {
                binding.authorLayout.setBackgroundResource(R.drawable.bg_model_read)
                binding.authorTxt.setHintTextColor("#BDBDBD".toColorInt())
                binding.authorSearchImg.setImageResource(R.drawable.green_search)
                binding.authorLabel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                binding.authorRequiredTxt.setTextColor("#007AFF".toColorInt())
            }
        }

        // --- Set Name ---
        fun BibDataEditBottomSheet.updateSetNameUi(
            binding: BibDataEditBinding, setName: String?
        ) {
            if (setName.isNullOrEmpty()) {
                binding.setNameLayout.setBackgroundResource(R.drawable.bg_model_can_write)
                binding.setNameTxt.setHintTextColor(Color.RED)
                binding.setNameSearchImg.setImageResource(R.drawable.red_search)
                binding.setNameLabel.setTextColor(Color.RED)
                binding.setNameRequiredTxt.setTextColor(Color.RED)
            } else {
                binding.setNameLayout.setBackgroundResource(R.drawable.bg_model_read)
                binding.setNameTxt.setHintTextColor("#BDBDBD".toColorInt())
                binding.setNameSearchImg.setImageResource(R.drawable.green_search)
                binding.setNameLabel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                binding.setNameRequiredTxt.setTextColor("#007AFF".toColorInt())
            }
        }

        // --- Title ---
        fun BibDataEditBottomSheet.updateTitleUi(
            binding: BibDataEditBinding, title: String?
        ) {
            if (title.isNullOrEmpty()) {
                binding.titleLayout.setBackgroundResource(R.drawable.bg_model_can_write)
                binding.titleTxt.setHintTextColor(Color.RED)
                binding.titleLabel.setTextColor(Color.RED)
                binding.titleRequiredTxt.setTextColor(Color.RED)
            } else {
                binding.titleLayout.setBackgroundResource(R.drawable.bg_model_read)
                binding.titleTxt.setHintTextColor("#BDBDBD".toColorInt())
                binding.titleLabel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                binding.titleRequiredTxt.setTextColor("#007AFF".toColorInt())
            }
        }

        // --- Call Number ---
        fun BibDataEditBottomSheet.updateCallNoUi(
            binding: BibDataEditBinding, callNo: String?
        ) {
            if (callNo.isNullOrEmpty()) {
                binding.callNoTxt1.setBackgroundResource(R.drawable.bg_model_can_write)
                binding.callNoTxt1.setHintTextColor(Color.RED)
                binding.callNoLabel.setTextColor(Color.RED)
                binding.callNoPreviewLabel.setTextColor(Color.RED)
                binding.callNoReloadImg.setImageResource(R.drawable.reload_red)
                binding.saveTxtBtn.setTextColor("#898989".toColorInt())
            } else {
                binding.callNoTxt1.setBackgroundResource(R.drawable.bg_model_read)
                binding.callNoTxt1.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                binding.callNoLabel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                binding.callNoPreviewLabel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                binding.callNoReloadImg.setImageResource(R.drawable.reload_blue)
                binding.saveTxtBtn.setTextColor("#007AFF".toColorInt())
            }
        }

        // --- Call Number Preview ---
        fun BibDataEditBottomSheet.updateCallNoPreview(binding: BibDataEditBinding) {
            val fields = listOf(
                binding.callNoTxt1.text?.toString(),
                binding.callNoTxt2.text?.toString(),
                binding.callNoTxt3.text?.toString(),
                binding.callNoTxt4.text?.toString(),
                binding.callNoTxt5.text?.toString(),
                binding.callNoTxt6.text?.toString()
            )

            val previewRows = listOf(
                binding.callNoPreview1, binding.callNoPreview2, binding.callNoPreview3,
                binding.callNoPreview4, binding.callNoPreview5, binding.callNoPreview6
            )

            var hasContent = false

            fields.forEachIndexed { index, value ->
                val row = previewRows[index]
                if (!value.isNullOrEmpty()) {
                    row.text = value
                    row.isVisible = true
                    hasContent = true
                } else {
                    row.isGone = true
                }
            }

            binding.callNoPreviewLayout.isVisible = hasContent
            binding.callNoEmptyTxt.isVisible = !hasContent
        }

        // Click handlers the Java listeners call (BibDataEditAnchorClickListener,
        // BibMultiClickListener, ...). Each does what setEvent's listener of the same button does.
        @JvmStatic
        fun onSaveClick(sheet: BibDataEditBottomSheet, binding: BibDataEditBinding, view: View) {
            // Field values come from the binding argument, while state and the view model come
            // from the sheet, so callers must pass the sheet's current binding. Being in the
            // companion lets these handlers call the sheet's private members.
            if (binding.callNoTxt1.text.toString().isNotEmpty()) sheet.saveFinalData()
            else sheet.showMessage("กรอกข้อมูลอย่างน้อย 1 บรรทัด")
        }

        @JvmStatic
        fun onSaveFinalClick(sheet: BibDataEditBottomSheet, binding: BibDataEditBinding, view: View) =
            onSaveClick(sheet, binding, view)

        @JvmStatic
        fun onSingleTypeClick(sheet: BibDataEditBottomSheet, binding: BibDataEditBinding, view: View) {
            sheet.type = "Single"
            binding.setNameTxt.setText("")
            binding.setNameSection.isGone = true
            binding.typeSingleBtn.setBackgroundResource(R.drawable.circle_selected)
            binding.typeSingleBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_single_selected, 0)
            binding.typeSetBtn.setBackgroundResource(R.drawable.circle_not_selected)
            binding.typeSetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_set_not_selected, 0)
        }

        @JvmStatic
        fun onSetTypeClick(sheet: BibDataEditBottomSheet, binding: BibDataEditBinding, view: View) {
            sheet.type = "Set"
            binding.setNameSection.isVisible = true
            binding.typeSingleBtn.setBackgroundResource(R.drawable.circle_not_selected)
            binding.typeSingleBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_single_not_selected, 0)
            binding.typeSetBtn.setBackgroundResource(R.drawable.circle_selected)
            binding.typeSetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_set_selected, 0)
        }

        @JvmStatic
        fun onGenerateCallNumberClick(sheet: BibDataEditBottomSheet, binding: BibDataEditBinding, view: View) {
            val requiredValues = arrayListOf(
                binding.isbnTxt.text.toString(), binding.titleTxt.text.toString(),
                binding.authorTxt.text.toString(), binding.dewey1.text.toString(),
                binding.dewey2.text.toString(), binding.dewey3.text.toString(), sheet.currentDeweyNumber
            )
            if (sheet.type != "Single") requiredValues.add(binding.setNameTxt.text.toString())
            if (requiredValues.any { it.isBlank() }) {
                sheet.showMessage("กรุณากรอกข้อมูลที่จำเป็นให้ครบ")
                return
            }
            // bibliographyVm is lateinit, so this handler needs setupViewModel to have run in
            // onViewCreated. Otherwise it throws UninitializedPropertyAccessException.
            sheet.bibliographyVm.generateCallNumber(
                sheet.currentDeweyNumber, binding.titleTxt.text.toString(), binding.authorTxt.text.toString()
            )
            binding.bibInfoLayout.isGone = true
            binding.scrollView.smoothScrollTo(0, 0)
            binding.callNoLayout.isVisible = true
            binding.saveTxtBtn.isVisible = true
            binding.linkStepImg.setImageResource(R.drawable.link_bl_done)
            binding.callNoStepImg.setImageResource(R.drawable.tag_call_no_active)
            binding.editStepImg.setImageResource(R.drawable.apply_img)
        }

        @JvmStatic
        fun onCancelCallNumberClick(binding: BibDataEditBinding, view: View) {
            // Needs no sheet, because it only switches views on the given binding.
            binding.bibInfoLayout.isVisible = true
            binding.scrollView.smoothScrollTo(0, 0)
            binding.callNoLayout.isGone = true
            binding.saveTxtBtn.isGone = true
            binding.linkStepImg.setImageResource(R.drawable.link_bl_read)
            binding.callNoStepImg.setImageResource(R.drawable.tag_call_no)
            binding.editStepImg.setImageResource(R.drawable.edit_bl_read)
        }

        @JvmStatic
        fun onSearchPublisherClick(sheet: BibDataEditBottomSheet, view: View) = sheet.showSearchPublisherBottomSheet()

        @JvmStatic
        fun onSearchKeywordClick(sheet: BibDataEditBottomSheet, view: View) = sheet.showSearchKeywordBottomSheet()
    }
}
