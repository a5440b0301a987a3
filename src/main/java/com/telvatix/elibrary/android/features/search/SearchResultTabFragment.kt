/*
 * Shows one page of search results under three filter tabs, backed by a view model shared with the
 * host activity. The view model's lastSelectedTabPosition picks the tab set: 0 gives
 * Rent/Free/Private, and any other value gives Bibliography/VideoDisc/Equipment. Initial results
 * arrive in the arguments bundle and are read in onCreate. onViewCreated then builds the grid,
 * attaches the observers, styles the tabs and wires the clicks. Tapping a tab stores its license
 * type in the view model and starts a new search, and each of six observers replaces the list only
 * when its license type is the selected one.
 */
package com.telvatix.elibrary.android.features.search

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.SearchContentsResponseModel
import databinding.SearchResultTabBinding
import app.activity.startContentFlow
import session.prefs.SessionPrefs
import app.files.UserSessionPrefs
import app.ui.getParcelableArrayListCompat
import app.ui.isDarkModeFragment
import app.ui.parseHexColor

class SearchResultTabFragment : Fragment(), SearchResultAdapter.SearchResultListener {

    private var _binding: SearchResultTabBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that window.
     */
    private val binding get() = _binding!!

    /**
     * Null when no initial results were passed. Observers replace it, and item clicks look up the
     * tapped item here, so the grid and the lookup share one list.
     */
    private var contents: MutableList<ContentModel>? = null

    private lateinit var searchVm: SearchViewModel

    private lateinit var searchResultAdapter: SearchResultAdapter

    /**
     * Registered at construction time because result launchers must be registered before the
     * fragment is created. The callback ignores the result.
     */
    private val detailsTagLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onDetailsLaunchResult)

    /**
     * Never reassigned here, so while it stays true the second tab is hidden whenever
     * lastSelectedTabPosition is 1.
     */
    private var isHideVideo: Boolean = true

    companion object {
        private const val KEY_SEARCH_CONTENT = "search-result-content"

        @JvmStatic
        fun newInstance(data: SearchContentsResponseModel.Data?): SearchResultTabFragment {
            val bundle = Bundle().apply {
                // If data or its contents is null, the key is not put, contents stays null and the
                // empty view is shown.
                data?.contents?.toMutableList()?.also { contents ->
                    putParcelableArrayList(KEY_SEARCH_CONTENT, ArrayList(contents))
                }
            }

            return SearchResultTabFragment().apply {
                arguments = bundle
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onDetailsLaunchResult(activityResult: ActivityResult) {
        }
    }

    /**
     * Maps a button position to a license type for the current tab set. For example, position 1
     * gives "Free" when lastSelectedTabPosition is 0, and "VideoDisc" otherwise. Any position
     * other than 0 or 1 maps to the third type.
     */
    fun selectTab(selectedPosition: Int) {
        val selectedTitle = when (selectedPosition) {
            0 -> {
                if (searchVm.lastSelectedTabPosition == 0) {
                    "Rent"
                } else {
                    "Bibliography"
                }
            }

            1 -> {
                if (searchVm.lastSelectedTabPosition == 0) {
                    "Free"
                } else {
                    "VideoDisc"
                }
            }

            else -> {
                if (searchVm.lastSelectedTabPosition == 0) {
                    "Private"
                } else {
                    "Equipment"
                }
            }
        }
        // Stored before setTabData and the search so that both the highlight and the observers'
        // license-type check use the new type.
        searchVm.lastSelectedLicenseType = selectedTitle
        setTabData()
        searchVm.searchContent(searchVm.keyword, selectedTitle)
    }

    private fun setEvent() {
        binding.btnTabFirst.setOnClickListener {
            selectTab(0)
        }

        binding.btnTabSecond.setOnClickListener {
            selectTab(1)
        }

        binding.btnTabThird.setOnClickListener {
            selectTab(2)
        }
    }

    private fun setTabData() {
        // The second tab is only ever set to GONE here; this method never makes it visible again.
        if ((searchVm.lastSelectedTabPosition == 1) and isHideVideo) {
            binding.btnTabSecond.visibility = View.GONE
        }

        // True for the Rent/Free/Private set, false for the Bibliography/VideoDisc/Equipment set.
        val isRentAndFree = searchVm.lastSelectedTabPosition == 0

        // The "Private" tab is only shown to subscribed users
        binding.btnTabThird.visibility =
            if (UserSessionPrefs.isUserSubscribed or !isRentAndFree) View.VISIBLE else View.GONE

        if (isRentAndFree) {
            binding.btnTabFirst.text = getString(R.string.rent)
            binding.btnTabSecond.text = getString(R.string.free)
            binding.btnTabThird.text = getString(R.string.premimun)
        } else {
            binding.btnTabFirst.text = getString(R.string.title_biblio)
            binding.btnTabSecond.text = getString(R.string.videodisc)
            binding.btnTabThird.text = getString(R.string.equipment)
        }

        // A tab is highlighted when the stored license type equals the type its label stands for
        // in the current set.
        setTabStyle(
            binding.btnTabFirst,
            searchVm.lastSelectedLicenseType == if (isRentAndFree) "Rent" else "Bibliography",
            R.drawable.bg_search_button_left_selected,
            R.drawable.bg_search_button_left_non_selected
        )

        setTabStyle(
            binding.btnTabSecond,
            searchVm.lastSelectedLicenseType == if (isRentAndFree) "Free" else "VideoDisc",
            if (!UserSessionPrefs.isUserSubscribed && isRentAndFree) {
                R.drawable.bg_search_button_right_selected
            } else {
                R.drawable.bg_search_button_center_selected
            },
            if (!UserSessionPrefs.isUserSubscribed && isRentAndFree) {
                R.drawable.bg_search_button_right_non_selected
            } else {
                R.drawable.bg_search_button_center_non_selected
            }
        )

        setTabStyle(
            binding.btnTabThird,
            searchVm.lastSelectedLicenseType == if (isRentAndFree) "Private" else "Equipment",
            R.drawable.bg_search_button_right_selected,
            R.drawable.bg_search_button_right_non_selected
        )
    }

    private fun setTabStyle(
        view: TextView,
        isSelected: Boolean,
        selectedBgResId: Int,
        unselectedBgResId: Int
    ) {
        val backgroundResId = if (isSelected) selectedBgResId else unselectedBgResId
        // Selected text is always white. Unselected text follows dark mode.
        val textColor = if (isSelected) {
            Color.WHITE
        } else {
            if (isDarkModeFragment()) Color.WHITE else Color.BLACK
        }
        // mutate() gives this view its own drawable state, so recolouring does not change other
        // users of the same resource. If the drawable is null, neither background nor text colour
        // is updated.
        view.resources.getDrawable(backgroundResId, null)?.mutate()?.also { drawable ->
            if (drawable is GradientDrawable && isSelected) {
                // Only a selected GradientDrawable is tinted, using the stored primary colour. A
                // missing or unparseable value falls back to transparent.
                val selectedColor =
                    SessionPrefs.getPreference("pref_color_primary").parseHexColor()
                        ?: Color.TRANSPARENT
                drawable.setColor(selectedColor)
            }
            view.background = drawable
            view.setTextColor(textColor)
        }
    }

    private fun setupRecyclerResult() {
        binding.rvSearchResult.apply {
            val columnCount = resources.getInteger(R.integer.category_column_count)
            searchResultAdapter = SearchResultAdapter(listener = this@SearchResultTabFragment)
            layoutManager = GridLayoutManager(requireContext(), columnCount)
            adapter = searchResultAdapter

            // A non-empty list hides the empty view. An empty list updates the adapter but leaves
            // the empty view as it is. A null list shows the empty view.
            if (contents != null) {
                searchResultAdapter.updateData(contents!!)
                if (contents!!.isNotEmpty()) {
                    onNotEmptyItem()
                }
            } else {
                onEmptyItem()
            }
        }
    }


    /**
     * Must run after setupRecyclerResult, because the observers call searchResultAdapter, which is
     * lateinit. The provider is scoped to the activity, so every fragment of that activity shares
     * this instance.
     */
    private fun setupViewModel() {
        searchVm = ViewModelProvider(
            requireActivity(),
            SearchViewModelFactory()
        )[SearchViewModel::class.java]

        // Bound to viewLifecycleOwner so that observers stop with the view. Results whose data or
        // contents is null leave the previous list shown.
        searchVm.searchResultRent.observe(this.viewLifecycleOwner) { result ->
            if (searchVm.lastSelectedLicenseType == "Rent" && result != null) {
                result.data?.contents?.filterNotNull()?.toMutableList()?.also { c ->
                    contents = c
                    searchResultAdapter.updateData(contents!!)
                }
            }
        }

        searchVm.searchResultFree.observe(this.viewLifecycleOwner) { result ->
            if (searchVm.lastSelectedLicenseType == "Free" && result != null) {
                result.data?.contents?.filterNotNull()?.toMutableList()?.also { c ->
                    contents = c
                    searchResultAdapter.updateData(contents!!)
                }
            }
        }

        searchVm.searchResultPrivate.observe(this.viewLifecycleOwner) { result ->
            if (searchVm.lastSelectedLicenseType == "Private" && result != null) {
                result.data?.contents?.filterNotNull()?.toMutableList()?.also { c ->
                    contents = c
                    searchResultAdapter.updateData(contents!!)
                }
            }
        }

        searchVm.searchResultBib.observe(this.viewLifecycleOwner) { result ->
            if (searchVm.lastSelectedLicenseType == "Bibliography" && result != null) {
                result.data?.contents?.filterNotNull()?.toMutableList()?.also { c ->
                    contents = c
                    searchResultAdapter.updateData(contents!!)
                }
            }
        }

        searchVm.searchResultVideoDisc.observe(this.viewLifecycleOwner) { result ->
            if (searchVm.lastSelectedLicenseType == "VideoDisc" && result != null) {
                result.data?.contents?.filterNotNull()?.toMutableList()?.also { c ->
                    contents = c
                    searchResultAdapter.updateData(contents!!)
                }
            }
        }

        searchVm.searchResultEquipment.observe(this.viewLifecycleOwner) { result ->
            if (searchVm.lastSelectedLicenseType == "Equipment" && result != null) {
                result.data?.contents?.filterNotNull()?.toMutableList()?.also { c ->
                    contents = c
                    searchResultAdapter.updateData(contents!!)
                }
            }
        }
    }

    /**
     * Fragment-scoped view models built by the default factory get no extras. searchVm is obtained
     * through the activity, so it is not affected.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are absent, contents keeps its null default.
        arguments?.also { bundle ->
            bundle.getParcelableArrayListCompat(KEY_SEARCH_CONTENT, ContentModel::class.java)
                ?.also {
                    contents = it
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchResultTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the fragment holds no views after they are destroyed. Any later binding
        // access throws.
        _binding = null
    }

    override fun onEmptyItem() {
        binding.viewEmpty.visibility = View.VISIBLE
    }

    override fun onNotEmptyItem() {
        binding.viewEmpty.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Reapplies labels, visibility and highlight from the current view-model and subscription
        // values each time the fragment resumes.
        setTabData()
    }

    override fun onSearchResultItemClicked(
        contentId: String,
        sharedView: View,
        licenseType: String,
        bibliographyId: String?
    ) {
        val isBibliography = licenseType == "Bibliography"
        // Items with a null id are skipped, so these lists can be shorter than contents and need
        // not align with it by index.
        val contentIds =
            contents?.filterNot { it.contentId == null }?.map { it.contentId!! }
        val bibliographyUIDs =
            contents?.filterNot { it.bibliographyUID == null }?.map { it.bibliographyUID!! }

        if (isBibliography) {
            // Bibliography items are found by comparing bibliographyId with each item's contentId.
            // The bibliography UIDs are passed as the list, and contentIds go in the last
            // argument. If no item matches, nothing is launched.
            contents?.firstOrNull { it.contentId == bibliographyId }?.also { data ->
                startContentFlow(this, data, bibliographyUIDs, sharedView, detailsTagLauncher, contentIds)
            }
        } else {
            // Other items are found by their contentId, with contentIds as the list and null as
            // the last argument.
            contents?.firstOrNull { it.contentId == contentId }?.also { data ->
                startContentFlow(this, data, contentIds, sharedView, detailsTagLauncher, null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the adapter must exist before the observers use it, and the view
        // model must be set before setTabData and the click handlers read it.
        setupRecyclerResult()
        setupViewModel()
        setTabData()
        setEvent()
    }
}
