/*
 * Builds the client store screen by binding a collapsing toolbar with a profile image, title and
 * subtitle, then linking a two-page pager to its tab strip. onViewCreated runs the setup steps in
 * a fixed order, reading user details and colors from session preferences. An activity-scoped
 * library ViewModel is observed, and a true loading flag jumps the pager to the category page. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.telvatix.elibrary.android.features.library.client

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.custom.TabDayNight
import com.telvatix.elibrary.android.custom.TextViewDayNight

import databinding.BooksProgressUpdate
import app.files.UserSessionPrefs
import app.library.viewmodel.LibraryTabsFragment
import app.library.viewmodel.LibraryViewModel
import app.library.viewmodel.LibraryViewModelFactory
import app.activity.getTitleOrDefault
import app.ui.isDarkModeFragment
import app.ui.loadCircleImage
import app.ui.parseHexColor
import session.prefs.SessionPrefs

class ClientStoreTabFragment: Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ClientStoreTabFragment()

        /** Names the tab at [position] from the client order tab titles. */
        @JvmStatic
        fun configureTab(fragment: ClientStoreTabFragment, tab: TabLayout.Tab, position: Int) {
            // Indexes the title array directly, so position must be below the array's length.
            tab.text = fragment.resources.getStringArray(R.array.client_order_tabs)[position]
        }
    }

    /**
     * Non-null only from a successful onCreateView until onDestroyView; the getter throws outside
     * that window.
     */
    private var _binding: BooksProgressUpdate? = null
    private val binding get() = _binding!!

    private var libraryVm: LibraryViewModel? = null
    private lateinit var clientStorePagerAdapter: ClientStorePagerAdapter
    var switchProfileListener: LibraryTabsFragment.ProfileSwitchListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement the listener, and the image click then does
        // nothing.
        if (context is LibraryTabsFragment.ProfileSwitchListener) switchProfileListener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558567, container, false)
        // Bind each required child view; the first one that is missing aborts inflation.
        var missingId = 2131361898
        // A failed lookup returns from run with missingId still holding the id that was not found;
        // for example, if the pager is absent, the exception below names the pager's id.
        run {
            ViewBindings.findChildViewById<AppBarLayout>(view, missingId) ?: return@run
            missingId = 2131362621
            val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId) ?: return@run
            missingId = 2131362934
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, missingId) ?: return@run
            missingId = 2131363328
            val tabLayout = ViewBindings.findChildViewById<TabDayNight>(view, missingId) ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, missingId) ?: return@run
            missingId = 2131363752
            val titleView = ViewBindings.findChildViewById<TextViewDayNight>(view, missingId) ?: return@run
            missingId = 2131363753
            val subtitleView = ViewBindings.findChildViewById<TextViewDayNight>(view, missingId) ?: return@run
            missingId = 2131363765
            ViewBindings.findChildViewById<TextViewDayNight>(view, missingId) ?: return@run
            // The root must be a CoordinatorLayout or the cast fails; the app bar and the last
            // text view are checked for presence but not stored.
            _binding = BooksProgressUpdate(view as CoordinatorLayout, imageView, pager, tabLayout, toolbar,
                titleView, subtitleView)
            return binding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<View>(R.id.toolbar)
        // Keep the toolbar content below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Only the top padding changes, to the status bar height, and the insets are returned
            // unchanged.
            v.setPadding(v.paddingLeft, statusBarHeight, v.paddingRight, v.paddingBottom)
            insets
        }

        setupViewModel()
        // The adapter must be set before the tab mediator attaches, because attaching to a pager
        // without an adapter throws.
        setupViewPager()
        setupTabLayout()
        setupAppTitle()
        setupToolbarDayNight()
        setEvent()

        // The image shows only when rental is allowed and is loaded only when a user image is
        // stored.
        binding.imageView.visibility = if (UserSessionPrefs.isRentalAllowed) View.VISIBLE else View.GONE
        UserSessionPrefs.userImage?.let { binding.imageView.loadCircleImage(it, null) }
    }

    private fun setEvent() {
        binding.imageView.setOnClickListener { switchProfileListener?.onSwitchProfile() }
    }

    private fun setupAppTitle() {
        val email = UserSessionPrefs.userEmail.orEmpty()
        binding.subtitleView.text = UserSessionPrefs.userTitle?.trim().orEmpty()

        val subtitle = binding.subtitleView.text
        binding.titleView.let {
            // An absent or whitespace-only user title hides the subtitle and lets the main title
            // wrap to two lines; otherwise the title is held to one line.
            if (subtitle.isNullOrEmpty()) {
                binding.subtitleView.visibility = View.GONE
                it.maxLines = 2
            } else {
                binding.subtitleView.visibility = View.VISIBLE
                it.maxLines = 1
            }
            it.text = requireContext().getTitleOrDefault(email)
        }
    }

    private fun setupTabLayout() {
        // The mediator makes one tab per adapter page and selects the page on tab clicks; index 0
        // labels the overview page and index 1 the category page.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = resources.getStringArray(R.array.client_order_tabs)[position]
        }.attach()
    }

    private fun setupToolbarDayNight() {
        val normalColor = resources.getColor(R.color.teal_200)
        val darkColor = resources.getColor(R.color.black)
        val color = SessionPrefs.getPreference("pref_color_primary").parseHexColor()

        // Dark mode always uses black; otherwise the stored primary color is used, falling back to
        // teal when parsing gives null.
        if (isDarkModeFragment()) {
            binding.toolbar.setBackgroundColor(darkColor)
        } else {
            binding.toolbar.setBackgroundColor(color ?: normalColor)
        }
    }

    private fun setupViewModel() {
        val viewModelStoreOwner = requireActivity()
        // Scoped to the activity, so fragments of the same activity share this instance.
        val vm = ViewModelProvider(viewModelStoreOwner, LibraryViewModelFactory())[LibraryViewModel::class.java]

        vm.isSetLoading.observe(viewLifecycleOwner) { updated ->
            if (updated == true) {
                try {
                    binding.pager.currentItem = 1
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }

                // Resetting the flag to false means the same true value does not move the pager
                // again on a later observation.
                vm.viewModelScope.launch(Dispatchers.Main) {
                    vm.isSetLoading.value = false
                }
            }
        }

        libraryVm = vm
    }

    private fun setupViewPager() {
        clientStorePagerAdapter = ClientStorePagerAdapter(this)
        binding.pager.adapter = clientStorePagerAdapter
        // Swiping is off, so the page changes only through the tabs or the loading observer.
        binding.pager.isUserInputEnabled = false
    }

    /**
     * Affects only ViewModels scoped to this fragment; the library ViewModel uses the activity as
     * its owner.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }
}
