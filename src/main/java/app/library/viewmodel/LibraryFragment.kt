/*
 * Shows the equipment library as a refreshable list of sections. The view model comes from the
 * activity scope, so other fragments of the same activity that use LibraryViewModelFactory share
 * this LibraryViewModel instance. The fragment asks it to list "equipment" sections when the view
 * is created and on each pull-to-refresh, then rebuilds the list whenever bibHomeSummaryLive
 * emits. Each emission hides the progress bar and the refresh spinner and shows either the list or
 * the empty text. On success it also maps banners and home entries into sections for
 * SectionAdapter. The host activity must implement ContentActionListener, which is handed to the
 * adapter.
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
import app.main.MainViewModel
import app.main.ViewModelFactory
import app.ui.list.ContentActionListener
import app.ui.showMessage
import com.telvatix.components.android.model.ContentModel
import session.prefs.SessionPrefs

class LibraryFragment : Fragment() {

    private var clientPrefix: String = ""
    private lateinit var libraryVm: LibraryViewModel
    lateinit var binding: FragmentLoadingListBinding
    private var adapter: SectionAdapter<ContentModel>? = null
    private lateinit var listener: ContentActionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is checked at attach time so a missing ContentActionListener fails at once
        // rather than later, when the lateinit listener is read while the adapter is built.
        if (context is ContentActionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement "
                        + ContentActionListener::class.java.simpleName
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clientPrefix = arguments?.getString("client-prefix") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoadingListBinding.inflate(inflater, container)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        libraryVm = ViewModelProvider(
            requireActivity(), LibraryViewModelFactory()
        )[LibraryViewModel::class.java]
        // The list stays invisible until a successful response with a non-empty home list makes it
        // visible.
        binding.listView.visibility = View.INVISIBLE
        // A null value counts as not loading, so the bar is hidden.
        libraryVm.isSegmentsLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }
        // LiveData delivers only once the view lifecycle is started, which is after this method
        // has assigned adapter, so adapter is already set when this first runs.
        libraryVm.bibHomeSummaryLive.observe(viewLifecycleOwner) {
            if (it?.status == true) {
                // A null or empty home list leads to the empty text; a non-empty one leads to the
                // list.
                if (it.data?.home.isNullOrEmpty().not()) {
                    if (it.data?.home!!.isEmpty()) {
                        binding.progressBar.visibility = View.GONE
                        binding.refreshLayout.isRefreshing = false
                        binding.emptyText.visibility = View.VISIBLE
                    } else {
                        binding.progressBar.visibility = View.GONE
                        binding.refreshLayout.isRefreshing = false
                        binding.listView.visibility = View.VISIBLE
                        binding.emptyText.visibility = View.GONE
                    }
                } else {
                    binding.progressBar.visibility = View.GONE
                    binding.refreshLayout.isRefreshing = false
                    binding.emptyText.visibility = View.VISIBLE
                }
                // Banners that mapToContentModel turns into null are dropped; when banners is
                // present the result is one section in the legacy banner style, even if its item
                // list ends up empty.
                val banners = it.data?.banners
                val sectionBanners = if (banners == null) null else {
                    val list = mutableListOf<ContentModel>()
                    banners.forEach { banner ->
                        banner.mapToContentModel()?.run(list::add)
                    }
                    ContentSection(
                        title = "",
                        items = list,
                        subtitle = "",
                        style = "STYLE_LEGACY_BANNER_INDICATOR",
                        sectionType = ""
                    )
                }
                // Example: three home entries of which one maps to null, plus banners, give
                // sections = [banner section, two home sections]. If no home entry maps to a
                // section, sections stays null and the adapter keeps its previous data, so banners
                // are never shown on their own.
                var sections: MutableList<ContentSection<ContentModel>>? = null
                val home = it.data?.home
                if (home != null) {
                    val list = mutableListOf<ContentSection<ContentModel>>()
                    home.forEach { bib ->
                        bib.mapSectionItem("EQUIPMENT").run {
                            if (this != null) {
                                list.add(this)
                            }
                        }
                    }
                    if (list.isNotEmpty()) {
                        sections = mutableListOf<ContentSection<ContentModel>>().apply {
                            if (sectionBanners != null) {
                                add(sectionBanners)
                            }
                            addAll(list)
                        }
                    }
                }
                if (sections != null) {
                    adapter?.updateData(sections.toList())
                }
            } else {
                // On failure the message is shown and the empty text appears; the list's
                // visibility is left as it was.
                showMessage(it?.message.toString())
                binding.progressBar.visibility = View.GONE
                binding.refreshLayout.isRefreshing = false
                binding.emptyText.visibility = View.VISIBLE
            }
        }

        val mainViewModel: MainViewModel =
            ViewModelProvider(requireActivity(), ViewModelFactory(requireActivity().application))[MainViewModel::class.java]
        mainViewModel.categoriesLoading.observe(viewLifecycleOwner) {
        }
        libraryVm.listSections("equipment")

        // The fourth argument is true when no authorization header is stored.
        adapter = SectionAdapter(
            childFragmentManager,
            lifecycle,
            listener,
            SessionPrefs.getAuthorizationHeader().isEmpty(),
            resources.configuration.smallestScreenWidthDp
        )

        binding.listView.adapter = adapter
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        // A refresh repeats the same request, and the observer above clears the spinner for every
        // outcome.
        binding.refreshLayout.setOnRefreshListener {
            libraryVm.listSections("equipment")
        }
    }
}
