/*
 * Hosts a ViewPager2 of search result pages with a TabLayout, sharing a SearchViewModel scoped to
 * the host activity. Active users get two pages, titled from the library tab array, and a visible
 * tab strip; everyone else gets one page with the tabs hidden. Selecting a tab stores its position
 * in the view model and reruns the search for the stored keyword with a license type valid for
 * that tab. onCreate copies any Data passed through newInstance into the holder matching its
 * license type, and onViewCreated must set up the view model before the pager, and the pager
 * before the tabs.
 */
package com.telvatix.elibrary.android.features.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.SearchContentsResponseModel
import app.binding.PagerTabsBinding
import app.files.UserSessionPrefs
import app.ui.getParcelableCompat

class SearchResultFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: PagerTabsBinding? = null

    private val binding get() = _binding!!

    /**
     * One holder per license type, each starting with null contents; onCreate fills at most one of
     * them.
     */
    private val rentContents = SearchContentsResponseModel.Data(contents = null, licenseType = "Rent")
    private val freeContents = SearchContentsResponseModel.Data(contents = null, licenseType = "Free")
    private val privateContents = SearchContentsResponseModel.Data(contents = null, licenseType = "Private")
    private val bibContents = SearchContentsResponseModel.Data(contents = null, licenseType = "Bibliography")
    private val videoDiscContents =
        SearchContentsResponseModel.Data(contents = null, licenseType = "VideoDisc")
    private val equipmentContents =
        SearchContentsResponseModel.Data(contents = null, licenseType = "Equipment")

    private lateinit var searchVm: SearchViewModel
    private lateinit var searchResultPagerAdapter: SearchResultPagerAdapter

    companion object {
        private const val KEY_HIBRARY_CONTENT = "hibrary-search-result"

        @JvmStatic
        fun newInstance(data: SearchContentsResponseModel.Data?): SearchResultFragment {
            val fragment = SearchResultFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_HIBRARY_CONTENT, data)
            }
            return fragment
        }
    }

    private fun setupTabLayout() {
        val tabTitles = when (UserSessionPrefs.isUserActive) {
            true -> resources.getStringArray(R.array.search_result_library_tabs)
            else -> resources.getStringArray(R.array.search_result_ebooks_tabs)
        }

        // attach needs the pager's adapter already set, which is why setupViewPager runs first;
        // positions outside tabTitles get an empty label.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = if (position >= 0 && position < tabTitles.size) tabTitles[position] else ""
        }.attach()
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

    private fun setupViewModel() {
        // Scoped to the activity, so keyword, last tab and last license type outlive this fragment
        // and are shared with others in the same activity.
        searchVm =
            ViewModelProvider(requireActivity(), SearchViewModelFactory()).get(SearchViewModel::class.java)
    }

    private fun setupViewPager() {
        val ebooksLicenseTypes = listOf("Rent", "Free", "Private")

        val libraryLicenseTypes = listOf("Bibliography", "VideoDisc", "Equipment")

        // Two pages when the user is active, one otherwise.
        searchResultPagerAdapter = SearchResultPagerAdapter(
            this,
            when {
                UserSessionPrefs.isUserActive -> 2
                else -> 1
            }
        )

        binding.pager.adapter = searchResultPagerAdapter
        // Swiping is off, so pages change only through the tabs, which keeps the search below in
        // step with the shown page.
        binding.pager.isUserInputEnabled = false
        // Returns to the tab stored in the view model without animation.
        binding.pager.setCurrentItem(searchVm.lastSelectedTabPosition, false)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                searchVm.lastSelectedTabPosition = tab?.position ?: 0

                // Page 1 searches library types, every other position ebook types; a stored type
                // from the other group is replaced by that group's first type. For example, stored
                // "Rent" and tab 1 selected: lastSelectedLicenseType becomes "Bibliography" and
                // searchContent(keyword, "Bibliography") runs.
                when (tab?.position) {
                    1 -> {
                        if (searchVm.lastSelectedLicenseType in libraryLicenseTypes) {
                            val keyword = searchVm.keyword
                            searchVm.searchContent(keyword, searchVm.lastSelectedLicenseType)
                        } else {
                            searchVm.lastSelectedLicenseType = "Bibliography"
                            val keyword = searchVm.keyword
                            searchVm.searchContent(keyword, searchVm.lastSelectedLicenseType)
                        }
                    }

                    else -> {
                        if (searchVm.lastSelectedLicenseType in ebooksLicenseTypes) {
                            val keyword = searchVm.keyword
                            searchVm.searchContent(keyword, searchVm.lastSelectedLicenseType)
                        } else {
                            searchVm.lastSelectedLicenseType = "Rent"
                            val keyword = searchVm.keyword
                            searchVm.searchContent(keyword, searchVm.lastSelectedLicenseType)
                        }
                    }
                }
            }

            // Leaving or reselecting a tab starts no search.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Ignored
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Ignored
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // An unknown licenseType matches no branch and leaves every holder null.
            it.getParcelableCompat(KEY_HIBRARY_CONTENT, SearchContentsResponseModel.Data::class.java)
                ?.let { response ->
                    when (response.licenseType) {
                        "Rent" -> {
                            rentContents.contents = response.contents
                        }

                        "Free" -> {
                            freeContents.contents = response.contents
                        }

                        "Private" -> {
                            privateContents.contents = response.contents
                        }

                        "Bibliography" -> {
                            bibContents.contents = response.contents
                        }

                        "VideoDisc" -> {
                            videoDiscContents.contents = response.contents
                        }

                        "Equipment" -> {
                            equipmentContents.contents = response.contents
                        }
                    }
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pager_tabs, container, false).also {
            _binding = PagerTabsBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view isn't held by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()
        setupViewPager()
        setupTabLayout()

        // With one page there is nothing to switch, so the tab strip is hidden.
        if (!UserSessionPrefs.isUserActive)
            binding.tabLayout.visibility = View.GONE
    }
}
