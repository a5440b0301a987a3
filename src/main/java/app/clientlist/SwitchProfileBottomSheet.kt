/*
 * A bottom sheet that lists ClientRegister entries, taken from its arguments, in a ViewPager2 that
 * cannot be swiped, and requires its host to implement RegisterFragment.RegisterListener.
 * onCreateView builds a BottomSheetRegisterBinding by hand. onViewCreated then reads the
 * arguments, gets an activity-scoped RegisterViewModel and a fragment-scoped
 * SwitchProfileViewModel, observes that view model's isLoading and result LiveData, colors the
 * header from session preferences and attaches helper listener classes, each built with this
 * fragment. updateLocation starts a client listing on the view model unless one is loading, and
 * dismissing calls the host's onNavigateBack. Methods that use the binding dereference it with !!,
 * so they rely on onCreateView having succeeded.
 */
package app.clientlist

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.features.register.RegisterFragment
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionAdapter
import app.binding.BottomSheetRegisterBinding
import app.listeners2.RegisterViewModel
import com.telvatix.elibrary.android.R
import app.listeners2.RegisterViewModelFactory
import app.listeners2.SingleClientPagerAdapter
import app.login.DialogAndFieldClickListener
import app.onboarding.ResponseHandler
import app.ui.isDarkModeFragment
import app.ui.parseHexColor
import app.ui.getParcelableArrayListCompat
import session.prefs.SessionPrefs

/**
 * The constructor takes no arguments, as fragments re-created by the system require; all
 * configuration comes from the arguments bundle read in onViewCreated.
 */
class SwitchProfileBottomSheet() : BottomSheetDialogFragment() {

    /**
     * Assigned only in onCreateView after every required view is found, and never cleared here;
     * every use dereferences it with !!, so any call before onCreateView throws.
     */
    @JvmField
    var binding: BottomSheetRegisterBinding? = null
    /**
     * Assigned in onAttach from the host context; onDismiss reads it.
     */
    lateinit var listener: RegisterFragment.RegisterListener

    var behavior: BottomSheetBehavior<View>? = null
    /**
     * Null until onViewCreated assigns it, and updateLocation does nothing while it is null.
     */
    var switchViewModel: SwitchProfileViewModel? = null
    /**
     * Scoped to the activity in onViewCreated, so other owners that use the activity as their
     * ViewModelStoreOwner share this instance.
     */
    var profileViewModel: RegisterViewModel? = null
    var childSheet: ClientListBottomSheet? = null
    /**
     * A val, so onViewCreated refills it in place (clear, then addAll) rather than replacing it;
     * the same instance is handed to the pager adapter.
     */
    val profileNames = ArrayList<ClientsRegisterResponseModel.ClientRegister>()
    var pagerAdapter: SingleClientPagerAdapter? = null

    /**
     * Both are read from the "status-page" and "first-login" argument keys, defaulting to false.
     * statusPage picks the header color, and firstLogin hides the toggle button.
     */
    var statusPage: Boolean? = false
    var firstLogin: Boolean? = false

    /**
     * Fails fast: a host context that does not implement RegisterListener throws a
     * RuntimeException at attach time instead of later at dismissal.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is RegisterFragment.RegisterListener) throw RuntimeException(
            context.javaClass.simpleName + " must implement "
            + RegisterFragment.RegisterListener::class.java.simpleName
        )
        listener = context
    }


    /**
     * The base dialog is cast to BottomSheetDialog, and a show listener built from this fragment
     * is registered before the dialog is returned.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(
            BottomSheetExpandListener(this)
        )
        return dialog
    }

    /**
     * Every lookup result is cast to its widget type; a null result ends the run block early, and
     * missingId then holds the id that was not found.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,

    ): View {
        val root = inflater.inflate(R.layout.bottom_sheet_register, container, false)
        // Each required child view is looked up in turn; the last id tried names the missing one
        var missingId = 2131362003
        // return@run leaves only this block and not onCreateView, so a failed lookup falls through
        // to the throw below.
        run {
            val actionButton = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362003) as Button? ?: return@run
            missingId = 2131362008
            val tintedButton = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362008) as ImageButton? ?: return@run
            missingId = 2131362017
            val optionButton = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362017) as ImageButton? ?: return@run
            missingId = 2131362022
            val infoButton = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362022) as ImageButton? ?: return@run
            missingId = 2131362034
            val accountButton = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362034) as Button? ?: return@run
            missingId = 2131362078
            val iconButton = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362078) as ImageButton? ?: return@run
            missingId = 2131362371
            val searchInput = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362371) as EditText? ?: return@run
            missingId = 2131362937
            // This view is checked only for presence, like the two RadioButtons and the
            // LinearLayout below, and none of them is passed into the binding.
            androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362937) as FrameLayout? ?: return@run
            missingId = 2131362939
            val pager = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362939) as ViewPager2? ?: return@run
            missingId = 2131362982
            val progressBar = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362982) as ProgressBar? ?: return@run
            missingId = 2131363019
            val radioGroup = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363019) as RadioGroup? ?: return@run
            missingId = 2131363026
            androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363026) as RadioButton? ?: return@run
            missingId = 2131363027
            androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363027) as RadioButton? ?: return@run
            missingId = 2131363187
            androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363187) as LinearLayout? ?: return@run
            missingId = 2131363458
            val toggleButton = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363458) as ToggleButton? ?: return@run
            missingId = 2131363460
            val layout = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363460) as ConstraintLayout? ?: return@run
            missingId = 2131363765
            val title = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363765) as TextView? ?: return@run
            // The arguments are positional, so their order must match the constructor of
            // BottomSheetRegisterBinding.
            binding = BottomSheetRegisterBinding(
                root as FrameLayout, actionButton, tintedButton, optionButton, infoButton,
                accountButton, iconButton, searchInput, pager, progressBar,
                radioGroup, toggleButton, layout, title
            )
            // Returns from onCreateView itself, so the exception below is reached only after a
            // failed lookup.
            return root
        }
        // getResourceName turns the numeric id into its package:type/name form for the error
        // message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The host is notified before the base class finishes the dismissal; the lateinit listener
     * must have been set by onAttach.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener.onNavigateBack()
        super.onDismiss(dialog)
    }

    /**
     * While isLoading is true, a new request is dropped rather than queued. For example, a second
     * location arriving mid-load starts nothing. The listing runs on the IO dispatcher in
     * viewModelScope, so it follows the view model's lifetime rather than this view's.
     */
    fun updateLocation(latitude: Double, longitude: Double) {
        switchViewModel?.let {
            if (it.isLoading.value == true) return
            it.viewModelScope.launch(Dispatchers.IO) { it.listClientsCoroutine(latitude, longitude) }
        }
    }

    /**
     * The visibility change is launched on the main dispatcher, so this method can be called from
     * a background thread.
     */
    fun hideLoading() {
        runCatching {

            CoroutineScope(Dispatchers.Main).launch {
                binding!!.progressBar.visibility = View.GONE
            }
        }.onFailure {
            it.printStackTrace()
        }
    }


    /**
     * Icons are tinted white in light mode and light gray in dark mode. SRC_ATOP recolors the
     * drawable while keeping its alpha, and a null drawable is skipped.
     */
    fun applyIconTint() {
        val tintColor =
            if (!isDarkModeFragment()) androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.white, null)
            else androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.light_gray, null)
        binding!!.infoButton.drawable?.setColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP))
        binding!!.tintedButton.drawable?.setColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP))

    }


    /**
     * Order matters here: profileNames is filled from the arguments before the pager adapter is
     * built, and switchViewModel is set before updateLocation can act.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            statusPage = it.getBoolean("status-page", false)
            firstLogin = it.getBoolean("first-login", false)
            it.getParcelableArrayListCompat(
                "client-public-register", ClientsRegisterResponseModel.ClientRegister::class.java
            )?.let { list ->
                profileNames.apply {
                    clear()
                    addAll(list)
                }
            }
        }

        binding!!.radioGroup.visibility = View.GONE

        profileViewModel = ViewModelProvider(
            requireActivity(), RegisterViewModelFactory()
        )[RegisterViewModel::class.java]

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and are not stacked when it is recreated.
        switchViewModel = ViewModelProvider(
            this, SwitchProfileViewModelFactory()
        )[SwitchProfileViewModel::class.java].apply {

            // ResponseHandler and BackupDialogLauncher are used as plain (T) -> Unit functions,
            // each wrapped in FunctionObserver.
            isLoading.observe(viewLifecycleOwner, FunctionObserver(ResponseHandler(this@SwitchProfileBottomSheet, 1)))

            result.observe(viewLifecycleOwner, FunctionObserver(BackupDialogLauncher(this@SwitchProfileBottomSheet)))

        }

        pagerAdapter = SingleClientPagerAdapter(
            childFragmentManager, lifecycle, profileNames
        )
        // Swiping is turned off, so pages change only from code; setCurrentItem(0, false) shows
        // the first page without animation.
        binding!!.pager.apply {
            adapter = pagerAdapter
            isUserInputEnabled = false
            setCurrentItem(0, false)
        }


        // Any exception thrown while coloring is printed and swallowed, so the listener setup
        // below still runs.
        runCatching {

            val surfaceError = androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.colorError, null)
            val primaryPref = SessionPrefs.getPreference("pref_color_primary")

            // Dark mode takes precedence over statusPage. For example, with dark mode on and
            // statusPage true, the fixed dark color is used. Only the statusPage branch can give
            // null, when parseHexColor returns null, and the background then stays unchanged.
            val primary = when {
                isDarkModeFragment() -> Color.parseColor("#1C1C1E")
                statusPage == true -> primaryPref.parseHexColor()?.toInt()
                else -> surfaceError //default color
            }

            primary?.apply {
                binding!!.layout.setBackgroundColor(this)
            }

            // Text colors change only when the on-primary preference parses; otherwise the toggle
            // and the title keep their layout colors.
            val onPrimary = SessionPrefs.getPreference("pref_color_on_primary").parseHexColor()?.toInt()

            onPrimary?.apply {
                binding!!.toggleButton.setTextColor(this)
                binding!!.title.setTextColor(this)
            }

            applyIconTint()

        }.onFailure {
            it.printStackTrace()
        }

        // Every handler is a separate class constructed with this fragment, so what each click or
        // edit does is defined in that class.
        binding!!.apply {
            accountButton.setOnClickListener(BackNavigationClickListener(this@SwitchProfileBottomSheet, 0))
            actionButton.setOnClickListener(PollAndBackClickListener(this@SwitchProfileBottomSheet, 0))
            searchInput.apply {
                setOnEditorActionListener(RegisterEditorActionListener(this@SwitchProfileBottomSheet))
                addTextChangedListener(SearchTextWatcher(this@SwitchProfileBottomSheet))
                onFocusChangeListener = RegisterFocusListener(this@SwitchProfileBottomSheet)
            }
            iconButton.setOnClickListener(ClickDispatcher(this@SwitchProfileBottomSheet, 0))
            tintedButton.setOnClickListener(FragmentClickDispatcher(this@SwitchProfileBottomSheet, 0))
            infoButton.setOnClickListener(DialogAndFieldClickListener(this@SwitchProfileBottomSheet, 1))
            toggleButton.setOnCheckedChangeListener(ToggleCheckedListener(this@SwitchProfileBottomSheet))
            optionButton.setOnClickListener(PodcastEpisodeClickListener(this@SwitchProfileBottomSheet, 0))
            accountButton.visibility = if (SessionPrefs.isAccountEnabled()) View.GONE else View.VISIBLE

        }

        // This runs after the listeners are attached, so on first login the toggle keeps its
        // listener but is hidden.
        if (firstLogin == true) binding!!.toggleButton.visibility = View.GONE


    }

    /**
     * Adapts a Kotlin function to LiveData's Observer. Equality and hashing are delegated to the
     * wrapped function, so two wrappers around the same function instance are treated as one
     * observer in any lookup that uses equals.
     */
    class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

        override fun onChanged(value: T) = function(value)


        override fun equals(other: Any?): Boolean {
            return when {
                // Equal only to objects that are both an Observer and a FunctionAdapter with an
                // equal delegate; anything else, including null, is unequal.
                other is Observer<*> && other is FunctionAdapter -> this.getFunctionDelegate() == other.getFunctionDelegate()
                else -> false
            }
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Uses the same function as equals, which keeps hashCode consistent with equality.
         */
        override fun hashCode(): Int {
            return function.hashCode()
        }
    }


}
