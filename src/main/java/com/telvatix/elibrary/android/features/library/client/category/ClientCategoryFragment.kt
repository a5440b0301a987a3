/*
 * Shows client category sections in a swipe-to-refresh list and, when a category is tapped,
 * fetches its subcategories and opens the matching screen. Section data comes from the
 * activity-scoped LibraryViewModel's categorySection LiveData, whose observer picks either a grid
 * with a per-content-type adapter or a linear section list. Taps reach the listener callbacks,
 * which ask the fragment-scoped CategoryViewModel for podcast, video or ebook subcategories; its
 * response LiveData then open screens through Navigator. onViewCreated must run setupViewModel
 * before setupRecyclerView, and LiveData delivers values only once the view lifecycle is started,
 * after the lateinit adapters exist.
 */
package com.telvatix.elibrary.android.features.library.client.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.category.CategoryVideoAdapter
import com.telvatix.elibrary.android.features.library.category.CategoryVideoListener
import com.telvatix.elibrary.android.features.library.category.CategoryViewModel
import com.telvatix.elibrary.android.features.library.category.CategoryViewModelFactory
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel
import app.binding.SwipeListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.library.viewmodel.LibraryViewModel
import app.library.viewmodel.LibraryViewModelFactory
import app.main.MainViewModel
import app.main.ViewModelFactory
import app.activity.Navigator
import app.network.NetworkState
import app.ui.showMessage
import app.ui.showMessageRes

class ClientCategoryFragment : Fragment(),
    CategoryVideoListener, ClientCategoryListener {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: SwipeListBinding? = null
    private val binding get() = _binding!!

    private lateinit var mainVm: MainViewModel
    private lateinit var libraryVm: LibraryViewModel
    private lateinit var categoryVm: CategoryViewModel
    private lateinit var categoryBookAdapter: ClientCategoryAdapter
    /**
     * Assigned in onAttach only when the host implements ClientCategoryListener; if it does not,
     * setupRecyclerView fails on the uninitialized property, so the host must implement it.
     */
    private lateinit var categorySectionListener: ClientCategoryListener
    private lateinit var categorySquareAdapter: CategoryVideoAdapter
    private lateinit var categorySectionAdapter: CategorySectionAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The section adapter reports taps to this host object, while the grid adapters report to
        // this fragment's own overrides.
        if (context is ClientCategoryListener) categorySectionListener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SwipeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the content clear of the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById<View>(R.id.swipeRefreshLayoutTwo)
        ) { v, insets ->
            v.setPadding(
                v.paddingLeft, v.paddingTop, v.paddingRight,
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            // Returning the insets unconsumed lets other views still receive them.
            insets
        }
        setupViewModel()
        setupRecyclerView()
        setupSwipeRefresh()
    }

    private fun setupViewModel() {
        // mainVm and libraryVm are scoped to the activity, so their state is shared with other
        // fragments of the same activity; categoryVm below is scoped to this fragment.
        mainVm =
            ViewModelProvider(
                requireActivity(),
                ViewModelFactory(
                    requireActivity().application
                )
            )[MainViewModel::class.java]
        libraryVm =
            ViewModelProvider(requireActivity(), LibraryViewModelFactory())[LibraryViewModel::class.java]
        libraryVm.categorySection.observe(viewLifecycleOwner) { result ->
            binding.swipeRefreshTwo.isRefreshing = false
            result?.let { model ->
                if (model.status == true) {
                    model.data?.home?.let { categories ->
                        if (categories.size == 1) {
                            // A single section shows its categories directly in a grid
                            val category = categories[0]
                            // One column fewer than the square_grid_size resource, so a value of 4
                            // gives a 3-column grid.
                            val spanCount = resources.getInteger(R.integer.square_grid_size) - 1
                            binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
                            // Any other content type, including null, falls to the book adapter.
                            if (category.contentType == "podcast" || category.contentType == "video") {
                                binding.recyclerView.adapter = categorySquareAdapter
                                category.category?.let {
                                    categorySquareAdapter.updateItems(it)
                                }
                            } else {
                                binding.recyclerView.adapter = categoryBookAdapter
                                category.category?.let {
                                    categoryBookAdapter.updateItems(it)
                                }
                            }
                        } else {
                            // Zero or several sections use the section list adapter.
                            if (binding.recyclerView.adapter !== categorySectionAdapter) {
                                // Reached only when a grid adapter is attached; repeated
                                // multi-section updates keep the current layout manager and
                                // adapter and just replace the items.
                                binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                                binding.recyclerView.adapter = categorySectionAdapter
                            }
                            categorySectionAdapter.updateItems(categories)
                        }
                        // The empty-state text shows only for an empty section list; a null home
                        // leaves visibility unchanged.
                        binding.titleText.isVisible = categories.isEmpty()
                    }
                } else model.message?.let { showMessage(this@ClientCategoryFragment, it) }
            }
        }
        categoryVm =
            ViewModelProvider(this@ClientCategoryFragment, CategoryViewModelFactory())[CategoryViewModel::class.java]
        categoryVm.isLoading.observe(viewLifecycleOwner) {
            when (it) {
                true -> binding.swipeRefreshTwo.isRefreshing = true
                // Hiding the spinner waits one second on a scope not tied to the fragment's
                // lifecycle, so the isAdded check and the catch cover the view being gone by then,
                // for example a NullPointerException from binding after onDestroyView while the
                // fragment is still added.
                false -> CoroutineScope(Dispatchers.IO).launch {
                    delay(1000)
                    withContext(Dispatchers.Main) {
                        try {
                            if (isAdded) {
                                binding.swipeRefreshTwo.isRefreshing =
                                    false
                            }
                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                        }
                    }
                }
                else -> {}
            }
        }
        // Each subcategory response only navigates when its status is true; the handle methods
        // below do the navigation.
        categoryVm.listPodcastSubcategoriesResponse.observe(viewLifecycleOwner) { result ->
            result?.let { model ->
                if (model.status == true) {
                    handlePodcastSubcategoryData(model.data)
                } else model.message?.let { showMessage(this@ClientCategoryFragment, it) }
            }
        }
        categoryVm.listVideoSubcategoriesResponse.observe(viewLifecycleOwner) { result ->
            result?.let { model ->
                if (model.status == true) {
                    handleVideoSubcategoryData(model.data)
                } else model.message?.let { showMessage(this@ClientCategoryFragment, it) }
            }
        }
        categoryVm.listBookSubcategoriesResponse.observe(viewLifecycleOwner) { result ->
            result?.let { model ->
                if (model.status == true) {
                    handleBookSubcategoryData(model.data)
                } else model.message?.let { showMessage(this@ClientCategoryFragment, it) }
            }
        }
    }

    /**
     * Opens nothing unless data and its categoryId are non-null, the fragment is attached and the
     * host is an AppCompatActivity.
     */
    private fun handleVideoSubcategoryData(data: GetVideoSubcategoryResponseModel.Data?) {
        data?.let {
            it.categoryId?.let { id ->
                if (isAdded) (requireActivity() as? AppCompatActivity)?.let { activity ->
                    Navigator.openVideoSubcategory(
                        activity,
                        id,
                        it
                    )
                }
            }
        }
    }

    /**
     * Same checks as the video case, but also passes the category name ahead of the data.
     */
    private fun handlePodcastSubcategoryData(data: GetPodcastSubcategoryResponseModel.Data?) {
        data?.let {
            it.categoryId?.let { id ->
                if (isAdded) (requireActivity() as? AppCompatActivity)?.let { activity ->
                    Navigator.openPodcastSubcategory(
                        activity,
                        id,
                        it.categoryName,
                        it
                    )
                }
            }
        }
    }

    /**
     * Same checks again; here the data is passed before the category name.
     */
    private fun handleBookSubcategoryData(data: GetClientCategoryResponseModel.Data?) {
        data?.let {
            it.categoryId?.let { id ->
                if (isAdded) (requireActivity() as? AppCompatActivity)?.let { activity ->
                    Navigator.openClientSubcategory(
                        activity,
                        id, it, it.categoryName
                    )
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // The section list reports taps to the host, while the two grid adapters call back into
        // this fragment.
        categorySectionAdapter = CategorySectionAdapter(categorySectionListener)
        categorySquareAdapter = CategoryVideoAdapter(this)
        categoryBookAdapter = ClientCategoryAdapter(this)
        binding.recyclerView.apply {
            // Starts in list mode; the categorySection observer may switch to a grid later.
            adapter = categorySectionAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshTwo.setOnRefreshListener {
            // This fragment requests sections only on swipe; any network state other than ONLINE,
            // including null, shows the hint and stops the spinner at once.
            if (mainVm.networkState.value == NetworkState.ONLINE) {
                libraryVm.listClientCategorySection()
            } else {
                showMessageRes(this@ClientCategoryFragment, R.string.hint_required_network)
                binding.swipeRefreshTwo.isRefreshing = false
            }
        }
    }

    /**
     * Content types other than podcast, video and ebook are ignored, so no request is made.
     */
    override fun onClientCategorySelected(categoryId: String, contentType: String) {
        when (contentType) {
            "podcast" -> categoryVm.listPodcastSubcategories(categoryId)
            "video" -> categoryVm.listVideoSubcategories(categoryId)
            "ebook" -> categoryVm.listBookSubcategories(categoryId)
        }
    }

    /**
     * Same routing as onClientCategorySelected; a null content type matches no branch and does
     * nothing.
     */
    override fun onCategorySelected(categoryId: String, contentType: String?) {
        when (contentType) {
            "podcast" -> categoryVm.listPodcastSubcategories(categoryId)
            "video" -> categoryVm.listVideoSubcategories(categoryId)
            "ebook" -> categoryVm.listBookSubcategories(categoryId)
        }
    }

    /**
     * Intentionally does nothing for this screen.
     */
    override fun onSeeMoreCategory(sortBy: String?, contentType: String?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held while the fragment
        // lives on.
        _binding = null
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        // ViewModelProviders that use this fragment as owner get no creation extras, so
        // CategoryViewModelFactory builds CategoryViewModel without application or saved-state
        // extras.
        return CreationExtras.Empty
    }

    companion object {
        @JvmStatic
        fun newInstance(): ClientCategoryFragment {
            return ClientCategoryFragment()
        }
    }
}
