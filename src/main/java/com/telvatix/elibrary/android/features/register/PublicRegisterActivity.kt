/*
 * Runs the public registration screen. onCreate reads the client lists, coordinates and QR text
 * from the intent, then takes one of three paths: it auto-selects the client whose prefix matches
 * the QR payload, it hands the first public client to SSO mode, or it shows RegisterFragment's
 * client list over an overlay. onClientChosen fills the header, SSO images and domain hint, and
 * stores companyPrefix, requireStaffId and emailDomainRegister, which requestOtp later reads.
 * View-model results come back through FunctionObserver-wrapped handlers. setupEmailInput and
 * setupPhoneInput swap the input mode and record it in isFormReset for onResume.
 */
package com.telvatix.elibrary.android.features.register

import android.content.res.Resources
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.webkit.URLUtil
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.dialog3.ThemeActivity
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel.ClientRegister
import app.activity.Navigator
import common.TextViewHelper
import app.binding.RegisterBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.login.LoginViewModel
import app.login.LoginViewModelFactory
import observers.LoginResultHandler
import app.password.ActionClickListener
import app.password.CallbackClickListener
import session.prefs.SessionPrefs
import app.listeners2.ActiveClientCoroutine
import app.listeners2.ActivityClickListener
import app.listeners2.ButtonClickAction
import app.listeners2.DismissOrRegisterClickListener
import app.listeners2.DispatchingLambda
import app.listeners2.InputEditorActionListener
import app.listeners2.InvalidQrCodeCoroutine
import app.listeners2.ListClickListener
import app.listeners2.NoOpClickListener
import app.listeners2.OtpRegisterResultHandler
import app.listeners2.PublicRegisterClickListener
import app.listeners2.PublicRegisterOtpCallback
import app.listeners2.RegisterSubmitJob
import app.listeners2.RegisterViewModel
import app.listeners2.RegisterViewModelFactory
import app.listeners2.RequestOtp
import app.files.UserSessionPrefs
import app.registerform.ContactType
import app.ui.getParcelableArrayListCompat
import app.ui.hideKeyboard
import app.ui.isDarkMode
import app.ui.loadImage
import app.ui.parseHexColor
import app.ui.parseUserPayload
import app.ui.setStatusBarColor2
import app.ui.showToast
import app.ui.toggleLightStatusBar
import com.telvatix.elibrary.android.model.MemberDataModel

class PublicRegisterActivity : ThemeActivity(), RegisterFragment.RegisterListener {

    /**
     * Both stay 0.0 when the intent lacks them, and requestOtp sends them as they are with every
     * OTP request.
     */
    @JvmField var latitude: Double = 0.0
    @JvmField var longitude: Double = 0.0

    /**
     * Assigned only in the SSO branch of onCreate, from the first public client.
     */
    @JvmField var clientName: String? = null
    /**
     * The QR payload sets this in onCreate; it becomes "" when the payload yields no prefix.
     * onClientChosen overwrites it with the client's prefix, or with the clientId when the prefix
     * is null. onNavigateBack branches on it, and requestOtp sends "-" when it is null.
     */
    @JvmField var companyPrefix: String? = null
    /**
     * Holds "" rather than null whenever the intent had extras but no QR text, because of
     * getString's default; requestOtp turns "" into null.
     */
    @JvmField var qrCodeData: String? = null

    /**
     * True only when the chosen client flags email-domain registration and also lists at least one
     * domain; setupEmailInput uses it to decide the hint's visibility.
     */
    @JvmField var emailDomainRegister = false
    /**
     * Copied from the chosen client, with null read as false.
     */
    @JvmField var requireStaffId = false

    @JvmField var location: OtpRegisterRequestBody.Location? = null

    /**
     * Filled from the intent extras. If both lists are null or empty, onCreate backs out before
     * any client is selected.
     */
    @JvmField
    var publicClients: ArrayList<ClientRegister>? = null
    @JvmField
    var nonPublicClients: ArrayList<ClientRegister>? = null

    /**
     * requestOtp overwrites this with the phone number it sends.
     */
    var filterText = ""
    /**
     * onFormSubmitted fills these three fields. RegisterSubmitJob receives only the view model and
     * the prefix, so the name and the logo URL are kept here on the activity.
     */
    var pendingPrefix: String? = null
    var pendingClientName: String? = null
    var pendingLogoUrl: String? = null

    /**
     * True after setupEmailInput and false after setupPhoneInput. onResume reads it to replay a
     * tap on the mode switch.
     */
    private var isFormReset = true

    /**
     * Allowed-domain hint text built in onClientChosen from the client's registerDomain list.
     */
    private var domainHint = ""

    lateinit var binding: RegisterBinding
    lateinit var registerVm: RegisterViewModel

    /**
     * The launcher is registered in a field initializer because registerForActivityResult must be
     * called before the activity reaches STARTED; its result callback ignores the result.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /** The member data stored before a client preview replaced it; the preview gets it back. */
    var backupColorTheme: MemberDataModel? = null

    val previewClientLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Passes the fragment's search text to the view model, which filters the client list.
     */
    override fun onSearchTextChanged(txtFilter: String) {
        registerVm.setTextFilterClients(txtFilter)
    }

    override fun onItemSelected(id: String, displayName: String) {}

    /**
     * Applies the chosen client. It hides the keyboard, shows the loading view, sets the SSO
     * images and the header, stores the client-derived flags, and then starts
     * ActiveClientCoroutine. Both the QR/prefix path and the SSO path in onCreate call it, and so
     * does the fragment.
     */
    override fun onClientChosen(client: ClientRegister) {
        hideKeyboard(null)
        showLoading()
        val prefix = client.companyPrefix

        // --- Step 1: Update SSO logos ---
        if (prefix != null && UserSessionPrefs.appPrefs.getString("pref_sso_prefix", null) == prefix) {
            // The SSO images switch on only when the stored pref_sso_prefix equals this client's
            // non-null companyPrefix. Otherwise both flags are cleared, so onResume does not
            // switch the images back on.
            UserSessionPrefs.primarySsoEnabled = true
            UserSessionPrefs.secondarySsoEnabled = true
            binding.imgSsoPrimary.setImageResource(R.drawable.okta_on)
            binding.imgSsoSecondary.setImageResource(R.drawable.okta_on)
        } else {
            UserSessionPrefs.primarySsoEnabled = false
            UserSessionPrefs.secondarySsoEnabled = false
            binding.imgSsoPrimary.setImageResource(R.drawable.okta_off)
            binding.imgSsoSecondary.setImageResource(R.drawable.okta_off)
        }

        // Stays "" when registerDomain is null or empty, which keeps emailDomainRegister false in
        // Step 7.
        var domains = ""

        // --- Step 2: Update UI ---
        binding.apply {
            // A null logo URL is passed as "".
            imgClientLogo.loadImage(client.logo ?: "", 0, true, null)
            txtDisplayName.text = client.displayName ?: ""
            txtClientName.text = client.clientName ?: ""

            // The hint is hidden first so that a previously chosen client's hint does not stay
            // visible when this client has no domains.
            txtDomainHint.visibility = View.GONE

            // The mode switch appears only when registerByPhoneNumber is exactly true; both null
            // and false hide it.
            if (client.registerByPhoneNumber == true) {
                txtSwitchInputMode.visibility = View.VISIBLE
            } else {
                txtSwitchInputMode.visibility = View.GONE
            }

            // --- Step 3: Build domain list ---
            client.registerDomain
                ?.takeIf { it.isNotEmpty() }
                ?.let { domainList ->
                    domains =
                        domainList.fold("") { acc, domain -> "$acc, $domain" }
                            .removePrefix(", ")

                    // The fold puts ", " before every entry and removePrefix then drops the first
                    // one. For example, ["a.com", "b.org"] becomes ", a.com, b.org" and then
                    // "a.com, b.org", which is inserted into the allowed_domain string.
                    domainHint = getString(R.string.allowed_domain, domains)
                    txtDomainHint.text = domainHint


                    // --- Step 4: Check if isEmail ---
                    val isEmail =
                        registerVm.contactType.value == ContactType.EMAIL

                    // Shown only when the client allows email-domain registration and the current
                    // contact type is EMAIL; when the contact type is null, the hint stays hidden.
                    if (client.emailDomainRegister == true && isEmail) {
                        txtDomainHint.visibility = View.VISIBLE
                    } else {
                        txtDomainHint.visibility = View.GONE
                    }
                }
        }

        // --- Step 5: Store client prefix ---
        companyPrefix = client.companyPrefix ?: client.clientId

        // --- Step 6: Staff ID requirement ---
        requireStaffId = client.requireStaffId ?: false

        // --- Step 7: Email domain flag ---
        emailDomainRegister = (client.emailDomainRegister ?: false) && domains.isNotEmpty()

        // Runs ActiveClientCoroutine off the main thread in a standalone IO scope that is created
        // here for this one call.
        CoroutineScope(Dispatchers.IO).launch { ActiveClientCoroutine(this@PublicRegisterActivity).run() }
    }

    override fun onRegisterRequested(companyPrefix: String, lastName: String, isCurrentClient: Boolean) {}

    /**
     * If a client prefix is already set, only the client list is closed. With no prefix there is
     * nothing to register against, so the activity finishes.
     */
    override fun onNavigateBack() {
        hideLoading()
        if (!companyPrefix.isNullOrEmpty()) {
            popClientListFragment()
        } else {
            finish()
        }
    }

    override fun onCredentialsEntered(companyPrefix: String, password: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RegisterBinding.inflate(layoutInflater, null)
        setContentView(binding.root)

        val intent = intent
        if (intent != null) {
            val extras = intent.extras

            if (extras != null) {
                // Missing keys leave these lists null.
                nonPublicClients =
                    extras.getParcelableArrayListCompat("non-public-client-list", ClientRegister::class.java)
                publicClients =
                    extras.getParcelableArrayListCompat("public-client-list", ClientRegister::class.java)

                longitude = extras.getDouble("public-register-longitude", 0.0)
                latitude = extras.getDouble("public-register-latitude", 0.0)

                // A missing key gives "", so qrData is non-null whenever extras exist. Example: ""
                // or an unparseable payload makes companyPrefix "". With "", qrCodeData is also
                // empty and onCreate takes the plain branch. With a non-empty unparseable payload,
                // qrCodeData is non-empty and onCreate takes the invalid-QR branch.
                val qrData = extras.getString("qr-code-data", "")
                if (qrData != null) {
                    qrCodeData = qrData
                    companyPrefix = qrData.parseUserPayload()?.getClientPrefix() ?: ""
                }
            }
        }

        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes.
        registerVm = ViewModelProvider(this, RegisterViewModelFactory())[RegisterViewModel::class.java]

        // Both null and false hide the loading view.
        registerVm.isLoading.observe(this) { if (it == true) showLoading() else hideLoading() }
        registerVm.otpRegisterResult.observe(this, FunctionObserver(OtpRegisterResultHandler(this)))
        registerVm.member.observe(this, FunctionObserver(DispatchingLambda(this, 0)))
        registerVm.contactType.observe(this, FunctionObserver(PublicRegisterOtpCallback(this)))

        // This LoginViewModel is created only so its memberLoginResult can be observed.
        ViewModelProvider(this, LoginViewModelFactory())[LoginViewModel::class.java]
            .memberLoginResult.observe(this, FunctionObserver(LoginResultHandler(this)))

        // Email input is the starting mode except in SSO mode, and this call sets isFormReset to
        // true.
        if (!UserSessionPrefs.ssoMode) setupEmailInput()

        binding.apply {
            // Giving the overlay a click listener makes it clickable, so taps on it are consumed
            // and do not reach the form beneath.
            clientListOverlay.setOnClickListener(NoOpClickListener())
            btnAction.setOnClickListener(PublicRegisterClickListener(this@PublicRegisterActivity, 0))
            btnSecondaryAction.setOnClickListener(ActionClickListener(this@PublicRegisterActivity, 1))
            btnSelectClient.setOnClickListener(ListClickListener(this@PublicRegisterActivity, 0))
            txtSubtitle.setOnClickListener(CallbackClickListener(this@PublicRegisterActivity, 1))
            txtSwitchInputMode.setOnClickListener(DismissOrRegisterClickListener(this@PublicRegisterActivity, 0))
            txtDomainHint.setOnClickListener(ActivityClickListener(this@PublicRegisterActivity, 0))
            // The terms row (beside the check box this listener sets) accepts the terms too: the domain hint above is
            // shown only for libraries with e-mail domains, and registering needs the terms accepted.
            termsButton.setOnClickListener(ActivityClickListener(this@PublicRegisterActivity, 0))
            edtInput.setOnEditorActionListener(InputEditorActionListener(this@PublicRegisterActivity))
            sectionPrimary.visibility = View.VISIBLE
            sectionSecondary.visibility = View.VISIBLE
            imgSsoPrimary.setOnClickListener(ButtonClickAction(this@PublicRegisterActivity, 0))
            imgSsoSecondary.setOnClickListener(ButtonClickAction(this@PublicRegisterActivity, 1))
        }

        // --- Color Fallback ---
        val primaryColor =
            ResourcesCompat.getColor(resources, R.color.color_elib_primary_2, null)

        // In dark mode the status bar always uses color_elib_primary_2. In light mode it uses
        // color_elib_primary, unless a non-blank user id is stored and pref_color_primary parses
        // as a hex color.
        var colorPrimary =
            ResourcesCompat.getColor(resources, R.color.color_elib_primary, null)

        // Despite its name, this holds SessionPrefs.getUserId(); it is used only for the non-blank
        // check.
        val clientPrefix = SessionPrefs.getUserId()
        if (clientPrefix != null && clientPrefix.isNotBlank()) {
            SessionPrefs.getPreference("pref_color_primary").parseHexColor()
                ?.let { colorPrimary = it.toInt() }
        }

        if (isDarkMode()) {
            setStatusBarColor2(primaryColor)
        } else {
            setStatusBarColor2(colorPrimary)
        }

        // --- Logo Fallback ---
        val logoResId = getAppLogoResId()

        // If the logo resource is missing, the NotFoundException path loads a fallback drawable
        // chosen by dark mode. Any other throwable is only logged, and the logo is left unset.
        try {
            binding.imgAppLogo.setImageResource(logoResId)
        } catch (e: Throwable) {
            e.printStackTrace()

            if (e is Resources.NotFoundException) {
                val fallbackResId =
                    if (isDarkMode()) R.drawable.model_smart_reg_logo
                    else R.drawable.logo_smart_reg_white

                ContextCompat.getDrawable(this, fallbackResId)
                    ?.let { binding.imgAppLogo.setImageDrawable(it) }
            }
        }

        // --- Title texts outside Single Sign On (SSO) mode ---
        if (!UserSessionPrefs.ssoMode) {
            // A stored user id selects org_register_title; otherwise the title is
            // sso_register_title_org_null. The subtitle is the same in both cases.
            binding.apply {
                if (!SessionPrefs.getUserId().isNullOrEmpty()) {
                    txtTitle.text = getString(R.string.org_register_title)
                    txtSubtitle.text = getString(R.string.register_subtitle_with_org)
                } else {
                    val title = getString(R.string.sso_register_title_org_null)
                    txtTitle.text = title
                    txtSubtitle.text = getString(R.string.register_subtitle_with_org)
                }
            }
        }

         // With no clients in either list, a back press is dispatched, and the return skips
         // auto-selection and the fragment.
         if (nonPublicClients.isNullOrEmpty() && publicClients.isNullOrEmpty()) {
             onBackPressedDispatcher.onBackPressed()
             return
         }

        // --- Auto Select Client from QR or Prefix ---
        if (!companyPrefix.isNullOrEmpty()) {
            // Public clients are searched first, and non-public clients only when no public client
            // matches; a match can be on companyPrefix or on clientId. When neither list matches,
            // no client is chosen.
            val selectedClient =
                publicClients?.firstOrNull {
                    it.companyPrefix == companyPrefix || it.clientId == companyPrefix
                }?.also { onClientChosen(it) }

            if (selectedClient == null) {
                nonPublicClients?.firstOrNull {
                    it.companyPrefix == companyPrefix || it.clientId == companyPrefix
                }?.let { onClientChosen(it) }
            }

            // Once a prefix has come from the QR payload, the client picker is disabled, even if
            // no client matched.
            binding.btnSelectClient.setOnClickListener(null)
            // --- QR Validation Section ---

        } else if (!qrCodeData.isNullOrEmpty()) {
            // This branch runs when QR text was supplied but no client prefix could be read from
            // it.
            showToast("Invalid QR Code data")

            registerVm.apply {
                // Runs in registerVm's viewModelScope on IO, so it is cancelled when the view
                // model is cleared.
                viewModelScope.launch(Dispatchers.IO) { InvalidQrCodeCoroutine(this@PublicRegisterActivity).run() }
            }

        } else {
            // --- SSO Check ---
            if (UserSessionPrefs.ssoMode) {
                // SSO mode sets a fixed title, hides the input field and disables the picker. It
                // then auto-chooses the first public client, or none when the public list is null
                // or empty.
                binding.apply {
                    txtTitle.text =
                        "ลงชื่อเข้าใช้ด้วย \nSingle sign-on"
                    edtInput.visibility = View.GONE
                }

                binding.btnSelectClient.isEnabled = false

                val client = publicClients?.firstOrNull()

                client?.let {
                    val id = it.clientId
                    clientName = it.clientName
                    onClientChosen(it)
                }

                // --- Fragment Section ---
            } else {
                // The overlay shows behind the fragment; popClientListFragment hides it again.
                binding.clientListOverlay.visibility = View.VISIBLE

                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()

                // Each list is copied into a new ArrayList for the fragment arguments, and null
                // lists are left out.
                val nonPublic = nonPublicClients
                val public = publicClients

                val fragment = RegisterFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("show-cancel-button", false)

                        public?.let {
                            putParcelableArrayList(
                                "public-client-list",
                                ArrayList(it)
                            )
                        }

                        nonPublic?.let {
                            putParcelableArrayList(
                                "non-public-client-list",
                                ArrayList(it)
                            )
                        }
                    }
                }

                transaction.add(
                    R.id.fragment_container,
                    fragment,
                    null
                )

                // The back-stack name must match the inclusive pop in popClientListFragment, which
                // removes this entry together with anything added above it.
                transaction.addToBackStack("client-list")
                transaction.commit()
            }
        }
    }
    /**
     * On a configuration change the method returns early, so the SSO flags survive rotation; they
     * are cleared only when the activity is really going away.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isChangingConfigurations) return

        // --- Reset all SSO/session flags ---
        UserSessionPrefs.ssoMode = false
        UserSessionPrefs.primarySsoEnabled = false
        UserSessionPrefs.secondarySsoEnabled = false
    }

    override fun onResume() {
        super.onResume()

        // A tap on the mode switch is replayed only when setupPhoneInput was the last mode set up.
        if (!isFormReset) {
            binding.txtSwitchInputMode.performClick()
        }

        // The images are only switched on here; the off state is set in onClientChosen.
        if (UserSessionPrefs.primarySsoEnabled) {
            binding.imgSsoPrimary.setImageResource(R.drawable.okta_on)
        }

        if (UserSessionPrefs.secondarySsoEnabled) {
            binding.imgSsoSecondary.setImageResource(R.drawable.okta_on)
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the status-bar style and the subtitle style are reapplied after
        // returning from other screens.
        toggleLightStatusBar()
        TextViewHelper.applyStyle(binding.txtSubtitle)
    }

    /**
     * Loading is shown even when prefix is null, but the submit job only runs for a non-null prefix.
     */
    override fun onFormSubmitted(prefix: String, name: String, logoUrl: String) {
        showLoading()

        // The values are stored before the job launches, so they are already in place when any
        // result from it arrives.
        pendingPrefix = prefix
        pendingClientName = name
        pendingLogoUrl = logoUrl

        prefix?.let {
            registerVm.apply {
                viewModelScope.launch(Dispatchers.IO, block = RegisterSubmitJob(this, null, it))
            }
        }
    }
    override fun onCancel() {
    }
    /**
     * Pops the client list and then hides the overlay 700 ms later on the main thread. Any
     * exception is only logged.
     */
    fun popClientListFragment() {
        try {
            val fragmentManager = supportFragmentManager

            fragmentManager.popBackStack("client-list", FragmentManager.POP_BACK_STACK_INCLUSIVE)

            CoroutineScope(Dispatchers.IO).launch {
                // --- Wait 700ms ---
                delay(700)

                // --- Switch to Main thread and hide the client list overlay ---
                withContext(Dispatchers.Main) {
                    // The delayed block can run after the activity has been destroyed; this check
                    // skips touching the views in that case.
                    if (!isDestroyed) {
                        binding.clientListOverlay.visibility = View.GONE
                    }
                }
            }

        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * An empty preference does nothing. A string that passes URLUtil.isValidUrl is opened as a
     * terms URL, and any other string is passed as HTML content.
     */
    fun openPrivacyPolicy() {
        try {
            val url =
                UserSessionPrefs.getPrefString("pref_privacy_policy_url")

            if (url.isNotEmpty()) {
                if (URLUtil.isValidUrl(url)) {
                    Navigator.openTermsOfUse(this, termsOfUseUrl = UserSessionPrefs.getPrefString("pref_privacy_policy_url"))
                } else {
                    Navigator.openTermsOfUse(this, termsOfUseHtml = UserSessionPrefs.getPrefString("pref_privacy_policy_url"))
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Switches the form to email entry. It clears the typed text, sets the email hint and input
     * type, and sets the title at 30sp; it then ties the domain hint to emailDomainRegister and
     * marks isFormReset true.
     */
    fun setupEmailInput() {
        binding.apply {
            txtSwitchInputMode.text = getString(R.string.sign_in_with_phonenumber)

            txtTitle.text = getString(R.string.sso_register_title_org_null)

            txtTitle.textSize = 30f

            edtInput.apply {
                text.clear()
                hint = getString(R.string.sign_in_hint_email)
                inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                // An Int.MAX_VALUE length filter replaces the 10-character cap left by phone mode.
                filters = arrayOf(InputFilter.LengthFilter(Int.MAX_VALUE))
                requestFocus()
            }

            // --- Show/hide domain hint depending on register type ---
            txtDomainHint.visibility =
                if (emailDomainRegister) View.VISIBLE else View.GONE
        }

        isFormReset = true
    }
    /**
     * Switches the form to phone entry, with a 24sp title, and marks isFormReset false so that
     * onResume replays the mode switch.
     */
    fun setupPhoneInput() {
        binding.apply {
            txtSwitchInputMode.text =
                getString(R.string.sign_in_with_email)

            txtTitle.text = getString(R.string.sign_in_title)

            txtTitle.textSize = 24f

            edtInput.apply {
                text.clear()
                hint = getString(R.string.sign_in_hint_phone)
                inputType = InputType.TYPE_CLASS_NUMBER
                // Input is digits only and capped at 10 characters.
                filters = arrayOf(InputFilter.LengthFilter(10))
                requestFocus()
            }

            // The domain hint only applies to email input
            txtDomainHint.visibility = View.GONE
        }

        isFormReset = false
    }
    /**
     * The isLoading observer toggles the loading view through these two methods, and so do
     * onClientChosen, onNavigateBack and onFormSubmitted.
     */
    public fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }
    public fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0

        /**
         * Builds an OTP request from the activity's current state and launches RequestOtp in the
         * view model's scope on IO. A client must normally have been chosen first, so that
         * companyPrefix is set.
         */
        @JvmStatic
        fun requestOtp(activity: PublicRegisterActivity, phoneNumber: String) {
            activity.filterText = phoneNumber

            val viewModel = activity.registerVm
            // Only null becomes "-": a null prefix sends "-", while an empty prefix from an
            // unparseable QR payload is sent as "".
            val companyPrefix = activity.companyPrefix ?: "-"
            val latitude = activity.latitude
            val longitude = activity.longitude

            val code = activity.qrCodeData
            // An empty QR string, which is what a launch without QR data leaves behind, is sent as
            // null.
            val qrCode = if (code.isNullOrEmpty()) null else code

            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = RequestOtp(latitude, longitude, companyPrefix, phoneNumber, qrCode, viewModel, null)
            )
        }
    }
}
