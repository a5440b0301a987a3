/*
 * Shows a row of four radio buttons above a container that holds one child fragment at a time.
 * Section lists arrive in the fragment arguments as parcelable lists. On view creation, the home
 * list goes to a LibraryFragment shown in the container, the buttons are colored from session
 * preferences, and radio changes go to HomeCheckedChangeListener. The host context must implement
 * ContentActionListener, which onAttach checks. The binding exists only between onCreateView and
 * onDestroyView.
 */
package app.filter

import com.telvatix.elibrary.android.R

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
import app.content.ContentSection
import app.databinding.HomeBinding
import app.library.LibrarySection
import app.library.LibrarySectionModel
import app.ui.getParcelableArrayListCompat
import app.ui.list.ContentActionListener
import app.ui.parseHexColor
import app.ui.parseUserPayload
import messages.MessageFormatter
import androidx.viewbinding.ViewBindings
import com.telvatix.components.android.model.ContentModel
import session.prefs.SessionPrefs

class HomeFragment : Fragment() {

    /**
     * Filled in onViewCreated from the arguments under the matching KEY_ constants; each list
     * stays null when its key is absent.
     */
    var homePageData: ArrayList<LibrarySectionModel>? = null
    var freePageData: ArrayList<LibrarySectionModel>? = null
    var privatePageData: ArrayList<LibrarySection>? = null
    var categoryPageData: ArrayList<ContentModel>? = null

    private var listener: ContentActionListener? = null
    var binding: HomeBinding? = null
    /**
     * The child fragment last passed to showFragment; it is set before the transaction is
     * committed, so it may name a fragment that is not yet on screen.
     */
    @JvmField
    var currentFragment: Fragment? = null

    /**
     * Puts the given fragment into the home_transaction container of the child fragment manager;
     * replace removes whatever child was there, and commit schedules the transaction rather than
     * running it at once.
     */
    fun showFragment(fragment: Fragment) {
        currentFragment = fragment
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.home_transaction, fragment)
        ft.commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        listener = if (context is ContentActionListener) {
            context
        } else {
            throw RuntimeException(
                MessageFormatter.format(context, ContentActionListener::class.java, MUST_IMPLEMENT)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // Look up the child views; on failure report the id of the first missing one
        var missingId = R.id.home_transaction
        if ((ViewBindings.findChildViewById<View>(view, R.id.home_transaction) as FrameLayout?) != null) {
            missingId = R.id.radio_group
            val radioGroup = ViewBindings.findChildViewById<View>(view, R.id.radio_group) as RadioGroup?
            if (radioGroup != null) {
                missingId = R.id.radio_option_1
                val button = ViewBindings.findChildViewById<View>(view, R.id.radio_option_1) as RadioButton?
                if (button != null) {
                    missingId = R.id.radio_option_2
                    val button1 =
                        ViewBindings.findChildViewById<View>(view, R.id.radio_option_2) as RadioButton?
                    if (button1 != null) {
                        missingId = R.id.radio_option_3
                        val button2 =
                            ViewBindings.findChildViewById<View>(view, R.id.radio_option_3) as RadioButton?
                        if (button2 != null) {
                            missingId = R.id.radio_option_4
                            val button3 =
                                ViewBindings.findChildViewById<View>(view, R.id.radio_option_4) as RadioButton?
                            if (button3 != null) {
                                // The inflated root must be a LinearLayout, or this cast throws.
                                val root = view as LinearLayout
                                binding = HomeBinding(
                                    root, radioGroup, button, button1, button2, button3
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // missingId is set before each lookup, so it names the first view not found; for example,
        // it holds radio_option_2 when option 1 exists but option 2 does not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no reference to the destroyed view tree; every binding!! use
        // must run only while the view exists.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getParcelableArrayListCompat(
            KEY_HOME, LibrarySectionModel::class.java
        )?.let {
            homePageData = it
        }

        arguments?.run {
            this.getParcelableArrayListCompat(
                KEY_HOME, LibrarySectionModel::class.java
            )?.let {
                homePageData = it
            }

            this.getParcelableArrayListCompat(
                KEY_FREE, LibrarySectionModel::class.java
            )?.let {
                freePageData = it
            }

            this.getParcelableArrayListCompat(
                KEY_PRIVATE, LibrarySection::class.java
            )?.let {
                privatePageData = it
            }

            this.getParcelableArrayListCompat(
                KEY_CATEGORY, ContentModel::class.java
            )?.let {
                categoryPageData = it
            }
        }

        // Checked buttons get black text and unchecked ones the surface color; a null from
        // parseHexColor falls back to gray.
        val textColors = intArrayOf(
            Color.BLACK, SessionPrefs.getPreference("pref_color_surface").parseHexColor() ?: Color.GRAY,
        )
        // ColorStateList uses the first state set that matches, so the checked entry must come
        // before the unchecked one; the minus sign means state_checked is false.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked),
        )
        binding!!.run {
            button.setTextColor(ColorStateList(states, textColors))
            button1.setTextColor(ColorStateList(states, textColors))
            button2.setTextColor(ColorStateList(states, textColors))
            button3.setTextColor(ColorStateList(states, textColors))
        }

        // The tint is the inverse of the text colors, surface color (or gray) when checked and
        // black when not, so each button's text contrasts with its own background.
        val checkedColors = intArrayOf(
            SessionPrefs.getPreference("pref_color_surface").parseHexColor() ?: Color.GRAY, Color.BLACK
        )
        val checkedStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked),
        )
        binding!!.run {
            button.backgroundTintList = ColorStateList(checkedStates, checkedColors)
            button1.backgroundTintList = ColorStateList(checkedStates, checkedColors)
            button2.backgroundTintList = ColorStateList(checkedStates, checkedColors)
            button3.backgroundTintList = ColorStateList(checkedStates, checkedColors)
        }

        // The root background changes only when the preference parses; otherwise the layout's own
        // background stays.
        SessionPrefs.getPreference("pref_color_background").parseHexColor()?.let { color ->
            binding!!.root.setBackgroundColor(color)
        }

        // Builds one section per home item and drops items whose buildSection returns null; for
        // example, three items with one null give two sections, and an empty result becomes null.
        val collected = homePageData?.fold(arrayListOf<ContentSection<ContentModel>>()) { acc, item ->
            item.buildSection()?.let { section -> acc.add(section) }
            acc
        }?.takeIf { it.isNotEmpty() }
        // Radio selection changes are handled by HomeCheckedChangeListener, which is given this
        // fragment.
        binding!!.radioGroup.setOnCheckedChangeListener(HomeCheckedChangeListener(this))

        // The first child shown is a LibraryFragment given a copy of the home list under the key
        // it reads; with no home list it gets no arguments and shows no sections.
        showFragment(
            LibraryFragment().also { fragment ->
                homePageData
                    ?.let {
                        val bundle = Bundle()
                        bundle.putParcelableArrayList(KEY_LIBRARY, ArrayList(it))
                        fragment.arguments = bundle
                    }
            }
        )

        // Any failure while reading or parsing the authorization header is printed and counted as
        // no private store, so the view still finishes setting up.
        val hasPrivateStore = try {
            SessionPrefs.getAuthorizationHeader().parseUserPayload()?.hasPrivateStore() ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        // The fourth option is only ever made visible here and never hidden, so without a private
        // store its visibility is whatever the layout sets.
        if (hasPrivateStore) {
            binding!!.button3.visibility = View.VISIBLE
        }
    }

    companion object {

        private const val MUST_IMPLEMENT = " must implement "

        private const val KEY_HOME = "kiosk-home-page-data"
        private const val KEY_FREE = "kiosk-free-page-data"
        private const val KEY_PRIVATE = "kiosk-private-page-data"
        private const val KEY_CATEGORY = "kiosk-category-page-data"
        private const val KEY_LIBRARY = "kiosk-library-page-data"
    }
}
