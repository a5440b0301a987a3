/*
 * Lists the client registrations passed in the launching intent so the user can sign in to one of
 * them, and closes itself at once when there are none. onCreate builds the view binding by hand
 * and fills a ClientListAdapter from the shared clientRegisters list. It colours the header, icons
 * and status bar from session preferences and attaches listener and handler objects, each given
 * this activity, to the search field, the buttons and the LoginViewModel's result streams. The
 * credential fields are public mutable state. attemptLogin reads them to call registerClients, and
 * onResume requests the SSO URL once the stored OTP reference matches accessToken.
 */
package com.telvatix.elibrary.android.features.login

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog3.ThemeActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel.ClientRegister
import app.binding.SingleSignOnBinding
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import app.login.BackOrClearClickListener
import app.login.ClearSearchClickListener
import app.login.ClientListAdapter
import app.login.LoginViewModel
import app.login.LoginViewModelFactory
import app.login.MultiActionClickListener
import app.login.PaddingInsetsListener
import app.login.SearchEditorActionListener
import app.login.SearchFocusChangeListener
import app.login.SearchTextWatcher
import app.login.SsoActivityResultCallback
import app.login.SsoResponseHandler
import app.login.SsoUrlResponseHandler
import app.login.UiEventHandler
import session.prefs.SessionPrefs
import app.files.UserSessionPrefs
import tokens.TokenCompleteListener
import app.ui.getParcelableArrayListCompat
import app.ui.isDarkMode
import app.ui.isUuid
import app.ui.parseHexColor
import app.ui.setStatusBarColor2
import app.ui.showToast
import app.ui.toggleLightStatusBar
import androidx.core.view.ViewCompat

class SingleSignOnActivity: ThemeActivity(), DeviceListDialogFragment.OnDialogDismissListener {

    lateinit var binding: SingleSignOnBinding

    @JvmField
    var username: String? = null
    var password: String? = null
    var email: String? = null
    var clientId: String? = null
    @JvmField
    var accessToken: String? = null
    /**
     * The list object never changes; readClientsRegister refills it in place and the adapter is
     * built around this same instance.
     */
    val clientRegisters = arrayListOf<ClientRegister>()

    lateinit var loginViewModel: LoginViewModel
    internal lateinit var accountAdapter: ClientListAdapter

    val ssoResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SsoActivityResultCallback(this)
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_single_sign_on, null, false)

        // Looks up every required child view; the id of the first missing one is reported
        var missingId = R.id.search_header
        // missingId is set before each lookup, so when a lookup returns null it still names that
        // view. For example, a missing recycler_view makes the message report R.id.recycler_view.
        // search_container and search_layout are checked but not kept in the binding.
        val inflatedBinding = run bind@{
            val searchHeader = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.search_header) as ImageButton? ?: return@bind null
            missingId = R.id.clear_search
            val clearSearch = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.clear_search) as ImageButton? ?: return@bind null
            missingId = R.id.clear_focus
            val clearFocus = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.clear_focus) as ImageButton? ?: return@bind null
            missingId = R.id.search_view
            val searchView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.search_view) as EditText? ?: return@bind null
            missingId = R.id.search_container
            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.search_container) as FrameLayout? ?: return@bind null
            missingId = R.id.progress_bar
            val progressBar = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progress_bar) as ProgressBar? ?: return@bind null
            missingId = R.id.recycler_view
            val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView? ?: return@bind null
            missingId = R.id.search_layout
            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.search_layout) as LinearLayout? ?: return@bind null
            missingId = R.id.header_layout
            val headerLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.header_layout) as ConstraintLayout? ?: return@bind null
            missingId = R.id.header_content
            val headerContent = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.header_content) as TextView? ?: return@bind null
            SingleSignOnBinding(
                view as FrameLayout,
                searchHeader,
                clearSearch,
                clearFocus,
                searchView,
                progressBar,
                recyclerView,
                headerLayout,
                headerContent
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )

        binding = inflatedBinding
        setContentView(view)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.header_layout), PaddingInsetsListener(0))
        // This must run before the adapter is built and before the emptiness check at the end of
        // onCreate, both of which read clientRegisters.
        readClientsRegister()

        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener())

        // All three streams are observed as soon as the ViewModel is obtained, before any request
        // can be started from the UI.
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory())[LoginViewModel::class.java].apply {
            isLoading.observe(this@SingleSignOnActivity.getLifeCycleOwner(), UiEventHandler(this@SingleSignOnActivity, 0))
            ssoUrlResult.observe(this@SingleSignOnActivity.getLifeCycleOwner(), SsoUrlResponseHandler(this@SingleSignOnActivity))
            memberLoginResult.observe(this@SingleSignOnActivity.getLifeCycleOwner(), SsoResponseHandler(this@SingleSignOnActivity))
        }

        accountAdapter = ClientListAdapter(clientRegisters, this)

        binding.run {
            recyclerView.apply {
                adapter = accountAdapter
                layoutManager = LinearLayoutManager(this@SingleSignOnActivity)
            }
        }

        // Any failure skips the rest of this block, including applyIconTint, and leaves the
        // default colours. Examples are an unparseable primary colour, which makes the !! throw
        // NullPointerException, and a malformed on-primary string, which makes Color.parseColor
        // throw IllegalArgumentException.
        try {
            val color = if(isDarkMode()){
                ResourcesCompat.getColor(resources, R.color.new_dark_background, null)
            } else {
                SessionPrefs.getPreference("pref_color_primary").parseHexColor()!!
            }

            binding.run { headerLayout }.setBackgroundColor(color)

            val prefColorOnPrimary = SessionPrefs.getPreference("pref_color_on_primary")
            // An empty on-primary preference, or dark mode, falls back to white text.
            val onPrimary = if(isDarkMode() || prefColorOnPrimary.isEmpty()) {
                Color.WHITE
            } else {
                Color.parseColor(
                    prefColorOnPrimary
                )
            }

            binding.run { headerContent }.setTextColor(onPrimary)

            applyIconTint()

            val defaultBackground = ResourcesCompat.getColor(resources, R.color.new_gray_background, null)

            val domainDefaultBackground = ResourcesCompat.getColor(resources, R.color.colorPrimary, null)

            // The primary-colour preference tints the status bar only when the stored user email
            // is a UUID and parses. Any other email, or a missing one, uses colorPrimary. Dark
            // mode overrides both with new_gray_background.
            val userEmail = SessionPrefs.getUserEmail()
            val background =
            if(userEmail != null && userEmail.isUuid()){
                val background: Int? = SessionPrefs
                    .getPreference("pref_color_primary")
                    .parseHexColor()

                background?:domainDefaultBackground
            } else {
                domainDefaultBackground
            }

            if(isDarkMode()) {
                setStatusBarColor2(defaultBackground)
            } else {
                setStatusBarColor2(background)
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

        // The search field gets separate handlers for the IME action, each text change and focus
        // changes.
        binding.run{ searchView }.apply {
            setOnEditorActionListener(
                SearchEditorActionListener(this@SingleSignOnActivity)
            )

            addTextChangedListener(
                SearchTextWatcher(this@SingleSignOnActivity)
            )

            onFocusChangeListener = SearchFocusChangeListener(
                this@SingleSignOnActivity
            )
        }

        binding.run { clearSearch }.setOnClickListener(
            ClearSearchClickListener(this)
        )

        binding.run { clearFocus }.setOnClickListener(
            MultiActionClickListener(this, 0)
        )

        binding.run { searchHeader }.setOnClickListener(
            BackOrClearClickListener(this, 0)
        )

        // This runs after all setup; with no back callback registered here, the default back
        // handling closes a screen that has no clients to show.
        if(clientRegisters.isEmpty()){
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Closing the device-list dialog retries the login with whatever credentials are currently
     * stored on this activity.
     */
    override fun onDialogDismissed() {
        attemptLogin()
    }

    override fun onResume() {
        super.onResume()

        // On a match the SSO URL is requested, and the reference is then reset to an empty string
        // so later resumes do not send the request again.
        if(UserSessionPrefs.otpReference == accessToken){
            loginViewModel.getSsoUrl(username.toString(), accessToken.toString())
            UserSessionPrefs.otpReference = ""
        }
    }

    override fun onStart() {
        super.onStart()
        toggleLightStatusBar()
    }

    /**
     * The list is cleared only when the extra is present, so entries are replaced rather than
     * appended. Without the extra the list stays as it was.
     */
    private fun readClientsRegister(){
        intent?.also { intent ->
            intent.extras?.also { bundle ->
                bundle
                    .getParcelableArrayListCompat(
                        "public-register-activity-key-clients",
                        ClientRegister::class.java
                    )?.also { clientRegisterList ->
                        clientRegisters.clear()
                        clientRegisters.addAll(clientRegisterList)
                    }
            }
        }
    }

    /**
     * An email takes priority. Otherwise clientId and password must both be non-empty; for
     * example, an empty email with clientId "a" and password "b" takes the second branch. Anything
     * else only shows the invalid-input toast.
     */
    fun attemptLogin(){
        if(!email.isNullOrEmpty()){
            loginViewModel.registerClients(
                email = email
            )
        } else if (!clientId.isNullOrEmpty() && !password.isNullOrEmpty()){
            loginViewModel.registerClients(
                clientId = clientId,
                password = password
            )
        } else {
            showToast(stringId = R.string.invalid_input)
        }
    }

    fun applyIconTint(){
        val colorIcon = if (isDarkMode()) {
            ResourcesCompat.getColor(resources, R.color.new_dark_background, null)
        } else {
            ResourcesCompat.getColor(resources, R.color.new_button_background, null)
        }

        // SRC_ATOP recolours only the drawable's opaque pixels. A button without a drawable is
        // skipped by the safe call.
        binding.run { clearSearch }.drawable?.colorFilter = colorIcon.run {
            PorterDuffColorFilter(this, PorterDuff.Mode.SRC_ATOP)
        }

        binding.run { searchHeader }.drawable?.colorFilter = colorIcon.run {
            PorterDuffColorFilter(this, PorterDuff.Mode.SRC_ATOP)
        }
    }

    companion object {
        /** Default value the sign-on screen's Java handlers read. */
        const val NO_VALUE = 0
    }
}
