/*
 * The app's main screen: it builds its view binding and bottom navigation, creates each view
 * model, and routes callbacks from fragments and sheets into view-model calls or Navigator
 * screens. Observer objects attached in onCreate handle the view models' LiveData, while this
 * class keeps the state shared across calls: the content to reopen (contentId, contentType,
 * licenseType), a QR check-in waiting for a location fix, and the library sheet with its cached
 * client list. Location fixes from the fused provider or LocationManager all end in
 * updateLocation. The lateinit view models are assigned in onCreate, before it handles the
 * notification, deep-link and backup extras of the start intent, so those handlers can rely on
 * them.
 */
package com.telvatix.elibrary.android.features.main

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.banner2.BannerViewModel
import app.banner2.BannerViewModelFactory
import banner.LoadBannerContentTask
import base.ActivityBase
import base.showConfirmDialog
import app.dialog2.DialogUtils
import branch.BranchCheckInFragment
import branch.BranchViewModel
import branch.BranchViewModelFactory
import clientregister.LoadRegisterTask
import clientregister.RegisterClientTask
import app.listeners2.RegisterViewModel
import app.listeners2.RegisterViewModelFactory
import clients.ClientListSheet
import app.clientlist.ClientListViewModel
import app.clientlist.ClientListViewModelFactory
import clients.SelectClientTask
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.messaging.FirebaseMessaging
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.custom.BottomNavViewDayNight
import com.telvatix.elibrary.android.features.bib.BibLibraryFragment
import com.telvatix.elibrary.android.features.library.category.CategoryListener
import com.telvatix.elibrary.android.features.library.client.category.ClientCategoryListener
import com.telvatix.elibrary.android.features.library.client.overview.ClientOverviewFragment
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import com.telvatix.elibrary.android.features.register.RegisterClientSheet
import com.telvatix.elibrary.android.features.search.SearchViewModel
import com.telvatix.elibrary.android.features.search.SearchViewModelFactory
import com.telvatix.elibrary.android.features.sponsor.SponsorType
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import app.dialog2.TextConfirmDialog
import databinding.MainActivityBinding
import app.bookdetails.AddLicenseJob
import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import app.bookdetails.DetailsViewModelFactory
import app.bookdetails.BookDeweyContentsAction
import app.bookdetails.BookingJob
import app.bookdetails.CancelBookingTask
import app.bookdetails.ContentLicenseViewModel
import app.bookdetails.ViewModelFactory
import fragmentstate.isFragmentActive
import app.home2.HomeFragment
import app.home2.HomeViewModel
import app.home2.HomeViewModelFactory
import app.home2.ProgressListener
import app.home2.TotalStatisticTimeCoroutine
import app.home2.UpdateProgressAction
import app.information.DeleteAccountCoroutine
import app.information.InformationViewModel
import app.information.InformationViewModelFactory
import app.information.DeleteClientCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import app.reading3.ReadingStatsSheet
import app.library.viewmodel.LibraryTabsFragment
import app.library.viewmodel.LibraryViewModel
import app.library.viewmodel.LibraryViewModelFactory
import app.library.viewmodel.ListAllSetsJob
import app.library.viewmodel.ListBooksCoroutine
import app.library.viewmodel.ListBooksFreeCoroutine
import app.library.viewmodel.RentableContentsLoader
import app.library.viewmodel.SetContentsLoader
import librarycallbacks.SetContentsCallback
import app.login.LoginViewModel
import app.login.LoginViewModelFactory
import login.SsoLoginTask
import maincallbacks.LoginLoadingCallback
import maincallbacks.MainLoadingCallback
import maincallbacks.MemberStatusCallback
import mainscreen.NetworkStateObserver
import maincallbacks.RegisteredClientsCallback
import maincallbacks.SessionExpiredCallback
import mainscreen.AllFreeContentsObserver
import mainscreen.AllRentContentsObserver
import mainscreen.BackClickListener
import mainscreen.BannerContentObserver
import mainscreen.BibContentsObserver
import mainscreen.BibResultObserver
import mainscreen.BookDetailsLoadingObserver
import app.main.BottomSheetShowListener
import mainscreen.BranchCheckInObserver
import mainscreen.BranchListObserver
import mainscreen.BranchLoadingObserver
import mainscreen.CheckInObserver
import mainscreen.ClientListLoadingObserver
import mainscreen.ClientSelectObserver
import mainscreen.ClientTokenObserver
import mainscreen.ClientsLocationAction
import mainscreen.ClientsRegisterObserver
import mainscreen.ConfirmAction
import mainscreen.ContentErrorObserver
import mainscreen.ContentLoadingObserver
import mainscreen.DashboardSectionsObserver
import mainscreen.DefaultResultCallback
import mainscreen.DismissClickListener
import mainscreen.EquipmentCategoryObserver
import mainscreen.EquipmentContentsObserver
import mainscreen.EquipmentResultObserver
import mainscreen.FreeCategoryLoadedAction
import mainscreen.HomeContentObserver
import mainscreen.HomeErrorObserver
import mainscreen.InformationConfirmObserver
import mainscreen.InformationErrorObserver
import mainscreen.InformationLoadingObserver
import mainscreen.LibraryErrorObserver
import mainscreen.LibraryLoadingObserver
import mainscreen.LocationRationaleAction
import mainscreen.LocationSettingsResultCallback
import mainscreen.LoginConfirmAction
import mainscreen.LoginForCheckInAction
import mainscreen.LoginResultCallback
import mainscreen.LoginResultObserver
import app.main.MainBackPressHandler
import app.main.MainActivityAction
import app.main.FilterResultAction
import app.main.LicenseActionHandler
import app.main.AddLicenseResultHandler
import app.main.MemberResponseHandler
import mainscreen.MainErrorObserver
import app.main.NetworkStateCallback
import app.main.MainViewModel
import app.main.MainViewModelFactory
import mainscreen.NavItemSelectedListener
import mainscreen.NoticeListObserver
import mainscreen.NoticeLoadingObserver
import mainscreen.PermissionSettingsResultCallback
import mainscreen.ProcessingSheetTask
import mainscreen.QrCodeObserver
import mainscreen.ReadingPolicyClickListener
import mainscreen.RefreshTokenObserver
import mainscreen.RegisterClientsObserver
import app.main.getRegisteredClients
import mainscreen.RentCategoryLoadedAction
import mainscreen.RentableContentsObserver
import mainscreen.RequestClientsLocationAction
import mainscreen.SearchLoadingObserver
import app.main.selectedClientTokenCoroutine
import mainscreen.SsoDialogClickListener
import mainscreen.StartupTask
import mainscreen.StatisticCallback
import mainscreen.SubscriptionContentsObserver
import mainscreen.SwitchClientObserver
import mainscreen.SwitchClientPrefixAction
import mainscreen.UserProfileObserver
import mainscreen.WaitingListClickListener
import messaging.TokenCompleteListener
import app.content.MediaType
import app.content.AvailabilityType
import navigation.DialogAction
import navigation.RefreshConfigTask
import app.activity.Navigator
import navigation.showAddLicenseDialog
import navigation.showCancelBookingDialog
import navigation.showEnableLocationDialog
import app.activity.showRootWarningDialog
import navigation.showTextConfirmDialog
import app.network.NetworkState
import notice.LoadNoticeTask
import notice.NoticeSheet
import notice.NoticeViewModel
import notice.NoticeViewModelFactory
import app.rental.LocationDialogs
import prefs.AppPrefs
import app.files.InAppReviewPrefs
import app.files.UserSessionPrefs
import app.files.DynamicLinksPrefs
import registercallbacks.RegisterResultCallback
import app.category.CategoryItem
import app.content.ContentSection
import security.RootChecker
import settings.SettingsFragment
import session.prefs.SessionPrefs
import sheetcallbacks.BranchErrorCallback
import sheetcallbacks.SponsorMessageCallback
import sponsor.SponsorDetailsTask
import app.sponsor.SponsorDetailsSheet
import app.sponsor.SponsorViewModel
import app.sponsor.SponsorViewModelFactory
import app.ui.capitalizeFirst
import utils.checkAppReview
import app.ui.parseUserPayload
import app.ui.parseHexColor
import app.ui.getParcelableArrayListCompat
import app.ui.hasLocationPermission
import app.ui.hideKeyboard
import app.ui.isLocationEnabled
import app.ui.isNetworkConnected
import app.ui.isPlayServicesAvailable
import app.ui.requestPermissions
import app.ui.startFusedLocationUpdates
import app.ui.requestGpsUpdates
import app.ui.showToast
import app.ui.setStatusBarColor2
import java.util.Locale

/**
 * Implements the listener interfaces of the home, library, bibliography, check-in, register,
 * settings and client-list screens, so those fragments and sheets call back into this activity
 * rather than holding view models of their own.
 */
class MainActivity : ActivityBase(),
    CategoryListener,
    ClientCategoryListener,
    ClientOverviewFragment.BannerClickedIntentHandler, ProgressListener, OnCompleteListener<Location>,
    TextConfirmDialog.Listener,
    LibraryTabsFragment.ProfileSwitchListener,
    BibLibraryFragment.OnSwitchProfileListener,
    BranchCheckInFragment.Listener,
    RegisterClientSheet.Listener,
    SettingsFragment.SettingsListener,
    com.telvatix.elibrary.android.features.register.RegisterFragment.RegisterListener {

    /**
     * Assigned near the end of onCreate. The SSO deep-link branch, which runs after that
     * assignment, uses it to start SsoLoginTask.
     */
    lateinit var loginVm: LoginViewModel
    var noticeSheet: NoticeSheet? = null
    /**
     * The content a details page should open once the session is ready. Notification handling and
     * the backup extras in onCreate set these three fields, restartMain copies them into its
     * restart intent, and openContentDetails clears them.
     */
    var contentId: String? = null
    var contentType: String? = null
    var licenseType: String? = null
    /**
     * Created only when location permission is already held (initLocationProvider), so code that
     * uses it checks isInitialized first.
     */
    lateinit var providerClient: FusedLocationProviderClient
    /**
     * Registered in onCreate rather than as a field initialiser. Both registration points run
     * before the activity starts, as registerForActivityResult requires. The waiting-list screen
     * opens through it from the restart flag and from the notification dialog.
     */
    lateinit var waitingListLauncher: ActivityResultLauncher<Intent>
    /**
     * The latest fix, written only by updateLocation. It is null until the first fix arrives, and
     * a QR check-in waits while it is null.
     */
    var location: Location? = null
    /**
     * Set by onRequestLocation when the library sheet asks for nearby libraries. updateLocation
     * passes a fix to the sheet only while this is true, then clears it, so later fixes do not
     * move the sheet's list.
     */
    var locationRequested = false
    /**
     * The registered libraries from the start intent. openClientList shows these again instead of
     * fetching when they are present.
     */
    var registeredClients: ArrayList<ClientsRegisterResponseModel.ClientRegister>? = null
    /**
     * Kept by onConfirmTextRequested. onConfirmText reads the request id to decide between
     * removing one library membership and deleting the account.
     */
    var confirmText: String? = null
    var confirmRequestId: String? = null
    /**
     * A QR check-in from a deep link that arrived before any location fix. updateLocation
     * completes it only when both the code and the prefix are non-null.
     */
    var pendingQrCode: String? = null
    var pendingClientPrefix: String? = null
    /**
     * The processing sheet shown last, kept so that code outside showProcessingSheet can reach it.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * The equipment category tapped last, kept while its holds load through
     * bookDetailsVm.fetchBibHolds.
     */
    var equipmentCategory: CategoryItem? = null
    /**
     * The library sheet shown last. The isAdded check in both show methods keeps a second copy
     * from opening, and dismissClientSheets sets this to null when it closes the sheet.
     */
    var clientListSheet: ClientListSheet? = null
    var sponsorDialog: SponsorDetailsSheet? = null
    var registerClientUid: String? = null
    lateinit var binding: MainActivityBinding
    var registerEmail: String? = null
    var registerPhone: String? = null
    /**
     * The bibliography category tapped last, kept while its Dewey contents load.
     */
    var bibCategory: CategoryItem? = null
    /** The section list's title and segment (ListBibAllFetch, set by NValueSetter / OValueSetter), handed on when the printed or device list opens. */
    var notificationTitle: String? = null
    var setNotificationData: String? = null
    /** The reading statistics sheet while it is shown; a second result closes it. */
    var readingStatsSheet: ReadingStatsSheet? = null
    /** The notice about an unknown library, closed after a pause. */
    var unknownClientDialog: Dialog? = null
    lateinit var mainVm: MainViewModel
    /**
     * Set from the deep link's check-in flag. onRequestPermissionsResult reads it to tell a
     * check-in permission request apart from the library sheet's request, since both use the same
     * request code.
     */
    var checkInRequested = false
    lateinit var homeVm: HomeViewModel
    /**
     * The branch a deep-link check-in opens with, read again when permission is granted later.
     */
    var libraryBranchUid: String? = null
    /**
     * The client prefix of the last deep link, read in onCreate's SSO branch.
     */
    var ssoClientPrefix: String? = null
    lateinit var bannerVm: BannerViewModel
    lateinit var searchVm: SearchViewModel
    lateinit var sponsorVm: SponsorViewModel
    lateinit var libraryVm: LibraryViewModel
    lateinit var registerVm: RegisterViewModel
    lateinit var informationVm: InformationViewModel
    lateinit var contentDetailsVm: ContentLicenseViewModel
    lateinit var clientListViewModel: ClientListViewModel
    lateinit var bookDetailsVm: BookDetailsViewModel

    /**
     * Compared with the first entry of a permission result to confirm that the answer is for fine
     * location.
     */
    val locationPermission: String by lazy { Manifest.permission.ACCESS_FINE_LOCATION }
    /**
     * Used by both the check-in and the library-sheet permission requests; checkInRequested tells
     * their results apart.
     */
    val locationRequestCode = 1001

    // Showing the loading indicator is skipped while this menu item is selected
    var selectedMenuId = 2131362870
    var selectedCategoryUid = ""
    var selectedCategoryName = ""
    /**
     * Non-null only on API 24 and later, where onCreate registers it. onDestroy unregisters it
     * only when it is set.
     */
    private var networkStateCallback: NetworkStateCallback? = null

    /**
     * Receives GPS updates when Play services are missing. Only the single-location callback
     * forwards anything; the batch, provider and status callbacks are left empty. onDestroy
     * removes it.
     */
    val locationListener = object : LocationListener {
        override fun onFlushComplete(requestCode: Int) {}

        override fun onLocationChanged(locations: MutableList<Location>) {}

        override fun onProviderDisabled(provider: String) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        // Every platform fix goes through updateLocation, the same path that fused fixes take.
        override fun onLocationChanged(loc: Location) {
            updateLocation(loc)
        }
    }

    /**
     * Registered as a field initialiser, which runs during construction, before the STARTED state
     * that registerForActivityResult requires.
     */
    val loginResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginResultCallback(this))

    /**
     * Opens the system location settings from runWithLocationEnabled;
     * LocationSettingsResultCallback handles the return.
     */
    val locationSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LocationSettingsResultCallback(this, 0))

    val permissionSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PermissionSettingsResultCallback())

    /**
     * Receives fused location updates started by requestLocationForClients. onDestroy removes it
     * when the provider exists.
     */
    val locationCallback = object : LocationCallback() {
        override fun onLocationAvailability(p0: LocationAvailability) {
            super.onLocationAvailability(p0)
            if (!p0.isLocationAvailable) {
                val lastLocation = location
            }
        }

        // Only the newest fix of a batch is used; an empty result is ignored.
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            locationResult.lastLocation?.let { updateLocation(it) }
        }
    }

    /**
     * Every Navigator.openContentDetails call in this class uses this launcher, so each details
     * page returns here.
     */
    val contentDetailsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DefaultResultCallback(0))

    /** The member data stored before a library preview replaced it; the preview restores it. */
    var backupColorTheme: com.telvatix.elibrary.android.model.MemberDataModel? = null

    /** The library preview restores the stored member data itself, so its result needs nothing. */
    val previewClientLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DefaultResultCallback(0))

    /**
     * Without permission the provider stays uninitialised. With permission, the cached last
     * location is requested; this activity is both the activity the listener is bound to and the
     * OnCompleteListener, so onComplete receives the result and the Tasks API removes the listener
     * when the activity stops.
     */
    fun initLocationProvider() {
        if (hasLocationPermission()) {
            providerClient = LocationServices.getFusedLocationProviderClient(this)
            // A null or failed result is ignored in onComplete, so on a device with no cached fix
            // this step changes nothing.
            providerClient.lastLocation.addOnCompleteListener(this, this)
        }
    }

    /**
     * Gets a fix for the library sheet. A cached fix goes to the sheet at once. Otherwise updates
     * start and their first fix reaches the sheet through updateLocation, because
     * onRequestLocation has set locationRequested. Nothing happens while location services are
     * off.
     */
    fun requestLocationForClients() {
        // runWithLocationEnabled normally checks this first; the repeated check keeps a direct
        // call from starting updates while location is off.
        if (isLocationEnabled()) {
            val currentLocation = location
            if (currentLocation != null) {
                clientListSheet?.updateLocation(currentLocation.latitude, currentLocation.longitude)
                locationRequested = false
                return
            }
            showLoading()
            // Permission may have been granted after onCreate, so the provider is created the
            // first time it is needed here.
            if (!::providerClient.isInitialized) {
                initLocationProvider()
            }
            // Without Play services the platform GPS provider is used through locationListener,
            // and the fused path below is skipped.
            if (!isPlayServicesAvailable()) {
                requestGpsUpdates(locationListener)
                return
            }
            startFusedLocationUpdates(providerClient, locationCallback)
        }
    }

    /**
     * Shows a sheet that cannot be cancelled, closed by touching outside or dragged, so the user
     * waits for ProcessingSheetTask. The task runs in lifecycleScope and is cancelled if the
     * activity is destroyed.
     */
    fun showProcessingSheet() {
        hideLoading()
        val sheet = BottomSheetDialog(this)
        bottomSheetDialog = sheet
        val view = layoutInflater.inflate(2131558536, null)
        val textView = view.findViewById<TextView>(2131363489)
        // The secondary brand colour is applied only when parseHexColor returns a value; otherwise
        // the text keeps the layout's colour.
        SessionPrefs.getPreference("pref_color_secondary").parseHexColor()?.let { textView.setTextColor(it) }
        sheet.setContentView(view)
        sheet.setOnShowListener(BottomSheetShowListener(sheet))
        // Together with the two calls below, this leaves no way for the user to close the sheet;
        // only code that holds bottomSheetDialog can dismiss it.
        sheet.setCancelable(false)
        sheet.setCanceledOnTouchOutside(false)
        sheet.behavior.isDraggable = false
        sheet.show()
        lifecycleScope.launch(block = ProcessingSheetTask(this, null))
    }

    /**
     * Stores the fix, then gives it to at most one consumer. A waiting QR check-in comes first:
     * both pending fields are cleared before checkInWithQrCode, so a second fix cannot check in
     * twice, and the method returns before the library sheet sees the fix. Otherwise the sheet
     * gets the coordinates only if it asked for them.
     */
    fun updateLocation(loc: Location) {
        location = loc
        val qrCode = pendingQrCode
        // For example, a deep link opened before any fix sets pendingQrCode and
        // pendingClientPrefix; the cached location from onComplete then arrives here and checks in
        // with that fix.
        if (qrCode != null) {
            val clientPrefix = pendingClientPrefix
            if (clientPrefix != null) {
                pendingQrCode = null
                pendingClientPrefix = null
                mainVm.checkInWithQrCode(qrCode, clientPrefix, loc)
                return
            }
        }
        // locationRequested is cleared after every fix that reaches this point, whether or not the
        // sheet used it.
        if (locationRequested) {
            clientListSheet?.updateLocation(loc.latitude, loc.longitude)
        }
        locationRequested = false
    }

    override fun onClientFilterChanged(txtFilter: String) {
        registerVm.setTextFilterClients(txtFilter)
    }

    /**
     * Acts only for anonymous users who are not guests, as SessionPrefs reports them. The loading
     * bar is shown directly, without showLoading's menu check. A cached list opens the sheet at
     * once; otherwise the registered clients are fetched on the IO dispatcher.
     */
    fun openClientList() {
        if (SessionPrefs.isAnonymousUser() && !SessionPrefs.isGuest()) {
            binding.loadingBookmark.visibility = View.VISIBLE
            val clients = registeredClients
            if (clients != null) {
                showClientListSheet(clients)
                return
            }
            val viewModel = mainVm
            // Skipped while clientsLoading is true, so repeated taps during a fetch do not start
            // duplicate requests.
            if (viewModel.clientsLoading.value != true) {
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.getRegisteredClients() }
            }
        }
    }

    /**
     * Tells the user that an SSO link belongs to a different member than the one signed in. The
     * left button goes to SsoDialogClickListener; the right button is the cancel path.
     */
    fun showSsoMismatchDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(2131558516)
        val tvTitle = dialog.findViewById<TextView>(2131363635)
        val tvSubTitle = dialog.findViewById<TextView>(2131363562)
        val btLeft = dialog.findViewById<TextView>(2131362027)
        val btRight = dialog.findViewById<TextView>(2131362017)
        tvTitle.text = getString(2131952688)
        tvSubTitle.text = getString(2131952687)
        // The listener gets the dialog so that it can close it itself.
        btLeft.setOnClickListener(SsoDialogClickListener(this, dialog))
        // Cancel drops the kept short token, so that a later sign-out does not sign the link's member in.
        btRight.setOnClickListener {
            DynamicLinksPrefs.prefs.edit().remove("pref_sso_short_token").apply()
            dialog.dismiss()
        }
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Shows the reading policy at most once. The "has_shown_reading_policy" flag in
     * app_preferences must still be false, and pref_tutorial2 must be true. The sharedPreferences
     * instance goes to the button's listener along with the dialog.
     */
    fun showReadingPolicyDialog() {
        val sharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE)
        // onStart also checks pref_tutorial2 before calling; this check keeps other callers to the
        // same rule.
        if (!sharedPreferences.getBoolean("has_shown_reading_policy", false)
            && UserSessionPrefs.lifeTimePrefs.getBoolean("pref_tutorial2", false)
        ) {
            val customView = LayoutInflater.from(this).inflate(2131558540, null)
            customView.findViewById<ImageView>(2131361922).setImageResource(2131231301)
            customView.findViewById<TextView>(2131363449).setText(2131952641)
            customView.findViewById<TextView>(2131363368).setText(2131952638)
            customView.findViewById<TextView>(2131363369).setText(2131952639)
            val dialog = AlertDialog.Builder(this)
                .setView(customView)
                .setCancelable(false)
                .create()
            // Both colours are parsed before any view is changed, so an invalid string in either
            // one skips all tinting. The dialog still shows with the layout's colours, and the
            // error is only logged.
            try {
                val primaryColor = Color.parseColor(SessionPrefs.getPreference("pref_color_primary"))
                val secondaryColor = Color.parseColor(SessionPrefs.getPreference("pref_color_secondary"))
                val txt: TextView? = customView.findViewById(2131363449)
                txt?.setTextColor(secondaryColor)
                val btn: Button = customView.findViewById(2131362027)
                // wrap and mutate give the button its own drawable, so the tint does not spread to
                // other views that share the same background resource.
                val wrappedDrawable = DrawableCompat.wrap(btn.background).mutate()
                wrappedDrawable.setTint(primaryColor)
                btn.background = wrappedDrawable
            } catch (e: IllegalArgumentException) {
                Log.e("ReadingPolicyDialog", "Invalid color string", e)
            }
            // The same button that is tinted above closes the dialog through
            // ReadingPolicyClickListener.
            customView.findViewById<View>(2131362027)
                .setOnClickListener(ReadingPolicyClickListener(0, sharedPreferences, dialog))
            dialog.show()
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Opens the library sheet unless one is already added. "status-page" is true when a user id is
     * stored. A null list leaves "client-public-register" out of the arguments, so the sheet gets
     * no preloaded clients.
     */
    fun showClientListSheet(registers: ArrayList<ClientsRegisterResponseModel.ClientRegister>?) {
        // A null clientListSheet counts as "not added", so the first call always gets through.
        if (clientListSheet?.isAdded != true) {
            try {
                // An empty user id counts the same as a missing one.
                val isOnline = !SessionPrefs.getUserId().isNullOrEmpty()
                val sheet = ClientListSheet()
                val bundle = Bundle()
                // The list is copied into a new ArrayList before it goes into the bundle.
                if (registers != null) {
                    bundle.putParcelableArrayList("client-public-register", ArrayList(registers))
                }
                bundle.putBoolean("status-page", isOnline)
                bundle.putBoolean("first-login", false)
                sheet.arguments = bundle
                clientListSheet = sheet
                sheet.show(supportFragmentManager, null)
                hideLoading()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Same as showClientListSheet, but the list is required and "first-login" is true. onCreate
     * calls it when the start intent brings more than one registered client.
     */
    fun showFirstLoginClientSheet(registers: ArrayList<ClientsRegisterResponseModel.ClientRegister>) {
        if (clientListSheet?.isAdded != true) {
            try {
                val isOnline = !SessionPrefs.getUserId().isNullOrEmpty()
                val sheet = ClientListSheet()
                val bundle = Bundle()
                bundle.putParcelableArrayList("client-public-register", ArrayList(registers))
                bundle.putBoolean("status-page", isOnline)
                bundle.putBoolean("first-login", true)
                sheet.arguments = bundle
                clientListSheet = sheet
                sheet.show(supportFragmentManager, null)
                hideLoading()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Switches to another library only after the user confirms. The loading bar appears inside the
     * confirm action, so cancelling leaves the screen unchanged. The branch is passed as null.
     */
    fun confirmSwitchClient(clientUid: String) {
        try {
            val title = getString(2131951774)
            val message = getString(2131952378)
            val positiveText = getString(2131952377)
            val negativeText = getString(2131952337)
            // A failure to build the dialog, for example a missing string, is printed, and no
            // switch happens.
            showConfirmDialog(this, message, title, positiveText, negativeText) {
                showLoading()
                mainVm.switchClient(clientUid, null)
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Starts a fresh MainActivity in place of the whole task and passes the pending content as
     * backup extras, which the new onCreate reads to reopen the details page.
     */
    fun restartMain(openWaitingListTab: Boolean) {
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK ends every activity in the task, this one included, so
        // the restarted screen builds its view models anew.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("KEY_OPEN_WAITING_LIST_BIB_TAB", openWaitingListTab)
        // For example, contentId "c1", licenseType "Rent" and contentType "Ebook" become the three
        // back-up extras, and the new onCreate calls openContentDetails("Rent", "c1", "Ebook").
        if (!contentId.isNullOrEmpty()) {
            intent.putExtra("back-up-details-page-license-type", licenseType)
            intent.putExtra("back-up-details-page-content-type", contentType)
            intent.putExtra("back-up-details-page-content-id", contentId)
        }
        hideLoading()
        startActivity(intent)
    }

    /**
     * Handles the one-shot "pref_add_book" flag. The flag is cleared first, and member status and
     * profile are fetched again only when the home screen has no licences yet.
     */
    fun refreshAfterAddBook() {
        if (UserSessionPrefs.getFlag("pref_add_book")) {
            UserSessionPrefs.setAddBookPending(false)
            // When licences are already loaded, only the flag is cleared.
            if (homeVm.licenses.value.isNullOrEmpty()) {
                mainVm.fetchMemberStatus()
                if (UserSessionPrefs.getMemberData() != null) {
                    mainVm.fetchMemberProfile()
                }
            }
        }
    }

    /**
     * Opens the rent list for a section. The first item, when it is a ContentModel, supplies the
     * licence name (default "Rent") and the category id, which takes the place of the argument. A
     * cached category opens at once; otherwise its books load and FilterResultAction continues. If
     * neither source gives an id, nothing happens.
     */
    fun openRentCategory(title: String?, categoryUid: String?, items: ArrayList<*>) {
        val defaultType = AvailabilityType.RENT
        val first = items.firstOrNull()
        var licenseName = "Rent"
        var model: ContentModel? = null
        if (first != null) {
            // A first item of another type is treated as absent, so the defaults and the
            // categoryUid argument are used.
            model = first as? ContentModel
            model?.licenseType?.let { licenseName = it }
        }
        // For example, an empty list with categoryUid "c7" uses "c7", and the licence name stays
        // "Rent".
        val categoryUID = model?.categoryId ?: categoryUid
        if (categoryUID != null) {
            // A hit in rentCategories needs no request. A licence name that
            // AvailabilityType.BY_LABEL does not know falls back to RENT.
            val category = libraryVm.rentCategories.value?.get(categoryUID)
            if (category != null) {
                val type = AvailabilityType.BY_LABEL[licenseName]
                Navigator.openSubcategory(this, categoryUID, type ?: defaultType, category.data, null, title)
                return
            }
            // The third argument is passed as true, and FilterResultAction receives the original
            // items and title for when the load finishes.
            libraryVm.loadCategoryBooks(
                categoryUID, licenseName, true,
                FilterResultAction(this, items, title, categoryUID)
            )
        }
    }

    /**
     * Mirrors openRentCategory for free content: the default licence name is "Free",
     * freeCategories is the cache, and LicenseActionHandler continues after loadCategoryContents,
     * which gets the category id in both of its first two arguments.
     */
    fun openFreeCategory(title: String?, categoryUid: String?, items: ArrayList<*>) {
        val defaultType = AvailabilityType.FREE
        val first = items.firstOrNull()
        var licenseName = "Free"
        var model: ContentModel? = null
        if (first != null) {
            model = first as? ContentModel
            model?.licenseType?.let { licenseName = it }
        }
        val categoryUID = model?.categoryId ?: categoryUid
        if (categoryUID != null) {
            val category = libraryVm.freeCategories.value?.get(categoryUID)
            if (category != null) {
                val type = AvailabilityType.BY_LABEL[licenseName]
                Navigator.openSubcategory(this, categoryUID, type ?: defaultType, category.data, null, title)
                return
            }
            // Reached only when the category is not in freeCategories yet.
            libraryVm.loadCategoryContents(
                categoryUID, categoryUID, true,
                LicenseActionHandler(this, items, title, categoryUID, 0)
            )
        }
    }

    /**
     * Keeps the request so onConfirmText can act on it. A null text is shown as an empty string.
     */
    fun onConfirmTextRequested(requestId: String?, text: String?) {
        confirmText = text
        confirmRequestId = requestId
        showTextConfirmDialog(this, text ?: "")
    }

    /**
     * The keyboard is hidden and the loading bar shown before the selection runs. SelectClientTask
     * runs on the main dispatcher inside clientListViewModel's scope, so a configuration change
     * does not cancel it.
     */
    override fun onClientClicked(client: ClientsRegisterResponseModel.ClientRegister) {
        hideKeyboard(null)
        showLoading()
        val viewModel = clientListViewModel
        viewModel.viewModelScope.launch(Dispatchers.Main, block = SelectClientTask(viewModel, client, null))
    }

    /**
     * The client state is reset first on every path. A dismiss-only result or a missing prefix
     * just closes the sheets; otherwise the user confirms before switching to the prefix and
     * branch.
     */
    override fun onCheckInFinished(clientPrefix: String?, branchUid: String?, dismissOnly: Boolean) {
        mainVm.resetClientState()
        // For example, onCheckInFinished("abc", "b1", false) asks for confirmation and then calls
        // switchClient("abc", "b1").
        if (dismissOnly) {
            dismissClientSheets()
            return
        }
        if (clientPrefix == null) {
            dismissClientSheets()
            return
        }
        // The lambda captures the prefix and branch uid, so the switch uses the values from this
        // call even if the dialog stays open for a while.
        val onConfirm = {
            mainVm.switchClient(clientPrefix, branchUid)
        }
        val title = resources.getString(2131951773)
        val positiveText = getString(2131952363)
        val negativeText = getString(2131952337)
        showConfirmDialog(this, "", title, positiveText, negativeText, DialogAction(onConfirm))
    }

    /**
     * Closes one layer of the library sheets: the child sheet when it is resumed, otherwise the
     * list sheet itself, which is then forgotten. With a child open, a second call is needed to
     * close the list. The loading bar is hidden either way.
     */
    override fun dismissClientSheets() {
        mainVm.resetClientState()
        var sheet = clientListSheet
        // A sheet that is no longer active is treated as absent, so its stale child is not
        // touched.
        if (!isFragmentActive(sheet)) {
            sheet = null
        }
        val childSheet = sheet?.childSheet
        // The list sheet is dismissed only when it is resumed; otherwise clientListSheet keeps its
        // reference.
        if (childSheet != null && childSheet.isResumed) {
            sheet.childSheet?.dismiss()
        } else {
            val current = clientListSheet
            if (current != null && current.isResumed) {
                clientListSheet?.dismiss()
                clientListSheet = null
            }
        }
        hideLoading()
    }

    /**
     * Stores the keyword returned from a banner screen, then selects the search tab. An intent
     * with no keyword changes nothing.
     */
    override fun handleBannerSearchKeyword(intent: Intent?) {
        val keyword = intent?.getStringExtra("return_search_keyword") ?: return
        UserSessionPrefs.putPrefString("pref_banner_search_keyword", keyword)
        binding.bnvNavigation.selectedItemId = 2131362873
    }

    /** Runs the action on the main thread after a short pause, while the screen is alive. */
    fun delayTiming(action: () -> Unit) {
        lifecycleScope.launch {
            delay(1500L)
            action()
        }
    }

    fun hideLoading() {
        binding.loadingBookmark.visibility = View.GONE
    }

    /** The home tab has started: the loading bar of a tab switch goes away. */
    fun onHomeStarted() = hideLoading()

    /**
     * Resets the client state, then fetches the selected client's token in mainVm's scope. A null
     * client uid is passed as an empty string.
     */
    fun onSwitchClient(clientUid: String?, branchUid: String?) {
        mainVm.resetClientState()
        val viewModel = mainVm
        // viewModelScope runs on the main dispatcher and survives configuration changes, unlike
        // lifecycleScope.
        viewModel.viewModelScope.launch { selectedClientTokenCoroutine(viewModel, clientUid ?: "", "") }
    }

    /**
     * The typed text is the member's password. A non-empty request id is the library whose
     * membership is deleted; a null or "" id deletes the whole account.
     */
    override fun onConfirmText(textConfirmed: String) {
        val requestId = confirmRequestId
        if (requestId != null) {
            val id = if (requestId.length > 0) requestId else null
            if (id != null) {
                val viewModel = informationVm
                // Removal of one library membership runs on IO in informationVm's scope; its
                // result comes back through that view model.
                viewModel.viewModelScope.launch(Dispatchers.IO) { DeleteClientCoroutine(id, viewModel, textConfirmed) }
                return
            }
        }
        val viewModel = informationVm
        // Also reached when the request id is null, that is, when onConfirmTextRequested was never
        // called.
        viewModel.viewModelScope.launch(Dispatchers.IO) { DeleteAccountCoroutine(textConfirmed, viewModel) }
    }

    /**
     * Asks the user to confirm adding a licence for the title, then runs AddLicenseJob on IO and
     * passes onDone through. It needs a model with a content id; without one, nothing is shown.
     */
    override fun onAddLicense(model: ContentModel?, onDone: () -> Unit) {
        if (model != null) {
            val title = model.title ?: "-"
            // A missing title shows as "-", and a missing rental period as 0. The dialog always
            // uses the EBOOK media type.
            val rentalPeriod = model.rentalPeriod ?: 0L
            val contentUid = model.contentId
            if (contentUid != null) {
                showAddLicenseDialog(this, title, rentalPeriod, MediaType.EBOOK) {
                    val viewModel = contentDetailsVm
                    viewModel.viewModelScope.launch(Dispatchers.IO) { AddLicenseJob(contentUid, viewModel, onDone).run() }
                }
            }
        }
    }

    /**
     * Dispatches a banner tap on its type after capitalizeFirst: Search, Subcategory, Link or
     * Ebook. Any other type is logged. A banner with no type treats its value as a link. Every
     * failure is printed instead of being thrown.
     */
    override fun onBannerClicked(banner: ContentModel) {
        super.onBannerClicked(banner)
        try {
            if (banner.bannerType != null) {
                val rawType = banner.bannerType
                // The four cases are compared with capitalizeFirst's result, not with the raw
                // banner type.
                val type = if (rawType != null) rawType.capitalizeFirst() else null
                when (type) {
                    "Search" -> {
                        val keyword = banner.bannerValue
                        if (keyword != null) {
                            UserSessionPrefs.putPrefString("pref_banner_search_keyword", keyword)
                            binding.bnvNavigation.selectedItemId = 2131362873
                        }
                        return
                    }

                    "Subcategory" -> {
                        openSubcategory(banner.bannerValue, banner.subValue, banner.licenseType)
                        return
                    }

                    "Link" -> {
                        val link = banner.bannerValue
                        if (link != null) {
                            try {
                                startActivity(Intent("android.intent.action.VIEW", Uri.parse(link)))
                            } catch (ex: Throwable) {
                                ex.printStackTrace()
                            }
                        }
                        return
                    }

                    "Ebook" -> {
                        val contentUid = banner.bannerValue
                        if (contentUid != null) {
                            // Private ebooks load through getClientBookDetails. All others load
                            // through LoadBannerContentTask, and the two banner LiveData observed
                            // in onCreate handle the answers.
                            if (banner.licenseType == "Private") {
                                bannerVm.getClientBookDetails(contentUid)
                                return
                            }
                            val viewModel = bannerVm
                            // A null banner value ends the Ebook case without a request.
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = LoadBannerContentTask(contentUid, viewModel, null)
                            )
                        }
                        return
                    }
                }
                Log.i("ContentModel", "no implementation for type: " + banner.bannerType)
                return
            }
            // Reached only when bannerType is null. The same error handling as in the Link case
            // applies.
            val link = banner.bannerValue
            if (link != null) {
                try {
                    startActivity(Intent("android.intent.action.VIEW", Uri.parse(link)))
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Books a title as RENT on IO. Before that, its content type is saved under "pref_booking"
     * plus the id, which openContentDetails reads back when no type is given. Nothing happens
     * without a content id.
     */
    override fun onBookingContent(model: ContentModel?, onBooked: (String, Int) -> Unit) {
        if (model != null) {
            val contentUid = model.contentId
            if (contentUid != null) {
                // The type a push about this title opens its details by (openContentDetails), as the details pages save it.
                UserSessionPrefs.putPrefString("pref_booking$contentUid", model.contentType)
                // onBooked goes straight to BookingJob, which calls it with the values it
                // produces.
                val viewModel = contentDetailsVm
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                ) { BookingJob(AvailabilityType.RENT, contentUid, viewModel, onBooked).run() }
            }
        }
    }

    /**
     * Confirms the cancellation with the model's waiting figures, then runs CancelBookingTask on
     * IO and passes onDone through.
     */
    override fun onCancelBooking(model: ContentModel?, onDone: () -> Unit) {
        if (model != null) {
            // Missing waiting figures default to 1 each, so the dialog always has numbers to show.
            val waitingCount = model.waitingAmount ?: 1
            val waitingQueue = model.waitingQueue ?: 1
            val contentUid = model.contentId
            if (contentUid != null) {
                showCancelBookingDialog(this, waitingCount, waitingQueue) {
                    val viewModel = contentDetailsVm
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                    ) { CancelBookingTask(contentUid, viewModel, onDone).invoke() }
                }
            }
        }
    }

    /**
     * Routes a category tap through checks in a fixed order: Bibliography, Equipment, a set uid,
     * Rent, Free, and anything else as rent. The order matters; for example, a "Free" category
     * with setUid "s1" loads the set's contents and never reaches the free branch. A category
     * missing from the cache opens nothing.
     */
    override fun onCategoryClicked(data: CategoryItem) {
        val type = data.licenseType
        if (type == "Bibliography") {
            bibCategory = data
            val viewModel = bookDetailsVm
            // Ignored while a book-details request is in flight, so repeated taps do not queue
            // duplicate requests.
            if (viewModel.isRequestInFlight.value != true) {
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                ) { BookDeweyContentsAction(data.clientUid.orEmpty(), data.catalogUid.orEmpty(), viewModel).invoke() }
            }
            return
        }
        val categoryUid = data.categoryUid
        // Equipment keeps the tapped category for when its holds arrive, and no screen is opened
        // here.
        if (type == "Equipment") {
            equipmentCategory = data
            bookDetailsVm.fetchBibHolds(categoryUid)
            return
        }
        val setUid = data.setUid
        // An empty set uid counts as no set.
        if (!setUid.isNullOrEmpty()) {
            val viewModel = libraryVm
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = { SetContentsLoader(setUid, data.title.orEmpty(), viewModel).load() }
            )
            return
        }
        val rent = AvailabilityType.RENT
        // A category missing from rentCategories or without data opens nothing.
        if (type == "Rent") {
            if (categoryUid != null) {
                libraryVm.rentCategories.value?.get(categoryUid)?.data?.let { item ->
                    Navigator.openSubcategory(this, categoryUid, rent, item, null, data.title)
                }
            }
        } else if (type == "Free") {
            if (categoryUid != null) {
                libraryVm.freeCategories.value?.get(categoryUid)?.data?.let { item ->
                    Navigator.openSubcategory(this, categoryUid, AvailabilityType.FREE, item, null, data.title)
                }
            }
        } else if (categoryUid != null) {
            libraryVm.rentCategories.value?.get(categoryUid)?.data?.let { item ->
                Navigator.openSubcategory(this, categoryUid, rent, item, null, data.title)
            }
        }
    }

    /**
     * Always opens as RENT. A category not in the cache opens with null data instead of being
     * skipped.
     */
    override fun onCategorySelected(categoryId: String) {
        val model = libraryVm.rentCategories.value?.get(categoryId)
        Navigator.openSubcategory(this, categoryId, AvailabilityType.RENT, model?.data, null, null)
    }

    /**
     * Opens a library-owned category by content type. The category's data is converted for both
     * the video and the podcast screens before the type is checked.
     */
    override fun onClientCategorySelected(categoryId: String, contentType: String) {
        val model = libraryVm.clientCategories.value?.get(categoryId)
        val videoSubcategory = model?.data?.toVideoSubcategory()
        val podcastSubcategory = model?.data?.toPodcastSubcategory()

        // Locale.US keeps the case change independent of the device language, where some locales
        // map "i" differently. Types other than EBOOK, VIDEO and PODCAST open nothing.
        when (contentType.uppercase(Locale.US)) {
            "EBOOK" -> Navigator.openClientSubcategory(this, categoryId, model?.data, model?.data?.categoryName)
            "VIDEO" -> Navigator.openVideoSubcategory(this, categoryId, videoSubcategory)
            "PODCAST" -> Navigator.openPodcastSubcategory(this, categoryId, null, podcastSubcategory)
        }
    }

    /**
     * Result of the lastLocation request made in initLocationProvider. A failed task, or one with
     * no cached fix, leaves location unchanged.
     */
    override fun onComplete(p0: Task<Location>) {
        if (p0.isSuccessful) {
            p0.result?.let { updateLocation(it) }
        }
    }

    /**
     * Opens a content's details only when an access token is stored. Content without a licence
     * type is first loaded as RENT, and the page opens from the load's callback; typed content
     * opens at once.
     */
    override fun onContentClicked(
        content: ContentModel?,
        bookmarkedIds: List<String>?,
        sharedView: View?,
        recommendedIds: List<String>?
    ) {
        // A missing access token makes the tap do nothing, so signed-out sessions never reach the
        // details screen.
        if (SessionPrefs.getPreference("pref_access_token").length > 0 && content != null) {
            // The callback opens with the original content object, not with the loaded model.
            if (content.licenseType == null) {
                contentDetailsVm.loadContent(
                    content.contentId ?: "",
                    content.contentType ?: "",
                    AvailabilityType.RENT,
                    content.clientId ?: ""
                ) {
                    Navigator.openContentDetails(this, content, bookmarkedIds, sharedView, contentDetailsLauncher, recommendedIds)
                }
                return
            }
            Navigator.openContentDetails(this, content, bookmarkedIds, sharedView, contentDetailsLauncher, recommendedIds)
        }
    }

    /**
     * Builds the screen and its view models, validates the stored token, and then handles the
     * start intent: notification, deep link, backup of a pending details page, waiting-list flag
     * and registered clients. The view models are created before the intent is handled because the
     * intent branches call them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558454, null, false)
        val bnvNavigation = ViewBindings.findChildViewById<BottomNavViewDayNight>(view, 2131361986)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131361986)
            )
        // This child is only checked, not stored; its id is the container that HomeFragment and
        // the check-in fragment are placed into.
        ViewBindings.findChildViewById<FrameLayout>(view, 2131362488)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362488)
            )
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, 2131362664)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362664)
            )
        val ivRefresh = ViewBindings.findChildViewById<ImageView>(view, 2131362665)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362665)
            )
        val loadingBookmark = ViewBindings.findChildViewById<ProgressBar>(view, 2131362982)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362982)
            )
        // The inflated root must be a FrameLayout; the cast throws if the layout changes its root
        // type.
        val root = view as FrameLayout
        binding = MainActivityBinding(root, bnvNavigation, ivBack, ivRefresh, loadingBookmark)
        setContentView(root)

        // The root check is skipped on the listed device models
        val rootChecker = RootChecker(this)
        // On a rooted device the warning's callback finishes the activity. onCreate still runs to
        // the end, because the dialog does not block.
        if (listOf("YF_020E", "3576V").none { Build.MODEL.contains(it) } && rootChecker.isRooted()) {
            showRootWarningDialog(this) {
                finish()
            }
        }

        // Registered during onCreate, which still comes before STARTED.
        waitingListLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            DefaultResultCallback(0)
        )

        // This scope is not tied to the activity, so StartupTask keeps running even if the
        // activity is destroyed first.
        CoroutineScope(Dispatchers.IO).launch(block = StartupTask(2, null))
        initLocationProvider()
        // Requests the current Firebase Cloud Messaging token; TokenCompleteListener handles the
        // result.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener())

        // Observers are attached before the token checks below, so a true value set on
        // sessionExpired or refreshTokenExpired reaches them once the activity starts.
        val mainViewModel = ViewModelProvider(this, MainViewModelFactory(application))[MainViewModel::class.java]
        mainViewModel.statusResult.observe(getLifeCycleOwner(), Observer(MemberStatusCallback(this, 1)))
        mainViewModel.memberDataSecond.observe(getLifeCycleOwner(), Observer(ClientTokenObserver(this)))
        mainViewModel.errorMessage.observe(getLifeCycleOwner(), Observer(MainErrorObserver(this, 0)))
        mainViewModel.sessionExpired.observe(getLifeCycleOwner(), Observer(SessionExpiredCallback(this, 1)))
        mainViewModel.refreshTokenExpired.observe(getLifeCycleOwner(), Observer(RefreshTokenObserver(this)))
        mainViewModel.memberDataResult.observe(getLifeCycleOwner(), Observer(CheckInObserver(this)))
        mainViewModel.memberDataBackup.observe(getLifeCycleOwner(), Observer(SwitchClientObserver(this)))
        mainViewModel.qrCodeResult.observe(getLifeCycleOwner(), Observer(QrCodeObserver(this, 0)))
        mainViewModel.userProfile.observe(getLifeCycleOwner(), Observer(UserProfileObserver(this, 0)))
        mainViewModel.memberBooksLoading.observe(getLifeCycleOwner(), Observer(MainLoadingCallback(this, 1)))
        mainViewModel.clientsResult.observe(getLifeCycleOwner(), Observer(RegisteredClientsCallback(this, 1)))
        mainViewModel.categories.observe(getLifeCycleOwner(), Observer(EquipmentCategoryObserver(this)))
        // These two observers are bound to the activity itself, while the others use
        // getLifeCycleOwner().
        mainViewModel.networkState.observe(this, Observer(NetworkStateObserver(this)))
        mainViewModel.clientsRegisterResult.observe(this, Observer(ClientsRegisterObserver(this, mainViewModel)))
        mainVm = mainViewModel

        // Validates the issue and expiry time of the stored access token
        val accessToken = SessionPrefs.getPreference("pref_access_token")
        var sessionInvalid = false
        try {
            val payload = accessToken.parseUserPayload()
            val expiresAt = payload?.expiresAt
            val issuedAt = payload?.issuedAt
            if (expiresAt == null || issuedAt == null) {
                sessionInvalid = true
            } else {
                val context = SessionPrefs.getAppContext()
                // The token's times are in epoch seconds, so the current time is divided down from
                // milliseconds.
                val now = System.currentTimeMillis() / 1000L
                // A token issued in the future is rejected. For example, issuedAt 1000 with now at
                // 900 stores the first message and marks the session invalid.
                if (issuedAt > now) {
                    UserSessionPrefs.lastMessage = context.getString(2131952783)
                    sessionInvalid = true
                } else if (now >= expiresAt) {
                    UserSessionPrefs.lastMessage = context.getString(2131952736)
                    sessionInvalid = true
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        // Only a still-valid session goes on to the refresh-token check.
        if (sessionInvalid) {
            mainViewModel.sessionExpired.value = true
        } else {
            // The stored token is read again for the refresh check.
            val currentToken = SessionPrefs.getPreference("pref_access_token")
            var refreshExpired = false
            try {
                val payload = currentToken.parseUserPayload()
                val refreshExpiresAt = payload?.refreshExpiresAt
                // A missing refresh expiry counts as expired. Otherwise the comparison is strict,
                // so refreshExpiresAt 1500 with now at 1500 is still valid.
                if (refreshExpiresAt == null || refreshExpiresAt.toLong() < System.currentTimeMillis() / 1000L) {
                    refreshExpired = true
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
            if (refreshExpired) {
                mainViewModel.refreshTokenExpired.value = true
            } else {
                Log.d("app update", "-> do nothing")
            }
        }

        // Member status is fetched on every creation; the profile only when member data is stored.
        mainVm.fetchMemberStatus()
        if (UserSessionPrefs.getMemberData() != null) {
            mainVm.fetchMemberProfile()
        }

        // A limit read from resources is handed to the home view model's factory.
        val favoriteLimit = resources.getString(2131952522)
        val homeViewModel = ViewModelProvider(
            this,
            HomeViewModelFactory(application, favoriteLimit)
        )[HomeViewModel::class.java]
        val statisticCallback = MainActivityAction(this)
        // The total reading time loads on IO, and MainActivityAction receives the result.
        homeViewModel.viewModelScope.launch(
            Dispatchers.IO,
        ) { TotalStatisticTimeCoroutine(statisticCallback, homeViewModel).run() }
        homeViewModel.licenses.observe(getLifeCycleOwner(), Observer(HomeContentObserver(this, 0)))
        homeViewModel.message.observe(getLifeCycleOwner(), Observer(HomeErrorObserver(this, 0)))
        homeVm = homeViewModel
        // Reading sessions the readers store are posted as reading time (and positions) once started.
        mainViewModel.readingPositions.observe(getLifeCycleOwner(), Observer(app.main.MainSyncCallback(this, 0)))

        val bannerViewModel = ViewModelProvider(this, BannerViewModelFactory())[BannerViewModel::class.java]
        bannerViewModel.bookDetails.observe(this, Observer(BannerContentObserver(this, 0)))
        bannerViewModel.clientBookDetails.observe(this, Observer(BannerContentObserver(this, 1)))
        bannerVm = bannerViewModel

        val searchViewModel = ViewModelProvider(this, SearchViewModelFactory())[SearchViewModel::class.java]
        searchViewModel.loading.observe(this, Observer(SearchLoadingObserver(this, 0)))
        searchVm = searchViewModel

        // The library view model serves both the home sections and the "see more" lists. Its
        // categories, overview and bibliography categories start loading right away, so the caches
        // used by onCategoryClicked and openSubcategory fill early.
        val libraryViewModel = ViewModelProvider(this, LibraryViewModelFactory())[LibraryViewModel::class.java]
        libraryViewModel.loading.observe(this, Observer(LibraryLoadingObserver(this, 0)))
        libraryViewModel.setContentsResponse.observe(getLifeCycleOwner(), Observer(SetContentsCallback(this, 1)))
        libraryViewModel.lastKeyResponse.observe(getLifeCycleOwner(), Observer(RentableContentsObserver(this)))
        libraryViewModel.subscriptionContents.observe(getLifeCycleOwner(), Observer(SubscriptionContentsObserver(this)))
        libraryViewModel.allRentContents.observe(getLifeCycleOwner(), Observer(AllRentContentsObserver(this, 0)))
        libraryViewModel.contentsPageResponse.observe(getLifeCycleOwner(), Observer(AllFreeContentsObserver(this, 0)))
        // A section's title and segment, published before its list, are what the list observers below open it with.
        libraryViewModel.contentsKeyString.observe(getLifeCycleOwner(), Observer(app.main.NValueSetter(this)))
        libraryViewModel.contentsLastKey.observe(getLifeCycleOwner(), Observer(app.main.OValueSetter(this)))
        libraryViewModel.bibContents.observe(getLifeCycleOwner(), Observer(BibContentsObserver(this, 0)))
        // bibContents and equipmentContents each have two observers, and both receive every value.
        libraryViewModel.bibContents.observe(getLifeCycleOwner(), Observer(app.main.BibliographyObserver(this, 0)))
        libraryViewModel.equipmentContents.observe(getLifeCycleOwner(), Observer(EquipmentContentsObserver(this, 0)))
        libraryViewModel.equipmentContents.observe(getLifeCycleOwner(), Observer(app.main.EquipmentObserver(this, 0)))
        libraryViewModel.dashboardSections.observe(getLifeCycleOwner(), Observer(DashboardSectionsObserver(this)))
        libraryViewModel.errorMessage.observe(getLifeCycleOwner(), Observer(LibraryErrorObserver(this)))
        // Before these loads finish, category taps find nothing in the cache and open nothing.
        libraryViewModel.loadRentCategories()
        libraryViewModel.loadFreeCategories()
        libraryViewModel.loadClientCategories()
        libraryViewModel.loadOverview()
        libraryViewModel.loadBibCategories()
        libraryVm = libraryViewModel

        val sponsorViewModel = ViewModelProvider(this, SponsorViewModelFactory())[SponsorViewModel::class.java]
        sponsorViewModel.errorMessage.observe(getLifeCycleOwner(), Observer(SponsorMessageCallback(this, 1)))
        sponsorVm = sponsorViewModel

        val contentDetailsViewModel = ViewModelProvider(
            this,
            ViewModelFactory()
        )[ContentLicenseViewModel::class.java]
        contentDetailsViewModel.loading.observe(getLifeCycleOwner(), Observer(ContentLoadingObserver(this, 0)))
        contentDetailsViewModel.licenseResult.observe(getLifeCycleOwner(), Observer(AddLicenseResultHandler(this)))
        contentDetailsVm = contentDetailsViewModel

        val branchLimit = resources.getString(2131952526)
        // A branch limit from resources goes to the factory, and the branches load at once.
        val branchViewModel = ViewModelProvider(this, BranchViewModelFactory(branchLimit))[BranchViewModel::class.java]
        branchViewModel.loading.observe(getLifeCycleOwner(), Observer(BranchLoadingObserver(this, 0)))
        branchViewModel.checkInResult.observe(getLifeCycleOwner(), Observer(BranchCheckInObserver(this, 0)))
        branchViewModel.branches.observe(getLifeCycleOwner(), Observer(BranchListObserver(this)))
        branchViewModel.errorMessage.observe(getLifeCycleOwner(), Observer(BranchErrorCallback(this, 1)))
        branchViewModel.loadBranches()

        val registerViewModel = ViewModelProvider(this, RegisterViewModelFactory())[RegisterViewModel::class.java]
        registerViewModel.registerResult.observe(this, Observer(RegisterResultCallback(this, 1)))
        registerViewModel.clients.observe(this, Observer(RegisterClientsObserver(this, 0)))
        registerVm = registerViewModel

        val noticeViewModel = ViewModelProvider(this, NoticeViewModelFactory())[NoticeViewModel::class.java]
        noticeViewModel.loading.observe(getLifeCycleOwner(), Observer(NoticeLoadingObserver(this, 0)))
        noticeViewModel.notices.observe(getLifeCycleOwner(), Observer(NoticeListObserver(this)))
        // Notices load on IO in the notice view model's scope as soon as the screen is created.
        noticeViewModel.viewModelScope.launch(Dispatchers.IO, block = LoadNoticeTask(noticeViewModel, false, null))

        val clientListVm = ViewModelProvider(this, ClientListViewModelFactory())[ClientListViewModel::class.java]
        clientListVm.loading.observe(this, Observer(ClientListLoadingObserver(this)))
        clientListVm.selectResult.observe(this, Observer(ClientSelectObserver(this)))
        // The join sheet's add-store answer: main follows the session into the joined library.
        clientListVm.addMemberResult.observe(this, Observer(app.main.AddMemberResponseHandler(this)))
        clientListViewModel = clientListVm

        val informationViewModel = ViewModelProvider(
            this,
            InformationViewModelFactory()
        )[InformationViewModel::class.java]
        informationViewModel.loading.observe(getLifeCycleOwner(), Observer(InformationLoadingObserver(this)))
        informationViewModel.memberData.observe(getLifeCycleOwner(), Observer(MemberResponseHandler(this, informationViewModel)))
        informationViewModel.statusResult.observe(
            getLifeCycleOwner(),
            Observer(InformationConfirmObserver(this, informationViewModel))
        )
        informationVm = informationViewModel

        val bookDetailsViewModel = ViewModelProvider(
            this,
            DetailsViewModelFactory()
        )[BookDetailsViewModel::class.java]
        bookDetailsViewModel.bibRemoveResponse.observe(this, Observer(BibResultObserver(this, 0)))
        bookDetailsViewModel.isRequestInFlight.observe(this, Observer(BookDetailsLoadingObserver(this, 0)))
        bookDetailsViewModel.bibHoldResponse.observe(this, Observer(EquipmentResultObserver(this, 0)))
        bookDetailsVm = bookDetailsViewModel

        val loginViewModel = ViewModelProvider(this, LoginViewModelFactory())[LoginViewModel::class.java]
        loginViewModel.isLoading.observe(this, Observer(LoginLoadingCallback(this, 1)))
        loginViewModel.memberRegisterResult.observe(this, Observer(LoginResultObserver(loginViewModel, this)))
        loginVm = loginViewModel

        // The admin menu wins over school mode, so an admin in school mode still gets the admin
        // menu; everyone else gets the default menu.
        val menuRes = if (SessionPrefs.isAdmin()) 2131689474 else if (AppPrefs.isSchoolMode()) 2131689475 else 2131689473
        binding.bnvNavigation.setMenu(menuRes)
        // Home is added as the first content of the container; openCheckIn later replaces it with
        // the check-in fragment.
        supportFragmentManager.beginTransaction()
            .add(2131362488, HomeFragment())
            .commit()
        binding.bnvNavigation.setOnItemSelectedListener(NavItemSelectedListener(this))
        binding.ivBack.setOnClickListener(BackClickListener(this, 0))
        // The callback is bound to this activity's lifecycle and stops receiving back presses once
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, MainBackPressHandler(this))

        // From API 24 the default-network callback reports every change while the activity lives.
        // Older versions get only the connection state at creation.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val callback = NetworkStateCallback(this)
            networkStateCallback = callback
            connectivityManager.registerDefaultNetworkCallback(callback)
        } else if (isNetworkConnected()) {
            mainVm.updateNetworkState(NetworkState.ONLINE)
        } else {
            mainVm.updateNetworkState(NetworkState.OFFLINE)
        }

        // A launch from a Firebase notification tap carries "google.message_id" in its extras.
        // Only the "WaitingList" type is handled, and only when the content and client uids are
        // present too.
        val notificationExtras = intent?.extras
        if (notificationExtras != null) {
            try {
                // An empty message id is treated like a missing one, so ordinary launches skip
                // this block.
                val messageId = notificationExtras.getString("google.message_id")
                if (!messageId.isNullOrEmpty()) {
                    val type = notificationExtras.getString("type")
                    // Bundle.getString with a default returns "Rent" when the key is absent.
                    val notificationLicenseType = notificationExtras.getString("licenseType", "Rent")
                    val notificationContentId = notificationExtras.getString("contentUID")
                    val clientUid = notificationExtras.getString("clientUID")
                    // The pending content is kept in fields that restartMain copies into its
                    // restart intent.
                    if (!type.isNullOrEmpty() && !notificationContentId.isNullOrEmpty() && !clientUid.isNullOrEmpty()) {
                        if (type == "WaitingList") {
                            licenseType = notificationLicenseType
                            contentId = notificationContentId
                            // The content opens only if the notification's client is the current
                            // user. Otherwise the user is asked to switch first.
                            if (clientUid == UserSessionPrefs.userId) {
                                openContentDetails(notificationLicenseType, notificationContentId, null)
                            } else {
                                confirmSwitchClient(clientUid)
                            }
                        }
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

        val deepLinkExtras = intent?.extras
        if (deepLinkExtras != null) {
            try {
                // SSO handling compares the member id in the stored authorization header with the
                // one in the link's JWT. The same member signs in through SsoLoginTask; a
                // different member sees the mismatch dialog.
                val isSsoLogin = deepLinkExtras.getBoolean("deep-link-is-sso-login", false)
                ssoClientPrefix = deepLinkExtras.getString("deep-link-client-prefix")
                if (isSsoLogin) {
                    val jwtToken = deepLinkExtras.getString("deep-link-jwt-token")
                    // parseUserPayload can return null, and then the member id is null too.
                    val userId = SessionPrefs.getAuthorizationHeader().parseUserPayload()?.getMemberId()
                    val tokenUserId = if (jwtToken != null) jwtToken.parseUserPayload()?.getMemberId() else null
                    ssoClientPrefix == SessionPrefs.getAuthorizationHeader().parseUserPayload()?.getClientPrefix()
                    // For example, header member "m1" with link member "m1" starts SsoLoginTask
                    // with the link's token and prefix.
                    if (userId == tokenUserId) {
                        val clientPrefix = ssoClientPrefix
                        val viewModel = loginVm
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = SsoLoginTask(jwtToken, clientPrefix, viewModel, null)
                        )
                    } else {
                        // On a mismatch the short token is kept in DynamicLinksPrefs, which the sign-out leaves, for the dialog's
                        // follow-up. The stored prefix is replaced, or removed when absent, so an
                        // older prefix is not left with the new token.
                        if (jwtToken != null) {
                            val editor = DynamicLinksPrefs.prefs.edit()
                            editor.putString("pref_sso_short_token", jwtToken)
                            editor.apply()
                            val clientPrefix = ssoClientPrefix
                            if (clientPrefix == null) {
                                val prefixEditor = DynamicLinksPrefs.prefs.edit()
                                prefixEditor.remove("pref_sso_prefix")
                                prefixEditor.apply()
                            } else {
                                val prefixEditor = DynamicLinksPrefs.prefs.edit()
                                prefixEditor.putString("pref_sso_prefix", clientPrefix)
                                prefixEditor.apply()
                            }
                        }
                        showSsoMismatchDialog()
                    }
                }
                // Read again after the SSO branch and used for the QR and plain-link paths below.
                val clientPrefix = deepLinkExtras.getString("deep-link-client-prefix")
                checkInRequested = deepLinkExtras.getBoolean("deep-link-is-check-in", false)
                libraryBranchUid = deepLinkExtras.getString("deep-link-is-library-branch-uid")
                val qrCode = deepLinkExtras.getString("deep-link-qrcode")
                val onboardingIntent = Intent(this, OnboardingActivity::class.java)
                // QR links check the user in. Without an access token they go to onboarding. A
                // signed member checks in now if a fix exists, otherwise when the first fix
                // reaches updateLocation. Anonymous users are asked to log in first.
                if (qrCode != null) {
                    // A stored empty token counts as no session, so the app sends the user to
                    // onboarding.
                    if (SessionPrefs.getPreference("pref_access_token").length == 0) {
                        startActivity(onboardingIntent)
                    } else if (!SessionPrefs.isAnonymousUser()) {
                        val currentLocation = location
                        // Before the first fix the code and prefix are kept for updateLocation,
                        // which clears them once used.
                        if (currentLocation == null) {
                            pendingClientPrefix = clientPrefix
                            pendingQrCode = qrCode
                        } else {
                            mainVm.checkInWithQrCode(qrCode, clientPrefix, currentLocation)
                        }
                    } else {
                        // LoginForCheckInAction receives the code and prefix so the check-in can
                        // follow the login.
                        val onLogin = LoginForCheckInAction(this, qrCode, clientPrefix)
                        try {
                            val title = getString(2131952380)
                            val message = getString(2131951651)
                            val positiveText = getString(2131952325)
                            val negativeText = getString(2131952337)
                            showConfirmDialog(
                                this,
                                message,
                                title,
                                positiveText,
                                negativeText,
                                LoginConfirmAction(this, onLogin)
                            )
                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                        }
                    }
                } else {
                    onboardingIntent.putExtra("deep-link-client-prefix", "")
                    if (!clientPrefix.isNullOrEmpty()) {
                        val prefix = if (clientPrefix.length > 0) clientPrefix else null
                        // For example, a link prefix "abc" with a stored token prefix "abc" goes
                        // to check-in or to the link's content. A different prefix offers a
                        // library switch, unless this is an SSO link, which the block above
                        // already handled.
                        val isSamePrefix = if (prefix != null) prefix == SessionPrefs.getAuthorizationHeader().parseUserPayload()?.getClientPrefix() else true
                        if (isSamePrefix) {
                            if (checkInRequested) {
                                // A result of 0 means the permission is granted. Without it, a
                                // toast is shown and the permission requested;
                                // onRequestPermissionsResult then opens check-in using
                                // checkInRequested.
                                if (ContextCompat.checkSelfPermission(
                                        this,
                                        "android.permission.ACCESS_FINE_LOCATION"
                                    ) == 0
                                ) {
                                    openCheckIn(libraryBranchUid, checkInRequested)
                                } else {
                                    // The request below uses locationRequestCode, so its answer
                                    // goes to the check-in branch of onRequestPermissionsResult
                                    // while checkInRequested is true.
                                    showToast("อนุญาต Location เพื่อเช็คอิน")
                                    ActivityCompat.requestPermissions(
                                        this,
                                        arrayOf("android.permission.ACCESS_FINE_LOCATION"),
                                        locationRequestCode
                                    )
                                }
                            } else {
                                openDeepLinkContent()
                            }
                        } else if (!isSsoLogin) {
                            val onSwitch = SwitchClientPrefixAction(clientPrefix, 0, this)
                            try {
                                val title = getString(2131951773)
                                val message = getString(2131952379)
                                val positiveText = getString(2131952377)
                                val negativeText = getString(2131952337)
                                showConfirmDialog(
                                    this,
                                    message,
                                    title,
                                    positiveText,
                                    negativeText,
                                    ConfirmAction(onSwitch)
                                )
                            } catch (ex: Throwable) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

        // Another scope not tied to the activity, so the config refresh is not cancelled with the
        // screen.
        CoroutineScope(Dispatchers.IO).launch(block = RefreshConfigTask(this, null))
        val widthPixels = resources.displayMetrics.widthPixels
        val columns = resources.getInteger(2131427341)
        // Integer division over one more than the column count. For example, a width of 1080 px
        // with 3 columns gives 1080 / 4 = 270 px per square.
        val squareSize = widthPixels / (columns + 1)
        UserSessionPrefs.appPrefs.edit().putInt("pref_category_square", squareSize).apply()
        val reviewPrefs = InAppReviewPrefs.inAppReviewPrefs
        val reviewShownAt = reviewPrefs.getLong("user-review-popup-shown", 0L)
        // The review popup state is reset 12 hours after it was shown
        if (reviewShownAt != 0L && System.currentTimeMillis() > reviewShownAt + 43200000L) {
            // Both timestamps are cleared together, so onStart's one-minute review check starts
            // again from no recorded activity.
            reviewPrefs.edit().putLong("user-review-popup-shown", 0L).apply()
            reviewPrefs.edit().putLong("content-active-timestamp", 0L).apply()
        }

        val startIntent = intent
        if (startIntent != null) {
            // These are the back-up extras that restartMain puts in. An empty id means nothing is
            // pending, which is also the value openContentDetails writes after use.
            val backupContentId = startIntent.getStringExtra("back-up-details-page-content-id")
            if (!backupContentId.isNullOrEmpty()) {
                contentType = startIntent.getStringExtra("back-up-details-page-content-type")
                val backupLicenseType = startIntent.getStringExtra("back-up-details-page-license-type")
                licenseType = backupLicenseType
                // Without a licence type the content is not reopened, although contentType and
                // licenseType are still set.
                if (backupLicenseType != null) {
                    contentId = backupContentId
                    openContentDetails(backupLicenseType, backupContentId, contentType)
                }
            }
            // restartMain sets this flag when the restarted screen should open the waiting list.
            if (startIntent.getBooleanExtra("KEY_OPEN_WAITING_LIST_BIB_TAB", false)) {
                Navigator.openWaitingList(this, true, waitingListLauncher)
            }
            val startExtras = startIntent.extras
            if (startExtras != null) {
                val clients = startExtras.getParcelableArrayListCompat("registered-clients",
                    ClientsRegisterResponseModel.ClientRegister::class.java
                )
                registeredClients = clients
                // A single registered client only fills the cache; two or more open the
                // first-login sheet.
                if (clients != null && clients.size > 1) {
                    showFirstLoginClientSheet(clients)
                }
            }
        }
    }

    override fun onLicenseClicked(position: Int, item: ContentModel?, v: View?) {}

    /**
     * Handles a notification intent that reaches this running activity. Rent notifications show a
     * dialog that opens the content, or asks to switch client first. Other types show a dialog at
     * the bottom whose button leads to the waiting list through WaitingListClickListener.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                val notificationLicenseType = extras.getString("notification-license-type") ?: ""
                val notificationContentId = extras.getString("notification-content-id") ?: ""
                val clientId = extras.getString("notification-client-id") ?: ""
                val title = extras.getString("notification-title") ?: ""
                val message = extras.getString("notification-body") ?: ""
                val bibMessage = extras.getString("notification-body-bib")
                // Missing extras become empty strings, so they compare and display without null
                // checks.
                if (notificationLicenseType == "Rent") {
                    DialogUtils.showPositiveDialog(this, title, message, true) { _: DialogInterface ->
                        licenseType = notificationLicenseType
                        contentId = notificationContentId
                        // The client id is compared with UserSessionPrefs.userId, the same rule as
                        // in the onCreate notification path.
                        if (clientId == UserSessionPrefs.userId) {
                            openContentDetails(notificationLicenseType, notificationContentId, null)
                        } else {
                            confirmSwitchClient(clientId)
                        }
                    }
                    return
                }
                // The dialog is sized to the full width with the content's height, and sits at the
                // bottom of the screen.
                val launcher = waitingListLauncher
                val dialog = Dialog(this)
                val modalContent = layoutInflater.inflate(2131558539, null)
                dialog.setContentView(modalContent)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                // A null "notification-body-bib" leaves the text view empty.
                dialog.window?.setGravity(Gravity.BOTTOM)
                modalContent.findViewById<TextView>(2131362823).text = bibMessage
                modalContent.findViewById<Button>(2131362014)
                    .setOnClickListener(WaitingListClickListener(clientId, this, launcher, this, dialog))
                dialog.show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The menu item for switching library opens the library sheet and consumes the event; all
        // other items go to the base class.
        if (item.itemId == 2131362534) {
            openClientList()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The progress update runs on the main dispatcher in homeVm's scope, so it outlives a
     * configuration change.
     */
    override fun onProgressUpdate(licenseId: String, progress: Float) {
        val viewModel = homeVm
        viewModel.viewModelScope.launch(Dispatchers.Main) { UpdateProgressAction(viewModel, licenseId, progress).run() }
    }

    /**
     * Both location requests share locationRequestCode. The check-in request is handled first;
     * then comes the library sheet's request. Other request codes go to the base class.
     */
    override fun onRequestPermissionsResult(request: Int, permissions: Array<out String>, result: IntArray) {
        if (request == locationRequestCode) {
            // The local copy keeps the value after the field is cleared, so openCheckIn still
            // receives true.
            val isCheckIn = checkInRequested
            if (isCheckIn) {
                // The flag is cleared before the result is checked, so a denial does not send a
                // later sheet request into this branch.
                checkInRequested = false
                if (result.isEmpty() || result[0] != 0) {
                    showToast("จำเป็นต้องอนุญาตตำแหน่งเพื่อเช็คอิน")
                    return
                }
                openCheckIn(libraryBranchUid, isCheckIn)
                return
            }
            // An empty result, as when the request is cancelled, ends here with no dialog.
            if (result.isNotEmpty() && permissions[0] == locationPermission) {
                if (result[0] == 0) {
                    runWithLocationEnabled(RequestClientsLocationAction(this))
                    return
                }
                // Denial from the library sheet shows the permission-denied dialog, and the sheet
                // gets no location.
                LocationDialogs.showLocationPermissionDeniedDialog(this)
            }
            return
        }
        super.onRequestPermissionsResult(request, permissions, result)
    }

    /**
     * Every return to the screen hides the loading bar, applies the status bar colour and runs the
     * app-review check with an empty callback.
     */
    override fun onResume() {
        super.onResume()
        hideLoading()
        setStatusBarColor2(statusBarColor)
        checkAppReview(this) { }
    }

    /**
     * Stops every listener this activity started: the network callback, fused updates if the
     * provider was created, and platform GPS updates.
     */
    override fun onDestroy() {
        networkStateCallback?.let {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkStateCallback = null
        // Without location permission at onCreate the provider may never have been created.
        if (::providerClient.isInitialized) {
            providerClient.removeLocationUpdates(locationCallback)
        }
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
        super.onDestroy()
    }

    override fun onReturnLicense(model: ContentModel?, onDone: () -> Unit) {}

    /**
     * Opens the full list behind a home section, chosen by licence type and then section type. The
     * licence types here are upper case ("RENT", "FREE"), unlike the "Rent" and "Free" labels used
     * elsewhere. Combinations not listed do nothing.
     */
    override fun <T> onSeeMore(section: ContentSection<T>) {
        val categoryUid = section.categoryUid
        val items = section.items
        val sectionType = section.sectionType
        val title = section.title
        // For example, a RENT section of type CATEGORY_CONTENT opens its category through
        // openRentCategory with a copy of the section's items.
        if (section.licenseType == "RENT") {
            when (sectionType) {
                "CATEGORY_CONTENT" -> openRentCategory(title, categoryUid, ArrayList(items))
                "CATEGORY" -> libraryVm.openRentCategories()
                "ALL_CONTENT" -> {
                    val viewModel = libraryVm
                    // ListBooksCoroutine is skipped while isFreeLoading is true.
                    if (viewModel.isFreeLoading.value != true) {
                        viewModel.viewModelScope.launch(Dispatchers.IO) { ListBooksCoroutine(viewModel)() }
                    }
                }
                "RENTABLE_CONTENT" -> {
                    val viewModel = libraryVm
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = { RentableContentsLoader(viewModel, title).load() }
                    )
                }
                "CUSTOM_CONTENT" -> openRentCategory(title, categoryUid, ArrayList(items))
                "SUBSCRIPTION_CONTENT" -> {
                    // The subscription's set id is taken from the first item. With no items, or no
                    // set id, nothing loads.
                    val item = items.firstOrNull() as? ContentModel
                    if (item != null) {
                        val subscriptionUid = item.setId
                        val viewModel = libraryVm
                        if (subscriptionUid != null) viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = { SetContentsLoader(subscriptionUid, title, viewModel).load() }
                        )
                    }
                }
                "MAIN_SPONSOR" -> Navigator.openSponsorList(this, SponsorType.PRIMARY_SPONSOR)
                "SECONDARY_SPONSOR" -> Navigator.openSponsorList(this, SponsorType.SECONDARY_SPONSOR)
            }
        } else if (section.licenseType == "FREE") {
            // For example, FREE with CATEGORY opens the categories screen titled with the
            // section's title.
            when (sectionType) {
                "CATEGORY_CONTENT" -> openFreeCategory(title, categoryUid, ArrayList(items))
                "CATEGORY" -> Navigator.openCategories(this, section.title, false, "")
                "ALL_CONTENT" -> {
                    val viewModel = libraryVm
                    if (viewModel.isFreeLoading.value != true) {
                        viewModel.viewModelScope.launch(Dispatchers.IO) { ListBooksFreeCoroutine(viewModel)() }
                    }
                }
            }
        } else if (section.licenseType == "BIBLIOGRAPHY") {
            // All three bibliography section types load through loadSectionContents with the
            // "bibliography" segment.
            when (sectionType) {
                "NEW_CONTENT" -> libraryVm.loadSectionContents(section.sectionType, section.title, "bibliography")
                "ALL_CONTENT" -> libraryVm.loadSectionContents(section.sectionType, section.title, "bibliography")
                "RENTABLE_CONTENT" -> libraryVm.loadSectionContents(section.sectionType, section.title, "bibliography")
            }
        } else if (section.licenseType == "EQUIPMENT") {
            // Equipment categories load through mainVm, and the result goes to
            // EquipmentCategoryObserver from onCreate. The list types load through libraryVm with
            // the "equipment" segment.
            when (sectionType) {
                "CATEGORY" -> mainVm.loadEquipmentCategories(null)
                "RENTABLE_CONTENT" -> libraryVm.loadSectionContents(sectionType, title, "equipment")
                "ALL_CONTENT" -> libraryVm.loadSectionContents(sectionType, title, "equipment")
            }
        }
    }

    /**
     * A null uid is ignored; a null name opens with an empty title.
     */
    override fun onSeeMoreCategory(categoryUid: String?, categoryName: String?) {
        if (categoryUid == null) {
            return
        }
        Navigator.openCategory(this, categoryUid, categoryName ?: "")
    }

    /**
     * Loads a sponsor's details on IO, then shows the sponsor sheet or the response's message.
     */
    override fun onSponsorClicked(model: ContentModel?) {
        if (model != null) {
            val sponsorUid = model.sponsorId
            if (sponsorUid != null) {
                val viewModel = sponsorVm
                // A success opens the sheet unless one is already added. A failure shows the
                // server message as a toast when there is one.
                val onResult: (ResponseModel<*>) -> Unit = { resp ->
                    if (resp.status == true) {
                        val dialog = sponsorDialog
                        // A sheet that was created but is no longer added is replaced with a new
                        // one.
                        if (dialog == null || !dialog.isAdded) {
                            val newDialog = SponsorDetailsSheet()
                            sponsorDialog = newDialog
                            newDialog.show(supportFragmentManager, null)
                        }
                    } else {
                        val message = resp.message
                        if (message != null) {
                            showToast(message)
                        }
                    }
                }
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = SponsorDetailsTask(sponsorUid, viewModel, onResult, null)
                )
            }
        }
    }

    /**
     * On each start: finishes a pending add-book refresh, reloads the overview when a rental or
     * overview flag is set, loads sections if none are present, refreshes search keywords and
     * register data, and then either shows the review popup or checks for an app update.
     */
    override fun onStart() {
        super.onStart()
        refreshAfterAddBook()
        // Both flags are cleared before the reload, so one change causes one reload.
        if (UserSessionPrefs.getFlag("pref_rental_state_changed") || UserSessionPrefs.getFlag("pref_refresh_overview")) {
            UserSessionPrefs.setRentalStateChanged(false)
            UserSessionPrefs.appPrefs.edit().putBoolean("pref_refresh_overview", false).apply()
            libraryVm.loadOverview()
        }
        // An empty or never-loaded section list triggers a load.
        if (libraryVm.overviewSections.value.isNullOrEmpty()) {
            libraryVm.loadSections()
        }
        searchVm.getTopSearchKeyword()
        val viewModel = registerVm
        // Register data reloads on every start, not only on the first.
        viewModel.viewModelScope.launch(Dispatchers.IO, block = LoadRegisterTask(viewModel, null))
        // The review window is one minute.
        val activeWindow = 1 * 60000L
        var showReview = false
        try {
            val activeAt = InAppReviewPrefs.inAppReviewPrefs.getLong("content-active-timestamp", 0L)
            // For example, activity recorded at time t with now at t + 90 s gives 60000 + t < t +
            // 90000, so the popup shows. Zero means no activity was recorded.
            if (activeAt != 0L && activeWindow + activeAt < System.currentTimeMillis()) {
                showReview = true
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        if (showReview) {
            Navigator.showReviewPopup(this)
        } else {
            try {
                if (isPlayServicesAvailable()) {
                    checkAppUpdate(118, 3)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
        // The timestamp is cleared on every start, so one recorded activity can lead to the popup
        // at most once.
        InAppReviewPrefs.inAppReviewPrefs.edit().putLong("content-active-timestamp", 0L).apply()
        if (UserSessionPrefs.lifeTimePrefs.getBoolean("pref_tutorial2", false)) {
            showReadingPolicyDialog()
        }
    }

    /**
     * The settings tab's back request goes the way of the back button.
     */
    override fun onBackRequested() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Opens the library sheet, which openClientList limits to anonymous users who are not guests.
     */
    override fun onSwitchProfile() {
        openClientList()
    }

    /**
     * Passes the last fix, which may be null before any location arrives.
     */
    override fun onOpenClientRegister() {
        Navigator.openPublicRegister(this, null, null, location)
    }

    /**
     * Gets a fix for the library sheet through one of three paths: with permission it checks
     * location services and fetches; if a rationale is due it explains first; otherwise it asks
     * for the permission, and the answer comes back in onRequestPermissionsResult.
     */
    override fun onRequestLocation() {
        // Set before any branch, so whichever path later produces a fix, updateLocation passes it
        // to the sheet.
        locationRequested = true
        if (hasLocationPermission()) {
            runWithLocationEnabled(ClientsLocationAction(this))
            return
        }
        val permission = locationPermission
        // The rationale dialog comes before the system prompt once the user has declined it
        // before.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            LocationDialogs.showLocationRationaleDialog(this, LocationRationaleAction(this))
            return
        }
        requestPermissions(listOf(locationPermission), locationRequestCode)
    }

    /**
     * Shows the loading bar and keeps the uid, email and phone on the activity before
     * RegisterClientTask starts on IO.
     */
    override fun onRegisterClient(legacyClientUid: String?, email: String?, tel: String?) {
        showLoading()
        registerClientUid = legacyClientUid
        registerEmail = email
        registerPhone = tel
        val viewModel = registerVm
        if (legacyClientUid == null) {
            return
        }
        viewModel.viewModelScope.launch(Dispatchers.IO, block = RegisterClientTask(viewModel, null, legacyClientUid))
    }

    // The library sheet (app.clientlist.SwitchProfileBottomSheet) and the register list in its join
    // sheet call the RegisterListener forms of the client-sheet calls above.
    /** The sheet's near-me button: the nearby libraries follow the next position. */
    override fun onCancel() = onRequestLocation()
    override fun onSearchTextChanged(newText: String) = onClientFilterChanged(newText)
    /** A library of the member's, tapped in the sheet: main switches to it. */
    override fun onFormSubmitted(prefix: String, name: String, logoUrl: String) = onSwitchClient(prefix, null)
    /** A library tapped in the join sheet's list. */
    override fun onClientChosen(client: ClientsRegisterResponseModel.ClientRegister) = onClientClicked(client)
    override fun onNavigateBack() = dismissClientSheets()
    override fun onItemSelected(id: String, displayName: String) {}
    override fun onCredentialsEntered(companyPrefix: String, password: String) {}
    override fun onRegisterRequested(companyPrefix: String, lastName: String, isCurrentClient: Boolean) {}

    /**
     * The loading bar stays hidden while selectedMenuId equals this value. hideLoading has no such
     * check.
     */
    fun showLoading() {
        if (selectedMenuId == 2131362870) return
        binding.loadingBookmark.visibility = View.VISIBLE
    }

    /**
     * Replaces the main container with the check-in fragment for the branch and adds the change to
     * the back stack, so Back returns to the previous screen. The matching navigation item is
     * selected afterwards.
     */
    fun openCheckIn(branchUid: String?, isCheckIn: Boolean) {
        val fragment = BranchCheckInFragment()
        val bundle = Bundle()
        bundle.putString("arg_library_branch_uid", branchUid)
        bundle.putBoolean("arg_library_check_in_qrcode", isCheckIn)
        fragment.arguments = bundle
        // Replacing, rather than adding, removes the current content fragment from the container
        // until Back pops the transaction.
        supportFragmentManager.beginTransaction()
            .replace(2131362488, fragment)
            .addToBackStack(null)
            .commit()
        binding.bnvNavigation.selectedItemId = 2131362874
    }

    /**
     * Runs the action at once when location is on. Otherwise a dialog offers the system location
     * settings, and cancelling stops the library sheet's loading.
     */
    fun runWithLocationEnabled(action: () -> Unit) {
        if (isLocationEnabled()) {
            action()
            return
        }
        // The settings screen opens through locationSettingsLauncher, so
        // LocationSettingsResultCallback can react when the user returns.
        showEnableLocationDialog(
            this,
            {
                locationSettingsLauncher.launch(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            },
            {
                // An inactive sheet is skipped, so hideLoading never reaches a sheet that has
                // gone.
                var sheet = clientListSheet
                if (!isFragmentActive(sheet)) {
                    sheet = null
                }
                sheet?.hideLoading()
            }
        )
    }

    /**
     * Loads the content, then opens its details page. Without a given content type, the type saved
     * by onBookingContent under "pref_booking" plus the id is used, and a failed read gives "".
     */
    fun openContentDetails(licenseType: String, contentId: String, contentType: String?) {
        val viewModel = contentDetailsVm
        var type = contentType
        // For example, onBookingContent saved "Ebook" for "c1", so openContentDetails("Rent",
        // "c1", null) loads "c1" as an Ebook.
        if (type == null) {
            type = try {
                UserSessionPrefs.getPrefString("pref_booking" + contentId)
            } catch (ex: Throwable) {
                ex.printStackTrace()
                ""
            }
        }
        // A licence name that AvailabilityType.BY_LABEL does not know opens as RENT.
        val license = AvailabilityType.BY_LABEL[licenseType]
        viewModel.loadContent(contentId, type, license ?: AvailabilityType.RENT, "") { model: ContentModel ->
            val ids = listOf(contentId)
            Navigator.openContentDetails(this, model, ids, null, contentDetailsLauncher)
        }
        // The pending fields are cleared right after the load starts, so restartMain no longer
        // carries this content.
        this.licenseType = null
        this.contentType = null
        this.contentId = null
        // onCreate reads these extras again when the activity is recreated. Empty values fail its
        // isNullOrEmpty check, so the page does not reopen.
        intent.putExtra("back-up-details-page-license-type", "")
        intent.putExtra("back-up-details-page-content-type", "")
        intent.putExtra("back-up-details-page-content-id", "")
    }

    /**
     * Opens one subcategory of a cached category, chosen by licence type. The category's data is
     * copied with only the matching subcategory and that subcategory's name. A missing id or
     * licence name, or a category not yet cached, opens nothing.
     */
    fun openSubcategory(categoryUid: String?, subcategoryUid: String?, licenseName: String?) {
        if (subcategoryUid != null && licenseName != null && categoryUid != null) {
            val type = AvailabilityType.BY_LABEL[licenseName]
            when (type) {
                AvailabilityType.PRIVATE -> {
                    val model = libraryVm.clientCategories.value?.get(categoryUid) ?: return
                    // For example, a private category whose subcategories are "s1" and "s2", with
                    // "s2" requested, opens with only "s2" and s2's name as the category name.
                    val filtered = model.data?.subCategories?.filterNotNull()
                        ?.filter { it.subCatId == subcategoryUid }
                    val current = model.data
                    val data: GetClientCategoryResponseModel.Data? = if (current != null) {
                        // When no subcategory matches, the list is empty and the category keeps
                        // its own name.
                        val name = filtered?.getOrNull(0)?.subCatName ?: model.data?.categoryName
                        current.copy(categoryName = name, subCategories = filtered)
                    } else {
                        null
                    }
                    Navigator.openClientSubcategory(this, categoryUid, data, null)
                }

                AvailabilityType.FREE -> {
                    val model = libraryVm.freeCategories.value?.get(categoryUid) ?: return
                    val filtered = model.data?.subCategories?.filterNotNull()
                        ?.filter { it.subcategoryUID == subcategoryUid }
                    val current = model.data
                    var data: GetCategoryResponseModel.Data? = null
                    if (current != null) {
                        val name = filtered?.getOrNull(0)?.subcategoryName ?: model.data?.categoryName
                        data = current.copy(catName = name, subCategories = filtered)
                    }
                    Navigator.openSubcategory(this, categoryUid, AvailabilityType.FREE, data, null, null)
                }

                AvailabilityType.RENT -> {
                    val model = libraryVm.rentCategories.value?.get(categoryUid) ?: return
                    val filtered = model.data?.subCategories?.filterNotNull()
                        ?.filter { it.subcategoryUID == subcategoryUid }
                    val current = model.data
                    var data: GetCategoryResponseModel.Data? = null
                    if (current != null) {
                        val name = filtered?.getOrNull(0)?.subCatName ?: model.data?.catName
                        data = current.copy(catName = name, subCategories = filtered)
                    }
                    Navigator.openSubcategory(this, categoryUid, AvailabilityType.RENT, data, null, null)
                }

                else -> {
                    // Licence types without a branch here, and unknown labels that map to null,
                    // are only logged.
                    Log.i("MainActivity", "-> no implementation for $type")
                }
            }
        }
    }

    /**
     * Opens the content named by the deep link's licence type, content type and id; all three
     * extras must be present. An unknown licence label opens as RENT. The extras are overwritten
     * with empty strings before the load starts.
     */
    fun openDeepLinkContent() {
        val licenseExtra = intent.getStringExtra("deep-link-license-type")
        if (licenseExtra != null) {
            // For example, a licence type of "Free" that BY_LABEL knows opens as that type; any
            // label it does not know opens as RENT.
            val license = AvailabilityType.BY_LABEL[licenseExtra] ?: AvailabilityType.RENT
            val deepLinkContentType = intent.getStringExtra("deep-link-content-type")
            if (deepLinkContentType != null) {
                val deepLinkContentId = intent.getStringExtra("deep-link-content-id")
                if (deepLinkContentId != null) {
                    intent.putExtra("deep-link-license-type", "")
                    intent.putExtra("deep-link-content-type", "")
                    intent.putExtra("deep-link-content-id", "")
                    contentDetailsVm.loadContent(
                        deepLinkContentId,
                        deepLinkContentType,
                        license,
                        ""
                    ) { model: ContentModel ->
                        val contentUid = model.contentId!!
                        val ids = listOf(contentUid)
                        Navigator.openContentDetails(this, model, ids, null, contentDetailsLauncher)
                    }
                }
            }
        }
    }

    companion object {
        /** Default values the main screen's Java click handlers read. */
        const val classFlag = 0
        const val initMarker = 0
    }
}
