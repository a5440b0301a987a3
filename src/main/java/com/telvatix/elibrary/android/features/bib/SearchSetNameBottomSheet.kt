/*
 * A bottom sheet where the user types a query and picks a set name from the suggestions returned
 * for it. Each non-blank query goes to BibliographyViewModel, and the sheet observes that model's
 * LiveData. The observer passes the items to SearchAutoSetNameAdapter and shows either the list or
 * the empty-state footer, never both. Tapping a row hands the name to the constructor callback and
 * closes the sheet. The binding exists only between onCreateView and onDestroyView, so all wiring
 * starts from onViewCreated.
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
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.SearchListBinding

/**
 * preselectedSetName is highlighted only when a response contains that exact string; null means no
 * row is preselected.
 */
class SearchSetNameBottomSheet(
    private val preselectedSetName: String?, // optional
    private val onSetNameSelected: (String?) -> Unit
) : BottomSheetDialogFragment() {

    private var _binding: SearchListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it must not be used from
     * callbacks that can outlive the view.
     */
    private val binding get() = _binding!!

    private lateinit var bibliographyVm: BibliographyViewModel
    /**
     * Kept as a field so the observer lambda can reach the same adapter for submitList and
     * setSelectedSetName.
     */
    private var currentAdapter: SearchAutoSetNameAdapter? = null

    /**
     * For the fragment manager, which re-creates the sheet after a rotation or process death. The
     * caller's callback is not restored, so a pick made then goes nowhere.
     */
    constructor() : this(null, {})

    override fun getTheme(): Int {
        return 2132018005
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the dialog attaches the returned root itself.
        val view = inflater.inflate(2131558506, container, false)
        // Required children are checked in layout order; the first missing one is reported.
        var missingId = 2131361918
        val list = ViewBindings.findChildViewById<RecyclerView>(view, 2131361918)
        if (list != null) {
            missingId = 2131361923
            val footer = ViewBindings.findChildViewById<LinearLayout>(view, 2131361923)
            if (footer != null) {
                missingId = 2131362078
                if (ViewBindings.findChildViewById<ImageButton>(view, 2131362078) != null) {
                    missingId = 2131362571
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362571) != null) {
                        missingId = 2131362595
                        if (ViewBindings.findChildViewById<ImageView>(view, 2131362595) != null) {
                            missingId = 2131363188
                            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363188) != null) {
                                missingId = 2131363190
                                val searchEdit = ViewBindings.findChildViewById<EditText>(view, 2131363190)
                                if (searchEdit != null) {
                                    missingId = 2131363393
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363393) != null) {
                                        missingId = 2131363400
                                        if (ViewBindings.findChildViewById<TextView>(view, 2131363400) != null) {
                                            // Only the list, footer and search box are kept; the
                                            // other checked views only have to exist. The root
                                            // must be a LinearLayout, or the cast throws.
                                            _binding = SearchListBinding(view as LinearLayout, list, footer, searchEdit)
                                            return binding.rootView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the list is found but the footer is not, missingId still holds the
        // footer's ID, so the exception names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released because the fragment can outlive its view, and binding must not hold a
        // destroyed hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this sheet, so each new sheet instance gets its own model and its own
        // suggestion results.
        bibliographyVm = ViewModelProvider(this, BibViewModelFactory()).get(BibliographyViewModel::class.java)

        setupRecyclerView()
        setupObservers()
        setupSearchBox()
    }

    private fun setupRecyclerView() {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setupObservers() {
        currentAdapter = SearchAutoSetNameAdapter { selected ->
            onSetNameSelected(selected)
            dismiss()
        }
        binding.list.adapter = currentAdapter

        bibliographyVm.autoCompleteSetNameResponse.observe(viewLifecycleOwner) { response ->
            val items = response?.data?.items ?: emptyList()
            currentAdapter?.submitList(items) {
                val pre = preselectedSetName
                // Example: with "History" preselected, items ["Fiction", "History"] highlight it,
                // while ["Fiction"] leave nothing selected by this code.
                if (pre != null && items.contains(pre)) {
                    currentAdapter?.setSelectedSetName(pre)
                }
            }
            binding.list.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            binding.footer.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun setupSearchBox() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text trims to empty. For example, "  " shows the footer and
                // sends no request.
                val query = s?.toString()?.trim().orEmpty()
                if (query.isNotEmpty()) {
                    // A request is sent for every change, so typing "abc" asks for "a", "ab" and
                    // "abc" in turn.
                    bibliographyVm.autoCompleteSetName(query)
                } else {
                    // The ViewModel is not called here, so clearing the box hides old results
                    // locally without changing the observed data.
                    binding.list.visibility = View.GONE
                    binding.footer.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * The factory receives no creation extras, so BibViewModelFactory must build its models
     * without them.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty
}
