/*
 * Shows the library's categories as a single grid section in a pull-to-refresh list. The host
 * activity must implement ContentActionListener, and newInstance stores the preview flag and
 * client prefix as arguments that onCreate reads back. onViewCreated wires observers on the
 * activity-scoped LibraryViewModel, builds the adapter, hooks the refresh gesture and starts the
 * first load. The ViewModel's loading flag drives the refresh spinner, and each non-empty category
 * response becomes one section handed to the adapter.
 */
package com.telvatix.elibrary.android.features.library.category

import app.content.list.SectionAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import app.binding.FragmentLoadingListBinding
import app.ui.list.ContentActionListener
import app.content.ContentSection
import session.prefs.SessionPrefs
import app.ui.isNetworkConnected
import app.ui.showMessageRes
import app.library.viewmodel.LibraryViewModel
import app.library.viewmodel.LibraryViewModelFactory

class CategoryFreeFragment : Fragment() {


    /**
     * Set in onCreateView; the binding getter throws if it is read while this is null.
     */
    private var _binding: FragmentLoadingListBinding? = null
    /**
     * Stays null when there are no arguments or no prefix was given, and is passed as is to
     * loadLibraryContents.
     */
    private var clientPrefix: String? = null
    private val binding get() = _binding!!

    // Main ViewModel instance
    private lateinit var libraryVm: LibraryViewModel
    /**
     * Assigned in onAttach, which runs before onViewCreated, so setupRecyclerView can hand it to
     * the adapter.
     */
    private lateinit var listener: ContentActionListener
    // Adapter for the overview sections
    private var overviewAdapter: SectionAdapter<ContentModel>? = null

    /**
     * When true, loading takes the public library path even when a session header exists.
     */
    private var isPreview: Boolean = false
    /**
     * Only affects ViewModels owned by this fragment; libraryVm is owned by the activity.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

    /* ------------------------------------------------------------------ */
    /* Life-cycle                                                         */
    /* ------------------------------------------------------------------ */


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoadingListBinding.inflate(inflater, container)
        return binding.rootLayout
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)
        // Fails at attach time, naming the host, rather than later at the first click.
        if (context !is ContentActionListener) throw RuntimeException(
            context.toString() + " must implement " + ContentActionListener::class.java.simpleName
        )
        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Defaults to false when the key is absent.
            isPreview = it.getBoolean(KEY_IS_PREVIEW, false)
            clientPrefix = it.getString(KEY_CLIENT_PREFIX)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pad the bottom by the navigation bar inset
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(2131363321)) { v, insets -> applyWindowInsets(v, insets) }
        // Loading is shown by the refresh layout's spinner instead.
        binding.progressBar.visibility = View.INVISIBLE
        // Observers registered here only deliver once the view lifecycle starts, after this method
        // returns, so the adapter built next exists by the first delivery.
        setupLibraryViewModel()
        setupRecyclerView()
        setEvent()
        // As on refresh: a guest or a preview asks the library's public list, a member the store's.
        if (SessionPrefs.getAuthorizationHeader().isEmpty() || isPreview) libraryVm.loadLibraryContents(clientPrefix) else libraryVm.listBibHome()
    }

    private fun setEvent(){
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
    }


    private fun onRefresh() {
        if (requireContext().isNetworkConnected()) {
            if (SessionPrefs.getAuthorizationHeader().isEmpty() || isPreview)
            {
                libraryVm.loadLibraryContents(clientPrefix)
            }
            else {
                libraryVm.listBibHome()
            }

        } else {
            // No load starts offline, so nothing would reset the spinner; it is stopped by hand.
            showMessageRes( R.string.err_no_network)
            binding.refreshLayout.isRefreshing=false
        }

    }
    /* ------------------------------------------------------------------ */
    /* ViewModel / Recycler set-up                                        */
    /* ------------------------------------------------------------------ */

    private fun setupLibraryViewModel() {
        // Scoped to the activity, so fragments of the same activity share this instance and its
        // data.
        libraryVm = ViewModelProvider(requireActivity(), LibraryViewModelFactory())[LibraryViewModel::class.java].apply {

            // show / hide loader
            isSegmentLoading.observe(viewLifecycleOwner) { loading -> binding.refreshLayout.isRefreshing = loading!! }

            // when content fetched
            categoriesSummaryResponse.observe(viewLifecycleOwner) { categoryList ->
                categoryList?.data?.categories?.let {
                    // An empty category list leaves the adapter untouched, so earlier rows stay on
                    // screen.
                    if (!categoryList?.data?.categories?.isEmpty()!!) {

                        // Null entries are dropped: three categories with one null give two tiles,
                        // each keyed by categoryUID.
                        val categoryItems = it.filterNotNull().map {
                            ContentModel(coverImage = it.coverImage, contentId = it.categoryUID, title = it.categoryName)
                                .apply { categoryId = contentId } // the tile (CategoryItem.categoryUid) opens its category by this id
                        }

                        // All tiles go into one section, passed to the adapter as a one-element
                        // list.
                        val itemList = ContentSection(title = "Category", items = categoryItems, style = "STYLE_CATEGORY_BOOK_GRID")
                        overviewAdapter?.updateData(listOf(itemList))
                    }
                }
            }
        }

    }

    private fun setupRecyclerView() {
        // The empty-header flag reflects a guest session at creation time; it is not updated if
        // the session changes later.
        overviewAdapter =
            SectionAdapter<ContentModel>(childFragmentManager, this.lifecycle, listener,
                                         SessionPrefs.getAuthorizationHeader().isEmpty(),
                                         resources.configuration.smallestScreenWidthDp)

        binding.listView.apply {
            adapter = overviewAdapter
            // Sections are stacked vertically, one per row.
            layoutManager = LinearLayoutManager(requireContext())
        }
    }



    companion object {
        private const val KEY_IS_PREVIEW = "is_preview"

        @JvmStatic
        fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Only the bottom padding changes, to the navigation bar height; the insets are
            // returned unconsumed so child views still receive them.
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            return insets
        }
        private const val KEY_CLIENT_PREFIX="client-prefix"
        /**
         * Factory method for constructing a CategoryFreeFragment instance with arguments.
         *
         * @param isPreview Whether the fragment is in preview mode.
         * @param clientPrefix Optional client prefix.
         * @return A new instance of CategoryFreeFragment.
         */
        @JvmStatic
        fun newInstance(isPreview: Boolean = false, clientPrefix: String? = null): CategoryFreeFragment {
            // Values travel in the arguments Bundle, so they survive fragment recreation and are
            // read again in onCreate.
            return CategoryFreeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_IS_PREVIEW, isPreview)
                    putString(KEY_CLIENT_PREFIX, clientPrefix)
                }
            }
        }

    }
}
