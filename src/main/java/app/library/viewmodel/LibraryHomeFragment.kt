/*
 * Shows the library home screen as a list of content sections built from an activity-scoped
 * LibraryViewModel. Two LiveData observers, one for the home sections and one for the free
 * sections, switch between the progress, empty and content states. Each observer then merges the
 * current banners, as one banner section, with the mapped sections and passes the result to a
 * shared SectionAdapter. The host activity has to supply the item action listener, and
 * pull-to-refresh is wired to the same layout.
 */
package app.library.viewmodel

import android.os.Bundle
import android.view.View
import app.content.ContentSection
import com.telvatix.components.android.model.ContentModel
import session.prefs.SessionPrefs

class LibraryHomeFragment: androidx.fragment.app.Fragment() {

    /**
     * Set in onCreateView. The observers and setup below dereference it with !!, so they depend on
     * the view having been inflated first.
     */
    var binding: app.binding.FragmentLoadingListBinding? = null
    lateinit var viewModel: LibraryViewModel
    /**
     * Assigned from the host context in onAttach, then passed to the section adapter.
     */
    lateinit var listener: app.ui.list.ContentActionListener
    var adapter: app.content.list.SectionAdapter<ContentModel>? = null
    /**
     * Empty when the fragment has no arguments or no "client-prefix" key.
     */
    var clientPrefix: String = ""

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Attaching fails with a RuntimeException unless the host context implements
        // ContentActionListener. The message is built by MessageFormatter.
        listener = context as? app.ui.list.ContentActionListener ?: throw RuntimeException(messages.MessageFormatter.format(context, app.ui.list.ContentActionListener::class.java, " must implement "))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clientPrefix = arguments?.getString("client-prefix") ?: ""
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        binding = app.binding.FragmentLoadingListBinding.inflate(inflater, container)
        return binding?.rootLayout
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares one LibraryViewModel instance and its
        // LiveData with anything else in the activity that asks the provider for it.
        viewModel = androidx.lifecycle.ViewModelProvider(requireActivity(), app.library.viewmodel.LibraryViewModelFactory()).get(LibraryViewModel::class.java)
        // Stays hidden until an observer receives a non-empty list. Null data and empty data never
        // make it visible.
        binding!!.listView.visibility = android.view.View.INVISIBLE
        viewModel.isAppLoading.observe(viewLifecycleOwner, app.main.ResponseStateHandler(this, android.view.View.INVISIBLE))
        viewModel.isSectionLoading.observe(viewLifecycleOwner, app.main.ClientsResponseHandler(this, android.view.View.INVISIBLE))
        viewModel.isFreeLoading.observe(viewLifecycleOwner, app.epub.ResultHandler(this, 2))
        viewModel.bibHomeSections.observe(viewLifecycleOwner){ data->
            if (data==null) {
                binding!!.progressBar.visibility= View.VISIBLE
                binding!!.emptyText.visibility= View.GONE
            }
            else if ( data.isNotEmpty()) {
                binding!!.progressBar.visibility= View.GONE
                binding!!.listView.visibility= View.VISIBLE
                binding!!.emptyText.visibility= View.GONE
            }
            else {
                binding!!.progressBar.visibility= View.GONE
                binding!!.emptyText.visibility= View.VISIBLE
            }

            // Banners are read once, at the moment sections arrive. This observer does not react
            // when the banners change on their own.
            val banners = viewModel.freeBanners.value?.mapNotNull { it?.mapToContentModel() }
            val bannerSection = banners?.let { ContentSection(title = "", items = it, licenseType = "", style = "STYLE_LEGACY_BANNER_INDICATOR", sectionType = "",) }


            // Sections that are null, or that map to null, are dropped. If none remain, takeIf
            // yields null and the adapter is left unchanged, so banners alone are never shown. For
            // example, 3 valid sections and 2 banners give 4 adapter entries: one banner section,
            // then the 3 sections.
            val sections = data?.mapNotNull { it?.mapSectionItem("RENT") }?.takeIf { it.isNotEmpty() }

            if (sections != null) {
                // The banner section, if any, is shown above the home sections
                val list = mutableListOf<ContentSection<ContentModel>>()
                if (bannerSection != null) list += bannerSection
                list += sections

                adapter?.updateData(list.toList())

            }
        }
        // Applies the same loading, empty and content handling as the observer above, with
        // rentBanners merged in ahead of the mapped sections.
        viewModel.freeSectionsLive.observe(viewLifecycleOwner){ data->
            if (data==null) {
                binding!!.progressBar.visibility= View.VISIBLE
                binding!!.emptyText.visibility= View.GONE
            }
            else if ( data.isNotEmpty()) {
                binding!!.progressBar.visibility= View.GONE
                binding!!.listView.visibility= View.VISIBLE
                binding!!.emptyText.visibility= View.GONE
            }
            else {
                binding!!.progressBar.visibility= View.GONE
                binding!!.emptyText.visibility= View.VISIBLE
            }
            val banners = viewModel.rentBanners.value?.mapNotNull { it?.mapToContentModel() }
            val bannerSection = banners?.let { ContentSection(title = "", items = it, licenseType = "", style = "STYLE_LEGACY_BANNER_INDICATOR", sectionType = "",) }
            val sections = data?.mapNotNull { it?.mapSectionItem("RENT") }?.takeIf { it.isNotEmpty() }

            if (sections != null) {
                val list = mutableListOf<ContentSection<ContentModel>>()
                if (bannerSection != null) list += bannerSection
                list += sections

                adapter?.updateData(list.toList())
            }
        }

        // The adapter is created after the observers are registered. LiveData delivers values only
        // once the view lifecycle is started, which happens after this method returns, so every
        // update reaches this adapter. The boolean argument is true when the stored authorization
        // header is empty.
        adapter = app.content.list.SectionAdapter(childFragmentManager, lifecycle, listener, SessionPrefs.getAuthorizationHeader().isEmpty(), resources.configuration.smallestScreenWidthDp )
        binding!!.listView.adapter= adapter
        binding!!.listView.layoutManager=androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        binding!!.refreshLayout.setOnRefreshListener(app.refresh.RefreshListenerLambda(this, 5))
    }
}
