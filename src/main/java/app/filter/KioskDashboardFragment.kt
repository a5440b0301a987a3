/*
 * Sets up a dashboard. It reads page and client data from arguments, colours the radio buttons and
 * the background from session preferences, routes radio changes to a DashboardCheckListener, and
 * places a StatisticsFragment in the holder. showFragment is the shown path that adds a child and
 * records it as currentFragment; when the holder already has a child, that child is adopted
 * instead. The first radio button is made visible only when the authorization header's user
 * payload reports a private store.
 */
package app.filter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.library.ClientPageData
import app.library.ContentSource
import app.ui.getParcelableCompat
import app.ui.list.ContentActionListener
import app.ui.parseHexColor
import app.ui.parseUserPayload
import com.telvatix.elibrary.android.R
import databinding.KioskDashboardBinding
import session.prefs.SessionPrefs
import androidx.viewbinding.ViewBindings

/**
 * Dashboard with four radio buttons styled from session preferences. It hosts a StatisticsFragment
 * in the holder.
 */
class KioskDashboardFragment : Fragment() {

    private var binding: KioskDashboardBinding? = null
    private var clientPageData: ClientPageData? = null
    var dashboardPageData: ContentSource? = null
    private var listener: ContentActionListener? = null
    @JvmField var currentFragment: Fragment? = null

    /**
     * Adds rather than replaces, so anything already in the holder stays attached beneath the new
     * fragment. The commit is asynchronous.
     */
    fun showFragment(fragment: Fragment) {
        currentFragment = fragment
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.holder, fragment)
        transaction.commit()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ContentActionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ${ContentActionListener::class.java}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binds the layout's views; a missing view fails with its resource name.
        val view = inflater.inflate(R.layout.fragment_kiosk_dashboard, container, false)
        // The holder is checked for presence but not kept in the binding.
        androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.holder) as FrameLayout?
            ?: throw missingView(view, R.id.holder)
        val radioGroup = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.radio_group) as RadioGroup?
            ?: throw missingView(view, R.id.radio_group)
        val firstRadio = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_radio) as RadioButton?
            ?: throw missingView(view, R.id.first_radio)
        val secondRadio = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_radio) as RadioButton?
            ?: throw missingView(view, R.id.second_radio)
        val thirdRadio = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.third_radio) as RadioButton?
            ?: throw missingView(view, R.id.third_radio)
        val fourthRadio = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.fourth_radio) as RadioButton?
            ?: throw missingView(view, R.id.fourth_radio)
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        val root = view as LinearLayout
        binding = KioskDashboardBinding(root, radioGroup, firstRadio, secondRadio, thirdRadio, fourthRadio)
        return root
    }

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelableCompat(
            "kiosk-dashboard-page-data", ContentSource::class.java
        )?.let {
            dashboardPageData = it
        }
        arguments?.apply {
            getParcelableCompat(
                "kiosk-dashboard-page-data", ContentSource::class.java
            )?.let {
                dashboardPageData = it
            }
            getParcelableCompat(
                "kiosk-client-page-data", ClientPageData::class.java
            )?.let {
                clientPageData = it
            }
        }

        // Falls back to gray when the preference yields no colour.
        val combinedColor =
            SessionPrefs.getPreference("pref_color_surface").parseHexColor() ?: Color.GRAY


        // Define states
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
// Define corresponding colors
        val colors = intArrayOf(
            Color.BLACK,    // Checked state
            combinedColor     // Unchecked state
        )

        // Checked buttons get black text and unchecked ones get the surface colour. The tint lists
        // below reverse this, so a checked button has a surface-tinted background behind black
        // text.
        checkNotNull(binding).firstRadio.setTextColor(ColorStateList(states, colors))
        checkNotNull(binding).secondRadio.setTextColor(ColorStateList(states, colors))
        checkNotNull(binding).thirdRadio.setTextColor(ColorStateList(states, colors))
        checkNotNull(binding).fourthRadio.setTextColor(ColorStateList(states, colors))

        val combinedColorTint =
            SessionPrefs.getPreference("pref_color_surface").parseHexColor()
                ?: Color.GRAY

// Define corresponding colors
        val colorsTint = intArrayOf(
            combinedColorTint,    // Checked state
            Color.BLACK     // Unchecked state
        )

        checkNotNull(binding).firstRadio.backgroundTintList = ColorStateList(states, colorsTint)
        checkNotNull(binding).secondRadio.backgroundTintList = ColorStateList(states, colorsTint)
        checkNotNull(binding).thirdRadio.backgroundTintList = ColorStateList(states, colorsTint)
        checkNotNull(binding).fourthRadio.backgroundTintList = ColorStateList(states, colorsTint)

        // Without a parsable background preference, the root keeps its layout background.
        SessionPrefs.getPreference("pref_color_background").parseHexColor().let {
            if (it != null) {
                binding!!.root.setBackgroundColor(it)
            }
        }

        // The short label is chosen whenever the package name contains "cu" anywhere in it.
        if (requireContext().packageName.contains("cu")) {
            binding!!.thirdRadio.text = getString(R.string.kiosk_all_content_short)
        } else {
            binding!!.thirdRadio.text = getString(R.string.kiosk_all_content)
        }


        // Changes of the checked radio button go to this listener, which is given the fragment
        // itself.
        val check = DashboardCheckListener(this)
        binding!!.radioGroup.setOnCheckedChangeListener(check)

        val pageData = dashboardPageData
        // Passes the page data on under the same key it was read from. Without data the
        // StatisticsFragment gets no arguments.
        val target = StatisticsFragment()
        if (pageData != null) {
            val args = Bundle().apply {
                putParcelable("kiosk-dashboard-page-data", pageData)
            }
            target.arguments = args
        }
        val existing = childFragmentManager.findFragmentById(R.id.holder)
        // When the manager already holds a child, that child becomes currentFragment and target is
        // discarded without being added.
        if (existing == null) this.showFragment(target) else currentFragment = existing



        // Any Throwable while reading or parsing the header counts as no private store, after its
        // stack trace is printed.
        val isPresentPrivateStore = try {
            SessionPrefs.getAuthorizationHeader().parseUserPayload()?.hasPrivateStore() == true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

        // This code only ever shows the button. Without a private store, the button keeps whatever
        // visibility the layout gives it.
        if (isPresentPrivateStore) {
            binding!!.firstRadio.visibility = View.VISIBLE
        }


    }


}
