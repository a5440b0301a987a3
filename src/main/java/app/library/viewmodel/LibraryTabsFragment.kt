/*
 * Hosts the library's tabbed screen: a collapsing toolbar with title, subtitle and profile image
 * above a ViewPager2 whose pages come from LibraryPagerAdapter. onCreate reads the arguments
 * written by newInstance, falling back to session values, and onCreateView binds the layout's
 * views by ID into LibraryTabsBinding. onViewCreated then applies window insets and observes the
 * activity-scoped LibraryViewModel, jumping tabs when isSetLoading turns true. It also builds the
 * pager from session flags and styles the toolbar. binding exists only between onCreateView and
 * onDestroyView, so each binding!! relies on running within that window.
 */
package app.library.viewmodel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.custom.TabDayNight
import com.telvatix.elibrary.android.custom.TextViewDayNight
import app.activity.getTitleOrDefault
import app.binding.LibraryTabsBinding
import app.files.UserSessionPrefs
import app.information.MultiCallbackListener
import app.ui.isDarkModeFragment
import app.ui.loadCircleImage
import app.ui.parseHexColor
import session.prefs.SessionPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LibraryTabsFragment : Fragment() {

    private var binding: LibraryTabsBinding? = null
    private var imageLogo: String = ""
    private var subTitle: String = ""
    private var dataPrefix: String? = null
    private var switchListener: ProfileSwitchListener? = null
    /**
     * Exposes the host's listener, which is null when the host does not implement
     * ProfileSwitchListener.
     */
    fun getSwitchListener(): ProfileSwitchListener? = switchListener
    private lateinit var libraryPagerAdapter: LibraryPagerAdapter
    var isPreview = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unlike a hard requirement, a host without ProfileSwitchListener is accepted;
        // switchListener then stays null and profile clicks do nothing.
        if (context is ProfileSwitchListener) {
            switchListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // subTitle falls back to the stored user email and then to an empty string, and imageLogo
        // falls back to the stored user name.
        subTitle = arguments?.getString("sub-title") ?: UserSessionPrefs.userEmail ?: ""
        imageLogo = arguments?.getString("image-logo") ?: UserSessionPrefs.userName ?: ""
        dataPrefix = arguments?.getString("data-prefix")
        // arguments?.getBoolean yields false when the key is absent and null when there are no
        // arguments, so isPreview becomes true when arguments exist and "is-preview" is false or
        // missing.
        isPreview = arguments?.getBoolean("is-preview") == false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.view_library_tabs, container, false)
        var id = R.id.app_bar_layout
        // Each required view is looked up in turn, and id always holds the last ID tried, so the
        // exception below names the first view that was not found.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, id) != null) {
            id = R.id.image_profile
            val profileImage = ViewBindings.findChildViewById<View>(view, id)
            if (profileImage != null) {
                id = R.id.pager
                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                if (viewPager != null) {
                    id = R.id.tab_layout
                    val tabs = ViewBindings.findChildViewById<TabDayNight>(view, id)
                    if (tabs != null) {
                        id = R.id.collapsing_toolbar
                        val collapsingToolbar = ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, id)
                        if (collapsingToolbar != null) {
                            id = R.id.tv_title
                            val titleView = ViewBindings.findChildViewById<TextViewDayNight>(view, id)
                            if (titleView != null) {
                                id = R.id.tv_title_sub
                                val subtitleView = ViewBindings.findChildViewById<TextViewDayNight>(view, id)
                                if (subtitleView != null) {
                                    id = R.id.tv_toolbar_label
                                    // tv_toolbar_label must exist but is not stored in the
                                    // binding.
                                    if (ViewBindings.findChildViewById<TextViewDayNight>(view, id) != null) {
                                        // The cast throws ClassCastException if the inflated root
                                        // is not a CoordinatorLayout.
                                        val root = view as CoordinatorLayout
                                        binding = LibraryTabsBinding(
                                            root, profileImage, viewPager, tabs, collapsingToolbar,
                                            titleView, subtitleView
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view hierarchy from being held until the
        // fragment itself goes away.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.collapsing_toolbar).apply {
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                @Suppress("DEPRECATION")
                v.updateLayoutParams<MarginLayoutParams> {
                    // Offsets the collapsing toolbar by the top system inset so it sits below the
                    // status bar; the insets are returned unchanged.
                    topMargin = insets.systemWindowInsetTop
                }
                insets
            }
        }
        // requireActivity() scopes this to the activity, so it is the same LibraryViewModel
        // instance that LibraryFragment observes.
        ViewModelProvider(
            requireActivity(), LibraryViewModelFactory()
        )[LibraryViewModel::class.java].apply {
            isSetLoading.observe(viewLifecycleOwner) {
                if (it == true) {
                    try {
                        // Moves to tab 3 for an active user and to tab 2 otherwise; any exception
                        // from the jump is caught and printed.
                        val position = if (UserSessionPrefs.isUserActive) 3 else 2
                        binding!!.viewPager.setCurrentItem(position, true)
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                    // Resetting the flag to false makes each true value trigger one jump; the
                    // observer fires again with false and does nothing.
                    viewModelScope.launch(Dispatchers.Main) {
                        isSetLoading.value = false
                    }
                }
            }
        }

        val dataPrefix = this.dataPrefix
        UserSessionPrefs.isUserActive
        // dataPrefix becomes the pager's clientPrefix, isUserSubscribed becomes showOverview and
        // isPreview becomes showCategories, so isPreview decides first between the three- and
        // four-page layouts.
        libraryPagerAdapter = LibraryPagerAdapter(
            this, dataPrefix, UserSessionPrefs.isUserSubscribed, isPreview
        ).apply {
            binding!!.viewPager.run {
                adapter = this@apply
                // With swiping disabled, pages change only through tab taps or setCurrentItem.
                isUserInputEnabled = false
            }
            binding!!.run {
                // TabLayoutMediator.attach needs the pager's adapter to be set already, which is
                // why it runs after the assignment above.
                TabLayoutMediator(tabs, viewPager, MultiCallbackListener(this@LibraryTabsFragment)
                ).attach()
            }
        }

        binding!!.run {
            subtitleView.text = (UserSessionPrefs.userTitle ?: "").trim()
            // An empty user title hides the subtitle and lets the title use two lines instead of
            // one.
            if (subtitleView.text.isNullOrEmpty()) {
                subtitleView.visibility = View.GONE
                titleView.maxLines = 2
            } else {
                subtitleView.visibility = View.VISIBLE
                titleView.maxLines = 1
            }

            // App title
            titleView.text = requireContext().getTitleOrDefault(subTitle)

            // Toolbar color
            val darkGrey = resources.getColor(R.color.dark_grey)
            var accentColor = resources.getColor(R.color.colorAccent)
            // A parsable "pref_color_primary" preference replaces colorAccent, while a null parse
            // result keeps the default.
            val colorPrimary = SessionPrefs.getPreference("pref_color_primary").parseHexColor()
            if (colorPrimary != null) {
                accentColor = colorPrimary
            }

            // In dark mode the toolbar is dark grey whatever the primary color is.
            if (isDarkModeFragment()) {
                collapsingToolbar.setBackgroundColor(darkGrey)
            } else {
                collapsingToolbar.setBackgroundColor(accentColor)
            }

            // The click handler is attached only when an authorization header is stored.
            if (SessionPrefs.getAuthorizationHeader().isNotEmpty()) {
                profileImage.setOnClickListener {
                    switchListener?.onSwitchProfile()
                }
            }

            // Visibility depends only on isRentalAllowed, separately from whether a click handler
            // was attached.
            profileImage.visibility = if (UserSessionPrefs.isRentalAllowed) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // imageLogo is either the "image-logo" argument or the stored user name, as set in
            // onCreate.
            loadCircleImage(profileImage as ImageView, imageLogo, null)
        }
    }

    companion object {
        /**
         * Writes the argument keys that onCreate reads back; a null string is stored as null, so
         * onCreate's fallbacks apply.
         */
        @JvmStatic
        fun newInstance(
            subTitle: String? = null,
            imageLogo: String? = null,
            dataPrefix: String? = null,
            isPreview: Boolean = false
        ): LibraryTabsFragment = LibraryTabsFragment().apply {
            arguments = Bundle().apply {
                putString("sub-title", subTitle)
                putString("image-logo", imageLogo)
                putString("data-prefix", dataPrefix)
                putBoolean("is-preview", isPreview)
            }
        }
    }

    // region Profile
    interface ProfileSwitchListener {
        /**
         * Called when the profile image is tapped, and only if an authorization header was present
         * when the view was built.
         */
        fun onSwitchProfile()
    }
    // endregion
}
