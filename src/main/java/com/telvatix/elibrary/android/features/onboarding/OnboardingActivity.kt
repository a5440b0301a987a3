/*
 * Runs the onboarding screen: a pager of intro pages, the login and register buttons, and the
 * entry points that need a location fix, namely nearby client lists, scanned or deep-linked QR
 * codes, and SSO sign-in from a stored token or a link. onCreate builds the view binding by hand,
 * runs a root check, asks for the last known location, attaches every ViewModel LiveData to a
 * handler object, starts the first loads, then acts on a stored SSO token and on the intent
 * extras. Fixes come from three sources: the last-location task (onComplete), fused updates
 * (locationCallback) and framework GPS updates (locationListener). All three go through
 * onLocationReceived, which uses the shared fields deepLinkQrCode/deepLinkClientPrefix,
 * loadOnLocation and pendingQrCode to decide what the fix is for. The permission and
 * location-settings checks in checkLocationPermission, onRequestPermissionsResult and
 * requireLocationEnabled must pass before location updates start.
 */
package com.telvatix.elibrary.android.features.onboarding

import app.activity.Navigator
import app.activity.applyThemeTint
import app.activity.showActionDialog
import app.activity.showRootWarningDialog
import app.dialog2.DialogUtils
import app.rental.LocationDialogs
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationListener
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity
import com.telvatix.elibrary.android.model.LoginQRCodeModel
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import databinding.OnboardingBinding
import app.ui.decodeBase64
import app.ui.extractSegment
import app.ui.hasLocationPermission
import app.ui.isLocationEnabled
import app.ui.isPlayServicesAvailable
import app.ui.parseUserPayload
import app.ui.requestGpsUpdates
import app.ui.requestPermissions
import app.ui.showAlertDialog
import app.ui.showToast
import app.ui.startFusedLocationUpdates
import com.google.gson.Gson
import links.resolveName
import app.login.LoginViewModel
import app.login.LoginViewModelFactory
import app.main.ActivityStateObserver2
import me.relex.circleindicator.CircleIndicator3
import app.onboarding.ActionClickListener
import app.onboarding.ClearActivityFieldAction
import app.onboarding.ClientsRegisterResultHandler
import app.onboarding.ClientsResponseHandler
import app.onboarding.HttpTransportBackend
import app.onboarding.LocationSettingsAction
import app.onboarding.LocationSettingsResultCallback
import app.onboarding.MemberDataResultHandler
import app.onboarding.SsoClientsResultHandler
import app.onboarding.MultiClickListener
import app.onboarding.NavigationClickListener
import app.onboarding.NoOpClickListener
import app.onboarding.OnboardingDispatchAction
import app.onboarding.OnboardingPagerAdapter
import app.onboarding.OnboardingViewModel
import app.onboarding.OnboardingViewModelFactory
import app.onboarding.QrCodeTokenHandler
import app.onboarding.QrLoginResultHandler
import app.onboarding.ResponseHandler
import app.onboarding.ScreenActionClickListener
import app.onboarding.ScreenBackClickListener
import app.onboarding.ScreenNavigationClickListener
import app.onboarding.StartQrScanAction
import app.onboarding.LocationResultHandler
import app.rental.DialogDismissHandler
import app.files.UserSessionPrefs
import app.files.DynamicLinksPrefs
import security.RootChecker
import session.prefs.SessionPrefs

/**
 * Implements OnCompleteListener<Location> so the activity itself receives the result of the fused
 * provider's last-location task in onComplete.
 */
class OnboardingActivity: AppCompatActivity(), OnCompleteListener<Location> {

    /**
     * Filled in by hand in onCreate from views found by id; showLoading and hideLoading need it
     * set.
     */
    lateinit var binding: OnboardingBinding
    /**
     * Assigned in onCreate after requestLastLocation has been called; onLocationReceived and
     * handleQrCode call it on every fix.
     */
    lateinit var onboardingVm: OnboardingViewModel
    lateinit var loginVm: LoginViewModel
    /**
     * When true, the next fix loads the nearby client list instead of handling pendingQrCode;
     * onLocationReceived sets it back to false after every fix.
     */
    var loadOnLocation = false
    /**
     * A scanned code waiting for a location fix; handleQrCode clears it on the token, anonymous,
     * invalid and successful-register paths, but keeps it when registration fails or no client id
     * is found.
     */
    var pendingQrCode: String? = null
    /**
     * Set together with deepLinkClientPrefix only when a deep-link QR code arrives before any fix;
     * when both are non-null, a fix goes to the QR token request ahead of everything else.
     */
    var deepLinkQrCode: String? = null
    var deepLinkClientPrefix: String? = null
    /**
     * Latest fix from any source; loadClientList and the deep-link path in onCreate use it
     * directly when present, so no new update is needed.
     */
    var currentLocation: Location? = null
    /**
     * Set only by requestLastLocation, and only when location permission is held; callers test
     * isInitialized before using it.
     */
    lateinit var providerClient: FusedLocationProviderClient
    /**
     * Lazy because resources can only be read once the activity has a context, not while its
     * fields are first built.
     */
    val locationRequestCode by lazy { resources.getInteger(R.integer.locationRequestCode) }
    val cameraRequestCode by lazy { resources.getInteger(R.integer.cameraRequestCode) }
    val locationPermission by lazy { Manifest.permission.ACCESS_FINE_LOCATION }
    val cameraPermission by lazy { Manifest.permission.CAMERA }
    /**
     * Last known grant result per permission, in insertion order; merged across callbacks so the
     * locationRequestCode branch can weigh both camera and location even when only one was in the
     * latest request.
     */
    val permissionResults = linkedMapOf<String, Int>()
    /**
     * Starts true; the fused callback turns it false only when location is unavailable and no fix
     * has been stored yet.
     */
    var locationReady = true

    /** Token of a library QR code read through the public API, waiting for a location fix. */
    var qrCodeToken: String? = null

    /** Prompt dialog on screen, if any; cleared when the user answers it. */
    var activePrompt: Any? = null

    /** The prompt on screen under the name the shared actions use; the same field as activePrompt. */
    var pendingAction: Any?
        get() = activePrompt
        set(value) {
            activePrompt = value
        }

    /**
     * Registered as a field initializer, which the Activity Result API requires before the
     * activity is started; HttpTransportBackend receives the result.
     */
    val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        HttpTransportBackend(this)
    )

    /** The user answered the prompt on screen, so it is no longer kept. */
    fun onPromptConfirmed() {
        activePrompt = null
    }

    /** The user allowed location and location is on: the nearby client list loads on the next fix. */
    fun onPromptCancelled() {
        loadOnLocation = true
        loadClientList()
    }

    /**
     * Used for framework GPS updates when Play Services is missing; only the single-location
     * onLocationChanged acts, and the other overrides are empty so their defaults do nothing.
     */
    val locationListener = object : LocationListener {
        override fun onFlushComplete(i: Int) { }

        override fun onLocationChanged(p0: List<Location>) { }

        override fun onProviderDisabled(p0: String) { }

        override fun onProviderEnabled(p0: String) { }

        override fun onStatusChanged(p0: String?, p1: Int, p2: Bundle?) { }

        override fun onLocationChanged(p0: Location) {
            onLocationReceived(p0)
        }
    }

    /**
     * Receives fused updates started by startFusedLocationUpdates.
     */
    val locationCallback = object : LocationCallback() {

        override fun onLocationAvailability(p0: LocationAvailability) {
            super.onLocationAvailability(p0)
            // Unavailable location still counts as ready when an earlier fix exists, because that
            // fix can still be used.
            locationReady = p0.isLocationAvailable || currentLocation != null
        }

        override fun onLocationResult(p0: LocationResult) {
            super.onLocationResult(p0)
            locationReady = true
            // lastLocation can be null for an empty result, and in that case nothing is forwarded.
            val location = p0.lastLocation
            if (location != null) onLocationReceived(location)
        }
    }

    /**
     * Result of the system location-settings screen, handled by LocationSettingsResultCallback.
     */
    val locationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LocationSettingsResultCallback(this)
    )

    /**
     * Result of QrScanActivity, handled by QrLoginResultHandler.
     */
    val qrScanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        QrLoginResultHandler(this)
    )

    /**
     * Starts location work alongside the scan so that a fix is likely to be ready when the code
     * comes back. Without providerClient it only asks for the last location, which also creates
     * the client for later calls. Without Play Services it falls back to framework GPS updates.
     */
    fun startQrScan() {
        if (isPlayServicesAvailable()) {
            if (::providerClient.isInitialized) startFusedLocationUpdates(providerClient, locationCallback)
            else requestLastLocation()
        } else requestGpsUpdates(locationListener)

        val qrScanActivity = Intent(applicationContext, QrScanActivity::class.java)
        qrScanLauncher.launch(qrScanActivity, null)
    }

    /**
     * Does nothing while location is off. With a stored fix it loads at once; otherwise it starts
     * updates, and the list then loads in onLocationReceived only if loadOnLocation is true, as
     * onPromptCancelled sets it.
     */
    fun loadClientList() {
        if (isLocationEnabled()) {
            val location = currentLocation
            if (location != null) {
                onboardingVm.getClientList(location.latitude, location.longitude)
                return
            }
            startLocationUpdates()
        }
    }

    /**
     * Order of precedence: a deep-link QR code, then a pending client-list load, then a pending
     * scanned code. For example, with both deep-link fields set and pendingQrCode also set, only
     * getQRCodeToken runs and the scanned code waits for a later fix.
     */
    fun onLocationReceived(location: Location) {
        currentLocation = location
        val deepLinkQrCode = deepLinkQrCode
        val deepLinkClientPrefix = deepLinkClientPrefix
        if (deepLinkQrCode != null && deepLinkClientPrefix != null) {
            onboardingVm.getQRCodeToken(deepLinkQrCode, deepLinkClientPrefix)
        } else {
            if (loadOnLocation) {
                onboardingVm.getClientList(location.latitude, location.longitude)
            } else pendingQrCode?.let { handleQrCode(it, location) }
            loadOnLocation = false
        }
        loadOnLocation = false
    }

    /**
     * Records the location grant in permissionResults. A denied permission is requested under
     * cameraRequestCode, and the cameraRequestCode branch of onRequestPermissionsResult takes the
     * answer when location is the first permission. When permission is already held, updates start
     * only after location services are confirmed on.
     */
    fun checkLocationPermission() {
        val permissionNotGranted: String?
        val result: Int
        if (!hasLocationPermission()) {
            permissionNotGranted = locationPermission
            result = PackageManager.PERMISSION_DENIED
        } else {
            result = PackageManager.PERMISSION_GRANTED
            permissionNotGranted = null
        }
        permissionResults[locationPermission] = result
        if (!permissionNotGranted.isNullOrEmpty()) {
            // Wrapped in a lambda so the rationale dialog can run the same request once the user
            // has read it.
            val requestLocationPermission = { requestPermissions(listOf(permissionNotGranted), cameraRequestCode) }
            // Android reports true here after an earlier denial without "don't ask again"; the
            // rationale then comes first.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, locationPermission))
                LocationDialogs.showLocationRationaleDialog(this, requestLocationPermission) else requestLocationPermission()
            return
        }
        requireLocationEnabled {
            startLocationUpdates()
        }
    }

    /**
     * Shows the loading overlay first, and handleQrCode hides it again on an invalid code.
     * requestLastLocation runs first when providerClient is unset because the fused path below
     * needs it.
     */
    fun startLocationUpdates() {
        showLoading()
        if (!::providerClient.isInitialized) requestLastLocation()
        if (!isPlayServicesAvailable()) requestGpsUpdates(locationListener) else {
            startFusedLocationUpdates(providerClient, locationCallback)
        }
    }

    /**
     * Without permission nothing happens and providerClient stays unset. The listener is bound to
     * the activity, so Play Services drops it when the activity stops, and a fix arrives through
     * onComplete.
     */
    fun requestLastLocation() {
        if (hasLocationPermission()) {
            val providerClient = LocationServices.getFusedLocationProviderClient(this@OnboardingActivity)
            this.providerClient = providerClient
            providerClient.lastLocation.addOnCompleteListener(this@OnboardingActivity, this@OnboardingActivity)
        }
    }

    /**
     * Skipped while the activity is finishing or destroyed, because a dialog cannot be shown on a
     * window that is going away. Only the dismiss button closes it, since cancel is turned off.
     */
    fun showCheckInDialog() {
        if (!this@OnboardingActivity.isFinishing && !isDestroyed) {
            val checkInDialog = Dialog(this@OnboardingActivity)
            checkInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            checkInDialog.setContentView(R.layout.dialog_check_in)
            checkInDialog.setCancelable(false)
            checkInDialog.findViewById<TextView>(R.id.dismiss_button).setOnClickListener {
                checkInDialog.dismiss()
            }
            checkInDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A transparent window background lets the layout's own shape show; the width spans
            // the screen and the height wraps the content.
            checkInDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            checkInDialog.show()
        }
    }

    /**
     * The overlay has a click listener set in onCreate, which makes it clickable, so taps behind
     * it are taken while it is visible.
     */
    fun showLoading() {

        binding.layout.isVisible = true
        binding.bar.isVisible = true
    }

    /**
     * A failed task or a null result (no cached location on the device) produces no fix here;
     * fresh updates must supply one.
     */
    override fun onComplete(p0: Task<Location>) {

        // Only a successful task is read, because reading the result of a failed task throws.
        if (p0.isSuccessful) {
            p0.result?.let { onLocationReceived(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        val view = layoutInflater.inflate(R.layout.activity_onboarding, null, false)
        val button = view.findViewById<Button>(R.id.buttonSkip)
        val button1 = view.findViewById<Button>(R.id.buttonNext)
        val button2 = view.findViewById<Button>(R.id.buttonSwitchLogin)
        val textView = view.findViewById<TextView>(R.id.textViewSwitchLogin)
        val button3 = view.findViewById<Button>(R.id.buttonSwitchRegister)
        val button4 = view.findViewById<Button>(R.id.buttonLogin)
        val layout = view.findViewById<FrameLayout>(R.id.layout)
        val indicator = view.findViewById<CircleIndicator3>(R.id.indicator3)
        val linearLayout = view.findViewById<LinearLayout>(R.id.linearLayout)
        val linearLayout1 = view.findViewById<LinearLayout>(R.id.linearLayout4)
        val linearLayout2 = view.findViewById<LinearLayout>(R.id.linearLayout5)
        val pager = view.findViewById<ViewPager2>(R.id.pager)
        val bar = view.findViewById<ProgressBar>(R.id.bar)
        // Reports the first missing view in this order; the same kind of check generated view
        // bindings make, with a NullPointerException that names the resource.
        val missingId: Int? = when {
            button == null -> R.id.buttonSkip
            button1 == null -> R.id.buttonNext
            button2 == null -> R.id.buttonSwitchLogin
            textView == null -> R.id.textViewSwitchLogin
            button3 == null -> R.id.buttonSwitchRegister
            button4 == null -> R.id.buttonLogin
            layout == null -> R.id.layout
            indicator == null -> R.id.indicator3
            pager == null -> R.id.pager
            bar == null -> R.id.bar
            else -> null
        }
        if (missingId != null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        }
        binding = OnboardingBinding(view, button, button1, button2, button3, button4, layout, indicator, pager, bar)
        setContentView(view)

        val rootChecker = RootChecker(this)

        val model = Build.MODEL
        val validRootTestDevices = listOf("YF_020E", "3576V")
        // The root warning is skipped on the listed test devices
        if (validRootTestDevices.none { model.contains(it) }) {
            // On a rooted device the warning dialog's callback finishes the activity.
            val isUserTestRootCheck = rootChecker.isRooted()
            if (isUserTestRootCheck) showRootWarningDialog(this) {
                finish()
            }
        }

        // Asked for early so that a cached fix may already be in currentLocation before the user
        // scans or opens a deep link.
        requestLastLocation()

        val onboardingFactory = OnboardingViewModelFactory()
        val onboardingViewModel = ViewModelProvider(this, onboardingFactory)[OnboardingViewModel::class.java]
        val stateObserver2 = ActivityStateObserver2(1, this)
        // Each LiveData is routed to a handler object built with this activity; the handlers call
        // back into the activity's public members.
        onboardingViewModel.loading.observe(this) { state -> stateObserver2(state) }
        val memberDataResultHandler = MemberDataResultHandler(this)
        // The same handler instance also takes loginVm.memberRegisterResult below, so member data
        // from either ViewModel is handled the same way.
        onboardingViewModel.memberData.observe(this) { response -> memberDataResultHandler(response) }
        val locationResultHandler = LocationResultHandler(this, onboardingViewModel)
        onboardingViewModel.clientListState.observe(this) { f -> locationResultHandler(f) }
        val responseHandler = ResponseHandler(this, 0)
        onboardingViewModel.nonPublicClientsResult.observe(this) { response ->
            responseHandler(response)
        }
        val clientsResponseHandler = ClientsResponseHandler(this)
        // The SSO list asked for by the SSO button (getSsoClients(true) answers in registerResult).
        onboardingViewModel.registerResult.observe(this) { response ->
            clientsResponseHandler(response)
        }
        val qrCodeTokenHandler = QrCodeTokenHandler(this)
        onboardingViewModel.qrCodeToken.observe(this) {response ->
            qrCodeTokenHandler(response)
        }
        this.onboardingVm = onboardingViewModel
        // Started only after every observer is attached, so each response reaches its handler.
        onboardingViewModel.getOnboardingList()
        onboardingViewModel.getTermsOfUse()
        // false asks for the list without opening it; the SSO button's request with true answers
        // in registerResult.
        onboardingViewModel.getSsoClients(false)

        val loginFactory = LoginViewModelFactory()
        val loginViewModel = ViewModelProvider(this, loginFactory)[LoginViewModel::class.java]
        val clientsRegisterResultHandler = ClientsRegisterResultHandler(this, 0)
        // The login ViewModel's loading state goes to ClientsRegisterResultHandler.
        loginViewModel.isLoading.observe(this) {
            clientsRegisterResultHandler(it)
        }
        val ssoClientsResultHandler = SsoClientsResultHandler(this)
        loginViewModel.clientsRegisterRetryResult.observe(this) {
            ssoClientsResultHandler(it)
        }
        // The SSO sign-in from a stored token or a link: saved member data opens the main screen.
        loginViewModel.memberRegisterResult.observe(this) { response -> memberDataResultHandler(response) }
        this.loginVm = loginViewModel

        val adapter = OnboardingPagerAdapter(supportFragmentManager, lifecycle)
        // The indicator has to be attached after the adapter is set, since it reads the pager's
        // page count.
        binding.pager.adapter = adapter
        binding.indicator.setViewPager(binding.pager)

        binding.layout.setOnClickListener(NoOpClickListener())
        binding.button3.setOnClickListener(MultiClickListener(this, 0))
        binding.button2.setOnClickListener(NavigationClickListener(this, 0))
        binding.button4.setOnClickListener(ActionClickListener(this, 0))
        binding.button1.setOnClickListener(ScreenActionClickListener(this, 0))
        binding.button.setOnClickListener(ScreenNavigationClickListener(this, 0))
        // Found through the activity, which works because setContentView has already installed the
        // inflated view.
        findViewById<TextView>(R.id.textViewSwitchLogin)?.setOnClickListener(ScreenBackClickListener(this, 0))

        // A stored SSO short token logs in straight away; the prefix may be null.
        // The token is a one-time sign-in: it is removed as it is read, so a later sign-out stays signed out.
        if (!DynamicLinksPrefs.prefs.getString("pref_sso_short_token", null).isNullOrEmpty()) {
            val prefSsoShortToken = DynamicLinksPrefs.prefs.getString("pref_sso_short_token", null)
            if (prefSsoShortToken != null) {
                val prefSsoPrefix = DynamicLinksPrefs.prefs.getString("pref_sso_prefix", null)
                // The edit is applied before the login call starts.
                DynamicLinksPrefs.prefs.edit().remove("pref_sso_short_token").remove("pref_sso_prefix").apply()
                loginVm.loginWithSsoToken(prefSsoShortToken, prefSsoPrefix)
            }
        }

        // All deep-link extras are read in one try block, so any exception, including one raised
        // by checkLocationPermission, is printed and onCreate goes on. The client prefix in result
        // serves both the QR token request and SSO sign-in.
        intent?.extras?.let {

            try {
                val result = it.getString("deep-link-client-prefix")
                it.getString("deep-link-qrcode")?.let { qrCode ->
                    if (currentLocation == null) {
                        deepLinkClientPrefix = result
                        deepLinkQrCode = qrCode
                        checkLocationPermission()
                    } else onboardingVm.getQRCodeToken(qrCode, result)
                }
                val isCheckIn = it.getBoolean("deep-link-is-check-in", false)
                val isSsoLogin = it.getBoolean("deep-link-is-sso-login", false)
                // A check-in link and an SSO link can both be set, and then each one is handled.
                if (isCheckIn) showCheckInDialog()
                if (isSsoLogin) it.getString("deep-link-jwt-token")?.let { token ->
                    loginVm.loginWithSsoToken(token, result)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        onboardingVm.fetchPrivacyPolicy()
        applyThemeTint(binding.button)
    }

    /**
     * An empty grantResults means the request was interrupted, and both branches then do nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        when (requestCode) {
            // Every returned result is merged into permissionResults before any decision is made.
            // Camera denial is checked before location denial. For example, camera granted and
            // location denied shows the location-denied dialog, and both granted refreshes the
            // last location, then starts the scan once location is on.
            locationRequestCode -> if (grantResults.isNotEmpty()) {
                permissions.forEachIndexed { index, permission ->
                    permissionResults[permission] = grantResults[index]
                }
                // A permission with no recorded result reads as null, which is not DENIED, so it
                // does not block the scan.
                val isCameraDenied = permissionResults[cameraPermission] == PackageManager.PERMISSION_DENIED
                if (isCameraDenied) {
                    try {
                        val errorTitle = getString(R.string.dialog_title_camera_permission_denied)
                        val errorMessage = getString(R.string.dialog_description_camera_permission_denied)
                        DialogUtils.showPositiveDialog(this, errorTitle, errorMessage, true, DialogDismissHandler())
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                } else if (permissionResults[locationPermission] == PackageManager.PERMISSION_DENIED) {
                    LocationDialogs.showLocationPermissionDeniedDialog(this)
                } else {
                    requestLastLocation()
                    requireLocationEnabled(StartQrScanAction(this))
                }
            }
            // Reached from checkLocationPermission, which puts location first; only that case is
            // handled.
            cameraRequestCode -> if (grantResults.isNotEmpty()) {
                when {
                    permissions[0] == locationPermission -> when {
                        grantResults[0] == PackageManager.PERMISSION_GRANTED ->
                            requireLocationEnabled(OnboardingDispatchAction(this))
                        else -> LocationDialogs.showLocationPermissionDeniedDialog(this)
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        showAlertDialog {
            val memberId = UserSessionPrefs.userImage
            if (memberId != null)
                throw RuntimeException("Deny running on Emulators -> member id: ".plus(memberId))
        }
    }

    /**
     * With location off, onGranted is not called here; the settings action dialog is shown
     * instead.
     */
    fun requireLocationEnabled(onGranted: () -> Unit) {

        when {
            isLocationEnabled() -> onGranted()
            else -> showActionDialog(this, LocationSettingsAction(this), null)
        }
    }

    /**
     * Only the emptiness of permissions is checked. The two rationale flags pick the dialog. Both
     * true gives the combined camera-and-location dialog. Camera false gives the location
     * rationale when lc is true; with both false, onGranted runs at once. Camera true and location
     * false gives the camera-only dialog.
     */
    fun requestCameraPermission(permissions: List<String>, onGranted: () -> Unit) {

        if (permissions.isNotEmpty()) {
            val lp = ActivityCompat.shouldShowRequestPermissionRationale(this, cameraPermission)
            val lc = ActivityCompat.shouldShowRequestPermissionRationale(this, locationPermission)
            when {
                lp && lc -> try {
                    DialogUtils.showTwoButtonDialog(
                        this,
                        getString(R.string.dialog_rationale_title_camera_location),
                        getString(R.string.dialog_rationale_description_camera_location),
                        getString(R.string.dialog_ok),
                        getString(R.string.dialog_cancel),
                        ClearActivityFieldAction(onGranted),
                        null
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                !lp -> if (lc) LocationDialogs.showLocationRationaleDialog(this, onGranted) else onGranted()
                else -> try {
                    DialogUtils.showTwoButtonDialog(
                        this,
                        getString(R.string.dialog_rationale_title_camera),
                        getString(R.string.dialog_rationale_description_camera),
                        getString(R.string.dialog_ok),
                        getString(R.string.dialog_cancel),
                        OnboardingDispatchAction(onGranted),
                        null
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * First tries to read a segment of the code as Base64 JSON in the shape of LoginQRCodeModel; a
     * decode or parse failure yields null and the code is treated as a link instead. A decoded
     * model leads either to anonymous login or to client registration, which needs a client id in
     * the user payload.
     */
    fun handleQrCode(qrCode: String, location: Location) {

        try {
            val uri = Uri.parse(qrCode)
            val model = try {
                Gson().fromJson(qrCode.extractSegment().decodeBase64(), LoginQRCodeModel::class.java)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (model == null) {
                // Only a library's QR link (qrcode/<code> on a library's link host) asks for a token.
                if (uri.resolveName(resources) != null && uri.pathSegments.size > 1 && uri.pathSegments[0] == "qrcode") {
                    val authorizationHeader = SessionPrefs.getAuthorizationHeader()
                    // With an authorization header already stored, the link is not used and the
                    // code falls through to the invalid-code toast.
                    if (authorizationHeader.isEmpty()) {
                        val path = uri.resolveName(resources)
                        val qr = try {
                            if (uri.pathSegments[0] == "qrcode") uri.pathSegments[1] else null
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                        pendingQrCode = null
                        onboardingVm.getQRCodeToken(qr, path)
                        return
                    }
                }
                // Hides the overlay that startLocationUpdates showed before the fix arrived.
                hideLoading()
                pendingQrCode = null
                showToast("ข้อมูล QR Code ไม่ถูกต้อง")
            } else if (model.getAnonymousLogin() == true) {
                pendingQrCode = null
                onboardingVm.anonymousLogin(qrCode, location)
            } else {
                val userPayload = qrCode.parseUserPayload()
                if (userPayload != null && userPayload.clientId != null) {
                    val latitude = location.latitude
                    val longitude = location.longitude
                    // The callback runs later. Only on success is pendingQrCode cleared and the
                    // register screen opened with the client list, the coordinates and the raw
                    // code, so a failed attempt keeps the code for the next fix.
                    onboardingVm.registerClientWithQrCode(latitude, longitude, qrCode) { isSuccess, clients ->
                        if (isSuccess) {
                            val clientRegisterActivity = Intent(this, PublicRegisterActivity::class.java)
                            clientRegisterActivity.putParcelableArrayListExtra("public-client-list", ArrayList(clients))
                            clientRegisterActivity.putExtra("public-register-longitude", location.longitude)
                            clientRegisterActivity.putExtra("public-register-latitude", location.latitude)
                            clientRegisterActivity.putExtra("qr-code-data", qrCode)
                            startActivity(clientRegisterActivity)
                            pendingQrCode = null
                        }
                    }
                } else showToast("-> client id not found")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A null or empty list shows a toast; otherwise the list is copied into an ArrayList for
     * Navigator.openSingleSignOn.
     */
    fun openSingleSignOnClients(clients: List<ClientsRegisterResponseModel.ClientRegister>?) {

        val ssoClientList = clients?.toMutableList()
        if (ssoClientList.isNullOrEmpty()) showToast(getString(R.string.message_member_list_empty))
        else Navigator.openSingleSignOn(this, ArrayList(ssoClientList))
    }

    /**
     * Reverses showLoading.
     */
    fun hideLoading() {

        binding.layout.isVisible = false
        binding.bar.isVisible = false
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
