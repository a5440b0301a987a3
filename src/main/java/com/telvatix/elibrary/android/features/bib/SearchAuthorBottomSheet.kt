/*
 * Lets the user pick an author from autocomplete suggestions shown in a bottom sheet. Each edit of
 * the search field sends its trimmed text to BibliographyViewModel, and the view model's
 * autoCompleteAuthorResponse LiveData feeds the adapter. Tapping a suggestion passes it to
 * onAuthorSelected and closes the sheet. onViewCreated sets up the list layout, then the adapter
 * and observer, then the text listener, so the adapter exists before any result arrives.
 */
package com.telvatix.elibrary.android.features.bib

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R
import app.binding.ContentListBinding

class SearchAuthorBottomSheet(
    private val preselectedAuthor: String?,
    private val onAuthorSelected: ((String?) -> Unit),
) : BottomSheetDialogFragment() {

    private lateinit var bibliographyVm: BibliographyViewModel
    private var _binding: ContentListBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var currentAdapter: SearchAutoAuthorAdapter? = null

    override fun getTheme() = R.style.RoundedBottomSheetTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_search_author, container, false)
        // Wraps the inflated root, which must be a LinearLayout or the cast throws, together with
        // three child views found by id.
        _binding = ContentListBinding(view as android.widget.LinearLayout, view.findViewById(R.id.autoAuthorList),
            view.findViewById(R.id.blankLayout), view.findViewById(R.id.searchEdit))
        return binding.rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bibliographyVm =
            ViewModelProvider(this, BibViewModelFactory())[BibliographyViewModel::class.java]

        setupRecyclerView()
        setupObservers()
        setupSearchBox()
    }

    private fun setupObservers() {

        // Create new adapter
        currentAdapter = SearchAutoAuthorAdapter { language ->
            onAuthorSelected(language)
            // Closes the sheet right after the choice is handed to onAuthorSelected.
            dismiss()
        }

        binding.list.adapter = currentAdapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, when binding
        // is null.
        bibliographyVm.autoCompleteAuthorResponse.observe(viewLifecycleOwner) { response ->
            val items = response?.data?.items ?: emptyList()

            // The callback runs once the new list is applied, so the preselected author is
            // highlighted only when it appears in the results.
            currentAdapter?.submitList(items) {
                // This runs after the list has been updated
                if (preselectedAuthor != null && items.contains(preselectedAuthor)) {
                    currentAdapter?.setSelectedAuthor(preselectedAuthor)
                }
            }

            binding.list.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            binding.footer.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun setupRecyclerView() {
        binding.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun setupSearchBox() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val chunk = s?.toString()?.trim() ?: ""
                // Each non-blank edit starts a new lookup. Blank input sends none and shows the
                // footer, which leaves earlier suggestions hidden in the adapter.
                if(chunk.isNotEmpty()) {
                    bibliographyVm.autoCompleteAuthor(chunk)
                } else {
                    binding.list.visibility = View.GONE
                    binding.footer.visibility = View.VISIBLE
                }
            }
        })
    }
}
