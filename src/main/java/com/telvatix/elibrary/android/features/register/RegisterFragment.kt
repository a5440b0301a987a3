/*
 * Hosts a client registration search screen: it binds the form's views, then shows the non-public
 * and public client lists in a ViewPager2 with a radio group that follows the current page. The
 * host activity must implement RegisterListener. Search text changes and back presses go to it.
 * Views are bound in onCreateView. Arguments, the activity-scoped RegisterViewModel, the pager and
 * the input listeners are set up in onViewCreated, which runs before onStart restores the cached
 * filter text. Colors come from session preferences, and icon tints follow dark mode.
 */
package com.telvatix.elibrary.android.features.register

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.binding.RegisterFormBinding
import app.listeners2.ActionClickListener
import app.listeners2.ClearInputClickListener
import app.listeners2.ConfirmTextClickListener
import app.listeners2.FocusChangeListener
import app.listeners2.MixedClientPagerAdapter
import app.listeners2.RadioCheckListener
import app.listeners2.RegisterViewModel
import app.listeners2.RegisterViewModelFactory
import app.listeners2.SearchSubmitListener
import app.ui.getParcelableArrayListCompat
import app.ui.isDarkModeFragment
import app.ui.parseHexColor
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import app.bookdetails.WindowInsetsListener
import androidx.core.content.res.ResourcesCompat
import messages.MessageFormatter
import app.dialog.InsetsListener
import session.prefs.SessionPrefs

class RegisterFragment : Fragment() {

    private var _binding: RegisterFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    val binding get() = _binding!!
    interface RegisterListener {
        fun onCancel()
        fun onSearchTextChanged(newText: String)
        fun onItemSelected(id: String, displayName: String)
        fun onFormSubmitted(prefix: String, name: String, logoUrl: String)
        fun onCredentialsEntered(companyPrefix: String, password: String)
        fun onClientChosen(client: ClientsRegisterResponseModel.ClientRegister)
        fun onRegisterRequested(companyPrefix: String, lastName: String, isCurrentClient: Boolean)
        fun onNavigateBack()
    }

    lateinit var listener: RegisterListener
    /**
     * Throws RuntimeException when the host does not implement RegisterListener. The back callback
     * is created enabled and registered with this fragment as lifecycle owner, so it handles back
     * presses only while the fragment is started and is removed when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is RegisterListener) {
            listener = context
        } else {
            throw RuntimeException(MessageFormatter.format(context, RegisterListener::class.java, " must implement "))
        }
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                listener.onNavigateBack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    lateinit var registerVm: RegisterViewModel
    /**
     * Filled from the arguments in onViewCreated; either list stays null when the bundle or its
     * entry is missing, and both go to the pager adapter as they are.
     */
    var publicClients: ArrayList<ClientsRegisterResponseModel.ClientRegister>? = null
    var nonPublicClients: ArrayList<ClientsRegisterResponseModel.ClientRegister>? = null
    var pagerAdapter: MixedClientPagerAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.register_form, container, false)

        // Looks up a bound view, failing on the first one missing from the layout
        fun findRequired(id: Int): View {
            val found: View? = ViewBindings.findChildViewById<View>(v, id)
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(id)
            )
        }

        val actionButton = findRequired(R.id.action_button) as ImageButton
        val clearButton = findRequired(R.id.clear_button) as ImageButton
        val confirmButton = findRequired(R.id.confirm_button) as ImageButton
        val searchEditText = findRequired(R.id.search_edit_text) as EditText
        val frameContainer = findRequired(R.id.frame_container) as FrameLayout
        val pager = findRequired(R.id.pager) as ViewPager2
        // The progress bar and search layout are looked up only to require that they exist;
        // neither is kept in the binding.
        findRequired(R.id.progress_bar) as ProgressBar
        val filterGroup = findRequired(R.id.filter_group) as RadioGroup
        val radioSecond = findRequired(R.id.radio_second) as RadioButton
        val radioFirst = findRequired(R.id.radio_first) as RadioButton
        findRequired(R.id.search_layout) as LinearLayout
        val constraintContainer = findRequired(R.id.constraint_container) as ConstraintLayout
        val titleText = findRequired(R.id.title_text) as TextView
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        val root = v as FrameLayout
        _binding = RegisterFormBinding(
            root,
            actionButton,
            clearButton,
            confirmButton,
            searchEditText,
            frameContainer,
            pager,
            filterGroup,
            radioSecond,
            radioFirst,
            constraintContainer,
            titleText
        )
        return root
    }
    override fun onDestroyView() {
        super.onDestroyView()

        // This must run before _binding is cleared, because it reads the pager through binding. It
        // removes the same PageChangeListener instance that onViewCreated registered.
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)

        _binding = null
    }
    override fun onStart() {
        super.onStart()
        // registerVm is assigned in onViewCreated, which runs before onStart. Setting the cached
        // text fires the SearchTextWatcher, so the text is forwarded to the listener again and the
        // clear button is updated.
        val cachedText = registerVm.textFilter.value
        if (cachedText != null) {
            binding.searchEditText.setText(cachedText)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById<View>(R.id.constraint_container),
            WindowInsetsListener()
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById<View>(R.id.pager),
            InsetsListener()
        )
        val bundle = arguments
        if (bundle != null) {
            bundle.getBoolean("show-cancel-button", false)

            nonPublicClients = bundle.getParcelableArrayListCompat("non-public-client-list", ClientsRegisterResponseModel.ClientRegister::class.java)
            publicClients = bundle.getParcelableArrayListCompat("public-client-list", ClientsRegisterResponseModel.ClientRegister::class.java)
        }

        // Scoped to the activity, so this fragment and its activity share one RegisterViewModel
        // instance and its textFilter, and the instance outlives this fragment's view.
        registerVm = ViewModelProvider(requireActivity(), RegisterViewModelFactory()).get(RegisterViewModel::class.java)

        // Setup ViewPager2
        pagerAdapter =
            MixedClientPagerAdapter(nonPublicClients, publicClients, childFragmentManager, this.lifecycle)

        binding.apply {
            pager.adapter = pagerAdapter
            pager.registerOnPageChangeCallback(pageChangeListener)
            // The radio filter stays visible only when both lists have entries; with 3 public
            // clients and an empty non-public list it is hidden.
            if (publicClients.isNullOrEmpty() || nonPublicClients.isNullOrEmpty()) {
                filterGroup.visibility = View.GONE
            }
        }
        applyUiColors()
        setupButtonListeners()
    }

    private fun setupButtonListeners() {
        binding.searchEditText.apply {
            setOnEditorActionListener(SearchSubmitListener(this@RegisterFragment))
            addTextChangedListener(SearchTextWatcher(this@RegisterFragment))
            setOnFocusChangeListener(FocusChangeListener(this@RegisterFragment))
        }
        binding.clearButton.setOnClickListener(ClearInputClickListener(this@RegisterFragment, 0))
        binding.confirmButton.setOnClickListener(ConfirmTextClickListener(this@RegisterFragment, 0))
        binding.actionButton.setOnClickListener(ActionClickListener(this@RegisterFragment, 0))
        binding.filterGroup.setOnCheckedChangeListener(RadioCheckListener(this@RegisterFragment))
    }
    /**
     * Keeps the radio group in step with swipes: position 1 checks radioSecond, and every other
     * position, including 0, checks radioFirst.
     */
    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            if (position == 1) {
                binding.radioSecond.isChecked = true
            } else {
                binding.radioFirst.isChecked = true
            }
        }
    }

    /**
     * One instance is kept, so the callback passed to registerOnPageChangeCallback is the same one
     * that onDestroyView unregisters.
     */
    private val pageChangeListener = PageChangeListener()
    /**
     * Any failure is caught and printed, and the steps after it are skipped. If only the
     * background value parses to null, the title color has already been set, but both backgrounds
     * and the icon tints are not applied.
     */
    private fun applyUiColors() {
        try {
            val bg = SessionPrefs.getPreference("pref_color_grey_8").parseHexColor()
            val fg = SessionPrefs.getPreference("pref_color_grey_1").parseHexColor()
            binding.titleText.setTextColor(fg!!)
            binding.frameContainer.setBackgroundColor(bg!!)
            binding.constraintContainer.setBackgroundColor(bg)
            updateIconTints()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
    /**
     * Uses white in dark mode and black otherwise, and applies it with SRC_ATOP, which recolors
     * the drawable's opaque pixels and keeps its transparency. A button without a drawable is
     * skipped, and the confirm button is not tinted here.
     */
    fun updateIconTints() {
        val isDark = isDarkModeFragment()

        val toolbarIconColor = if (isDark) {
            ResourcesCompat.getColor(resources, R.color.white, null)
        } else {
            ResourcesCompat.getColor(resources, R.color.black, null)
        }

        binding.clearButton.drawable?.colorFilter =
            PorterDuffColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_ATOP)
        binding.actionButton.drawable?.colorFilter =
            PorterDuffColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_ATOP)
    }

}
