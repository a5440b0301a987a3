/*
 * Displays the bibliography home sections held by an activity-scoped LibraryViewModel in a
 * RecyclerView, with any banners placed first as their own section. onAttach requires the host to
 * implement ContentActionListener, onCreate reads the client prefix, and onCreateView inflates the
 * binding. onViewCreated then observes the view model, asks for a load only when no home data is
 * cached yet, and builds the adapter. onDestroyView drops the adapter and the binding so neither
 * outlives the view.
 */
package app.library.viewmodel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentLoadingListBinding
import app.content.ContentSection
import app.content.list.SectionAdapter
import app.files.UserSessionPrefs
import app.otp.ResponseObserver
import app.tasks.RefreshListener
import app.ui.list.ContentActionListener
import com.telvatix.components.android.model.ContentModel
import session.prefs.SessionPrefs

class BibHomeFragment : Fragment() {
    private lateinit var clientPrefix: String
    lateinit var libraryVm: LibraryViewModel
    private var _binding: FragmentLoadingListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is only non-null
     * between those two calls.
     */
    val binding get() = _binding!!
    private lateinit var listener: ContentActionListener
    private var contentAdapter: SectionAdapter<ContentModel>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ContentActionListener) {
            listener = context
        } else {
            // The host activity must implement ContentActionListener, or attaching fails here; the
            // listener is later handed to SectionAdapter.
            throw RuntimeException(
                context.toString() +
                    " must implement " +
                    ContentActionListener::class.java.simpleName
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves the prefix as an empty string rather than failing.
        clientPrefix = arguments?.getString("client-prefix") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentLoadingListBinding.inflate(inflater, container)
        _binding = binding
        return binding.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentAdapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the data survives view recreation; the cache check below
        // relies on that.
        val viewModel = ViewModelProvider(requireActivity(), LibraryViewModelFactory()).get(LibraryViewModel::class.java)
        // Kept invisible until a response with non-empty home data arrives.
        binding.listView.visibility = View.INVISIBLE
        // LiveData delivers to viewLifecycleOwner only once the view is started, after
        // onViewCreated returns, so contentAdapter is assigned by the time this callback runs.
        viewModel.isSegmentsLoading.observe(viewLifecycleOwner, ResponseObserver(2, this))
        viewModel.bibHomeSectionsLive.observe(viewLifecycleOwner) { response ->
            if (!response?.data?.home.isNullOrEmpty()) {
                binding.progressBar.visibility = View.GONE
                binding.refreshLayout.isRefreshing = false
                binding.listView.visibility = View.VISIBLE
                binding.emptyText.visibility = View.GONE
            } else {
                binding.progressBar.visibility = View.GONE
                binding.refreshLayout.isRefreshing = false
                binding.emptyText.visibility = View.VISIBLE
            }
            // Banners that map to null are dropped; when the banner list is present, a section is
            // built even if no banner maps.
            val bannerSection = response?.data?.banners?.mapNotNull { banner -> banner.mapToContentModel() }?.let { items ->
                ContentSection(
                    title = "",
                    items = items,
                    subtitle = "",
                    style = "STYLE_LEGACY_BANNER_INDICATOR",
                    sectionType = ""
                )
            }
            // Null when home is missing or every section maps to null, and in that case the
            // adapter keeps its previous data.
            val sections = response?.data?.home?.mapNotNull { section ->
                section.mapSectionItem("BIBLIOGRAPHY")
            }?.takeIf { it.isNotEmpty() }
            if (sections != null) {
                val combined = ArrayList<ContentSection<ContentModel>>()
                // With 3 banners and 2 mapped home sections, the adapter gets 3 sections: the
                // banner section first, then the 2 home sections.
                bannerSection?.let { combined.add(it) }
                combined.addAll(sections)
                contentAdapter?.updateData(combined.toList())
            }
        }
        this.libraryVm = viewModel
        val response = viewModel.bibHomeSectionsLive.value
        // Requests a load only when nothing is cached, so returning to this page does not refetch.
        if (response?.data?.home.isNullOrEmpty()) {
            libraryVm.listSections("bibliography")
        }
        UserSessionPrefs.appName
        // An empty authorization header marks the user as a guest for the adapter.
        val isGuest = SessionPrefs.getAuthorizationHeader().isEmpty()
        val size = resources.configuration.smallestScreenWidthDp
        contentAdapter = SectionAdapter(childFragmentManager, lifecycle, listener, isGuest, size)
        binding.listView.adapter = contentAdapter
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.refreshLayout.setOnRefreshListener(RefreshListener(this))
    }
}
