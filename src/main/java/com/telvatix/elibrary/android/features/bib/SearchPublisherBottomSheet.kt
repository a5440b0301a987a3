/*
 * Shows a bottom sheet for picking a single publisher. Typed text is trimmed and, when not empty,
 * sent to BibliographyViewModel.autoCompletePublisher. Each response observed on
 * autoCompletePublisherResponse replaces the list in SearchAutoPublisherAdapter and switches
 * between the list and the footer layout. Tapping a publisher hands it to onPublisherSelected and
 * dismisses the sheet at once. A preselected publisher name is matched against every new result
 * set and marked in the adapter after that list is committed.
 */
package com.telvatix.elibrary.android.features.bib

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.AutoCompleteListPublisherResponseModel
import app.binding.FooterListBinding
import androidx.viewbinding.ViewBindings

/**
 * preselectedPublisher is compared by exact name with each result; onPublisherSelected receives
 * the tapped publisher, typed as nullable.
 */
class SearchPublisherBottomSheet(
    private val preselectedPublisher: String?,
    private val onPublisherSelected: (AutoCompleteListPublisherResponseModel.Data.Publisher?) -> Unit
) : BottomSheetDialogFragment() {

    private var _binding: FooterListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared it.
     */
    private val binding get() = _binding!!

    private lateinit var bibliographyVm: BibliographyViewModel
    /**
     * Created together with the observer in setupObservers, so setupRecyclerView only sets the
     * layout manager.
     */
    private var currentAdapter: SearchAutoPublisherAdapter? = null

    /**
     * For the fragment manager, which re-creates the sheet after a rotation or process death. The
     * caller's callback is not restored, so a pick made then goes nowhere.
     */
    constructor() : this(null, {})

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_search_publisher, container, false)
        // Every required child is looked up in turn; the first missing one is reported below
        var id = R.id.autoPublisherList
        run {
            val list = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.blankLayout
            val footer = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.btnClose
            ViewBindings.findChildViewById<View>(view, id) as ImageButton? ?: return@run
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
            // Only the list, the empty layout and the search field are handed to
            // FooterListBinding; the other lookups just check that those views exist.
            _binding = FooterListBinding(view as LinearLayout, list, footer, searchEdit)
            return binding.rootView
        }
        // Reached only when a lookup failed; id then names that missing view, such as imgSearch if
        // only that one is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this sheet, so it is a separate instance from any the host obtains for itself.
        bibliographyVm = ViewModelProvider(
            this,
            BibViewModelFactory()
        )[BibliographyViewModel::class.java]

        // The adapter and observer must be in place before the search box can trigger a request
        // whose response they handle.
        setupRecyclerView()
        setupObservers()
        setupSearchBox()
    }

    private fun setupRecyclerView() {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setupObservers() {
        // One pick ends the sheet: the chosen publisher goes to the caller, then the sheet
        // dismisses.
        currentAdapter = SearchAutoPublisherAdapter { selected ->
            onPublisherSelected(selected)
            dismiss()
        }
        binding.list.adapter = currentAdapter

        bibliographyVm.autoCompletePublisherResponse.observe(viewLifecycleOwner) { response ->
            val items = response?.data?.items.orEmpty()

            // Preselection runs in the commit callback, so it applies to the list just submitted.
            // If no item carries that exact name, null is passed, clearing the mark.
            currentAdapter?.submitList(items) {
                preselectedPublisher?.let { name ->
                    val found = items.find { it.name == name }
                    currentAdapter?.setSelectedPublisher(found)
                }
            }

            // Visibility follows items right away without waiting for the diff to commit: any
            // items show the list, and no items show the footer.
            binding.list.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            binding.footer.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun setupSearchBox() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so " abc " is queried as "abc" and whitespace-only input counts as
                // empty.
                val query = s?.toString()?.trim().orEmpty()

                if (query.isNotEmpty()) {
                    bibliographyVm.autoCompletePublisher(query)
                } else {
                    // Clearing the field hides the list and shows the footer without sending a
                    // request or clearing the adapter's items.
                    binding.list.visibility = View.GONE
                    binding.footer.visibility = View.VISIBLE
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
}
