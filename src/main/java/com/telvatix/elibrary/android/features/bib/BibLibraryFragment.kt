/*
 * Shows the library screen: a collapsing toolbar with profile image, app title and subtitle, above
 * a tab strip bound to a pager whose pages come from BibPagerAdapter. onCreate reads the arguments
 * set by newInstance and falls back to values from UserSessionPrefs when they are absent.
 * onCreateView builds the binding by hand and throws at the first missing view. onViewCreated then
 * wires the insets, the activity-scoped view models, the pager, the tabs, the titles and the
 * toolbar colour, in that order. The profile image forwards clicks to a host implementing
 * OnSwitchProfileListener, but only when an authorization header exists.
 */
package com.telvatix.elibrary.android.features.bib

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager2.widget.ViewPager2
import app.bookdetails.BookDetailsViewModel
import app.bookdetails.DetailsViewModelFactory
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayoutMediator
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.custom.TabDayNight
import com.telvatix.elibrary.android.custom.TextViewDayNight
import databinding.BibLibraryBinding
import app.library.viewmodel.BibPagerAdapter
import app.library.viewmodel.LibraryViewModel
import app.library.viewmodel.LibraryViewModelFactory
import session.prefs.SessionPrefs
import app.ui.isDarkModeFragment
import app.ui.loadImage
import app.ui.parseHexColor
import app.files.UserSessionPrefs
import app.activity.getTitleOrDefault
import androidx.viewbinding.ViewBindings

class BibLibraryFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws, for example from a callback that runs after the view is destroyed.
     */
    private var _binding: BibLibraryBinding? = null
    private val binding get() = _binding!!

    /**
     * Always true, so setupTabLayout always reads array_lib_tab_title_menu.
     */
    private val isHideVideo = true

    private lateinit var libraryVm: LibraryViewModel
    private lateinit var bookDetailsVm: BookDetailsViewModel
    private lateinit var bibLibraryPagerAdapter: BibPagerAdapter

    /**
     * Filled from the arguments in onCreate. prefix stays null when no data prefix was passed, and
     * setupViewPager turns that into an empty string.
     */
    private var prefix: String? = null
    private var argSubtitle: String = ""
    private var argClientLogo: String = ""
    /**
     * Set in onAttach only when the host context implements the interface. Otherwise it stays null
     * and profile clicks do nothing.
     */
    private var switchProfileListener: OnSwitchProfileListener? = null

    /**
     * Any view model created with this fragment as its owner receives empty creation extras
     * instead of the default ones.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty

    /** Implemented by a host activity that handles profile switching */
    interface OnSwitchProfileListener {
        fun onSwitchProfile()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnSwitchProfileListener) {
            switchProfileListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When getString yields null, the subtitle falls back to the saved email and the logo to
        // the saved user name. Each of these is an empty string if unset.
        argSubtitle = arguments?.getString(KEY_SUB_TITLE)
            ?: UserSessionPrefs.userEmail.orEmpty()
        argClientLogo = arguments?.getString(KEY_IMAGE_LOGO)
            ?: UserSessionPrefs.userName.orEmpty()
        prefix = arguments?.getString(KEY_DATA_PREFIX)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, so the container only supplies layout parameters.
        val view = inflater.inflate(R.layout.fragment_bib_library, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.appBarLayout
        // Each required view is looked up in a fixed order, and missingId is advanced before every
        // lookup so that the first view not found is the one reported. For example, if the layout
        // lacks viewPager, the checks for appBarLayout and ivProfile pass, missingId ends as
        // R.id.viewPager, and the exception names that resource.
        if ((ViewBindings.findChildViewById<View>(view, R.id.appBarLayout) as AppBarLayout?) != null) {
            missingId = R.id.ivProfile
            val ivProfile = ViewBindings.findChildViewById<View>(view, R.id.ivProfile) as ShapeableImageView?
            if (ivProfile != null) {
                missingId = R.id.viewPager
                val viewPager = ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager2?
                if (viewPager != null) {
                    missingId = R.id.progressBar
                    // progressBar, and later tvToolbarTitle, are only checked for presence.
                    // Neither is passed to the binding.
                    if ((ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?) != null) {
                        missingId = R.id.tabLayout
                        val tabLayout = ViewBindings.findChildViewById<View>(view, R.id.tabLayout) as TabDayNight?
                        if (tabLayout != null) {
                            missingId = R.id.contentToolbar
                            val contentToolbar =
                                ViewBindings.findChildViewById<View>(view, R.id.contentToolbar) as CollapsingToolbarLayout?
                            if (contentToolbar != null) {
                                missingId = R.id.tvTitle
                                val tvTitle = ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as TextViewDayNight?
                                if (tvTitle != null) {
                                    missingId = R.id.tvAppTitle
                                    val tvAppTitle =
                                        ViewBindings.findChildViewById<View>(view, R.id.tvAppTitle) as TextViewDayNight?
                                    if (tvAppTitle != null) {
                                        missingId = R.id.tvToolbarTitle
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.tvToolbarTitle) as TextViewDayNight?) != null) {
                                            // The root is cast to CoordinatorLayout, so the
                                            // layout's top-level element must be one or this
                                            // throws ClassCastException.
                                            _binding = BibLibraryBinding(
                                                view as CoordinatorLayout,
                                                ivProfile,
                                                viewPager,
                                                tabLayout,
                                                contentToolbar,
                                                tvTitle,
                                                tvAppTitle
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the full
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the destroyed view hierarchy is not held while the fragment instance lives
        // on, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the collapsing toolbar's top by the status-bar height and keeps its other padding,
        // so its content is not drawn under the status bar. The insets are returned unconsumed, so
        // descendants still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById(R.id.contentToolbar)
        ) { v: View, insets: WindowInsetsCompat ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())

            v.setPadding(
                v.paddingLeft,
                statusBarInsets.top,
                v.paddingRight,
                v.paddingBottom
            )

            insets
        }

        // The pager must have its adapter before setupTabLayout runs, because
        // TabLayoutMediator.attach throws when the pager has none.
        setupViewModel()
        setupViewPager()
        setupTabLayout()
        setupAppTitle()
        setupToolbarDayNight()
        setEvent()

        // Shown only when rentals are allowed, but the image is loaded either way.
        binding.ivProfile.isVisible = UserSessionPrefs.isRentalAllowed
        binding.ivProfile.loadImage(argClientLogo) // round through the layout's circle shape
    }

    private fun setEvent() {
        // The click listener is installed only when an authorization header exists, so without one
        // a tap on the image triggers no profile switch.
        if (SessionPrefs.getAuthorizationHeader().isNotEmpty()) {
            binding.ivProfile.setOnClickListener {
                switchProfileListener?.onSwitchProfile()
            }
        }
    }

    private fun setupAppTitle() {
        // A blank or whitespace-only title trims to empty, which hides the app title below.
        binding.tvAppTitle.text = UserSessionPrefs.userTitle?.trim().orEmpty()
        binding.tvAppTitle.run {
            // The subtitle gets the line freed by a hidden app title: one line when the app title
            // is shown, two lines when it is not.
            if (!text.isNullOrEmpty()) {
                isVisible = true
                binding.tvTitle.maxLines = 1
            } else {
                isVisible = false
                binding.tvTitle.maxLines = 2
            }
        }
        binding.tvTitle.text = requireContext().getTitleOrDefault(argSubtitle)
    }

    private fun setupTabLayout() {
        // Each tab's title is read from the array by its position, so the array needs at least as
        // many entries as the adapter has pages or the indexing throws.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val arrayTitle =
                resources.getStringArray(if (isHideVideo) R.array.array_lib_tab_title_menu else R.array.array_library_tab_title_menu)
            tab.text = arrayTitle[position]
        }.attach()
    }

    private fun setupToolbarDayNight() {
        val backgroundColorDarkMode = ResourcesCompat.getColor(resources, R.color.my_library_bg_color_dark, null)
        var backgroundColorLightMode = ResourcesCompat.getColor(resources, R.color.white, null)
        // Light mode uses the stored primary colour when it parses, otherwise white. Dark mode
        // ignores the preference.
        SessionPrefs.getPreference("pref_color_primary").parseHexColor()?.let {
            backgroundColorLightMode = it
        }
        val backgroundColor: Int
        if (isDarkModeFragment()) {
            backgroundColor = backgroundColorDarkMode
        } else {
            backgroundColor = backgroundColorLightMode

        }
        binding.contentToolbar.setBackgroundColor(backgroundColor)

    }

    private fun setupViewModel() {
        // Scoped to the activity, so other fragments that ask for these classes with the activity
        // as owner share one instance of each. The factory runs only when no instance exists yet.
        libraryVm = ViewModelProvider(
            requireActivity(),
            LibraryViewModelFactory()
        )[LibraryViewModel::class.java]

        bookDetailsVm = ViewModelProvider(
            requireActivity(),
            DetailsViewModelFactory()
        )[BookDetailsViewModel::class.java]
    }

    private fun setupViewPager() {
        val dataPrefix = prefix
        UserSessionPrefs.isUserActive
        bibLibraryPagerAdapter = BibPagerAdapter(
            this, dataPrefix.orEmpty()
        )
        binding.viewPager.adapter = bibLibraryPagerAdapter
        // Swiping is disabled, so pages change only through the tabs or from code.
        binding.viewPager.isUserInputEnabled = false
    }

    companion object {
        private const val KEY_SUB_TITLE = "sub-title"
        private const val KEY_IMAGE_LOGO = "image-logo"
        private const val KEY_DATA_PREFIX = "data-prefix"

        /** Click on the profile image (ViewClickRouter kind 0): asks the host to switch profile. */
        @JvmStatic
        fun handleViewClick(fragment: BibLibraryFragment, view: View) {
            fragment.switchProfileListener?.onSwitchProfile()
        }

        /** The toolbar's insets (BibInsetsCallbackHolder): the same as onViewCreated's listener. */
        @JvmStatic
        fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(v.paddingLeft, statusBarInsets.top, v.paddingRight, v.paddingBottom)
            return insets
        }

        @JvmStatic
        fun newInstance(
            subTitle: String? = null,
            imageLogo: String? = null,
            dataPrefix: String? = null,
        ): BibLibraryFragment {
            // Null values are still put into the bundle, so getString returns null for them and
            // onCreate's fallbacks apply.
            return BibLibraryFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_SUB_TITLE, subTitle)
                    putString(KEY_IMAGE_LOGO, imageLogo)
                    putString(KEY_DATA_PREFIX, dataPrefix)
                }
            }
        }
    }

}
