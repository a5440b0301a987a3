/*
 * Shows a bottom sheet where the user types text, gets matching keywords from
 * BibliographyViewModel, and toggles them on or off in a list. The sheet closes on confirm or
 * cancel. Each trimmed, non-blank edit calls autoCompleteKeyword. The observed
 * autoCompleteKeywordResponse then fills SearchAutoKeywordAdapter and switches between the list
 * and an empty state. Every toggle goes straight to onKeywordSelected, while confirm and cancel
 * only report an ActionType to onAction and dismiss. The binding exists from onCreateView to
 * onDestroyView, and all setup in onViewCreated depends on it.
 */
package com.telvatix.elibrary.android.features.bib

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R
import databinding.SearchKeywordBinding
import session.prefs.SessionPrefs
import app.ui.showMessage
import androidx.viewbinding.ViewBindings

/**
 * The primary constructor takes a callback that receives each toggled keyword with its new
 * selected state, the keywords to mark as already selected, and an action callback that does
 * nothing by default.
 */
class SearchKeywordBottomSheet(
    private val onKeywordSelected: (String, Boolean) -> Unit,
    private val preselectedKeywords: Set<String> = emptySet(),
    private val onAction: (ActionType) -> Unit = {}
) : BottomSheetDialogFragment() {

    private var _binding: SearchKeywordBinding? = null
    // Valid only between onCreateView and onDestroyView; reading it outside that window throws
    // because of the non-null assertion.
    private val binding get() = _binding!!

    private lateinit var bibliographyVm: BibliographyViewModel
    // Both are assigned in onViewCreated, and the keyword observer uses adapter, so
    // setupRecyclerView must have run before any response is delivered.
    private lateinit var adapter: SearchAutoKeywordAdapter

    /** For callers that keep their own selection and only need the toggled keyword. */
    constructor(
        keywordSearchListener: (String) -> Unit,
        selectedKeywords: Set<String>,
        onAction: (ActionType) -> Unit
    ) : this({ keyword, _ -> keywordSearchListener(keyword) }, selectedKeywords, onAction)

    /**
     * For the fragment manager, which re-creates the sheet after a rotation or process death. The
     * caller's callbacks are not restored, so picks made then go nowhere.
     */
    constructor() : this({ _, _ -> })

    // Paints the confirm button with the session's primary colour. The rounded_btn drawable is
    // mutated first so the colour change stays on this button's copy and not on the shared
    // drawable state. The colour is set only when the drawable is a GradientDrawable.
    // Color.parseColor throws if the stored value is not a colour string it can parse.
    private fun setUpColor() {
        val sharedPrefs = SessionPrefs.prefs
        val primary = Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
        val secondary = Color.parseColor(SessionPrefs.getPreference("pref_color_secondary"))

        val btnDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_btn)?.mutate()
        (btnDrawable as? GradientDrawable)?.setColor(primary)


        binding.confirmButton.background = btnDrawable
    }


    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_search_keyword, container, false)
        // Every required child is looked up in turn; the first missing one is reported below
        var id = R.id.autoKeywordList
        run {
            val list = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.blankLayout
            val emptyState = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.btnClose
            ViewBindings.findChildViewById<View>(view, id) as ImageButton? ?: return@run
            id = R.id.buttonsLayout
            val resultsFooter = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.cancelText
            val cancelText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.confirmButton
            val confirmButton = ViewBindings.findChildViewById<View>(view, id) as Button? ?: return@run
            id = R.id.imgEmpty
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.imgSearch
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.searchBar
            ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.searchEdit
            val searchEdit = ViewBindings.findChildViewById<View>(view, id) as EditText? ?: return@run
            id = R.id.textEmpty
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.textTitle
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            // Only the list, empty state, footer, cancel text, confirm button and search field are
            // kept; the other lookups above only check that those views exist.
            _binding = SearchKeywordBinding(
                view as LinearLayout, list, emptyState, resultsFooter, cancelText, confirmButton, searchEdit
            )
            return binding.root
        }
        // Reached only when a lookup returned null, so id still holds that view's ID. For example,
        // a missing btnClose yields a message naming the btnClose resource with its package
        // prefix.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters here: the view model must exist before the search box can call it, and
        // setUpColor needs the binding already set.
        setupViewModel()
        setupRecyclerView()
        setupSearchBox()
        setUpColor()

        // Confirm and cancel only report the action, because the selection itself has already been
        // passed out toggle by toggle.
        binding.confirmButton.setOnClickListener {
            onAction(ActionType.CONFIRM)
            dismiss()
        }

        binding.cancelText.setOnClickListener {
            onAction(ActionType.CANCEL)
            dismiss()
        }
    }

    private fun setupViewModel() {
        val factory = BibViewModelFactory()
        // Scoped to this sheet, so this sheet gets its own instance and its last response rather
        // than one shared with the host.
        bibliographyVm = ViewModelProvider(this, factory)[BibliographyViewModel::class.java]

        // Observed with the view's lifecycle so updates stop once the view is destroyed and
        // binding is cleared; a null response is ignored entirely.
        bibliographyVm.autoCompleteKeywordResponse.observe(viewLifecycleOwner) { response ->
            response?.let {
                if (response.status == true) {
                    val list = response.data?.items.orEmpty()
                    // For example, three items show the list and footer and hide the empty state,
                    // while zero items do the reverse. The empty list is still submitted so stale
                    // results are cleared.
                    if (list.isNotEmpty()) {
                        binding.list.visibility = View.VISIBLE
                        binding.emptyState.visibility = View.GONE
                        binding.resultsFooter.visibility = View.VISIBLE
                    }else{
                        binding.list.visibility = View.GONE
                        binding.emptyState.visibility = View.VISIBLE
                        binding.resultsFooter.visibility = View.GONE
                    }
                    adapter.submitList(list)
                } else {
                    // On a failed status the previous items stay in the adapter and the footer
                    // keeps its current visibility. Only the list is hidden, the empty state
                    // shown, and the message displayed if there is one.
                    binding.list.visibility = View.GONE
                    binding.emptyState.visibility = View.VISIBLE
                    it.message?.let { message -> showMessage(message) }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // Each toggle is forwarded unchanged, so the caller sees every select and deselect as it
        // happens.
        adapter = SearchAutoKeywordAdapter { keyword, isSelected ->
            onKeywordSelected(keyword, isSelected)
        }

        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter

        // Hands the caller's preselected keywords to the adapter before any results arrive.
        adapter.setSelectedKeywords(preselectedKeywords)
    }

    private fun setupSearchBox() {
        binding.searchEdit.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty or whitespace-only text sends no request and leaves the last results on
                // screen; for example, "  art " is queried as "art".
                s?.toString()?.trim().let {
                    if(!it.isNullOrEmpty()){
                        bibliographyVm.autoCompleteKeyword(it)
                    }
                    else return
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view be collected; any later binding access
        // throws.
        _binding = null
    }

    enum class ActionType {
        CONFIRM, CANCEL
    }

    companion object {
        /** The cancel button's action, for Java click listeners (app.rental.SwitchClickListener). */
        @JvmStatic
        fun onCancelClick(sheet: SearchKeywordBottomSheet, view: View) {
            // Same effect as tapping the cancel text: report CANCEL, then dismiss.
            sheet.onAction(ActionType.CANCEL)
            sheet.dismiss()
        }
    }
}
