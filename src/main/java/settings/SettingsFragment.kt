/*
 * Runs the member settings screen: it builds the menu lists, shows the name, expiry date and theme
 * colours from the session, and wires activity results and view-model LiveData to handlers.
 * Launchers are registered at construction and the view model is bound in onViewCreated, so
 * lifecycle callbacks that use settingsVm depend on onViewCreated having run first. A library
 * check-in starts from loadNearbyBranches, which stores the library UID, asks for location
 * permission if needed, and then sends the last known position to settingsVm.checkInLib. A
 * successful check-in ends in showSuccessBottomSheet, which closes itself and the branch sheet
 * after a short delay.
 */
package settings

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.activity.result.contract.ActivityResultContracts
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.fitHeightToContent
import app.binding.SettingsLayoutBinding
import app.binding.SettingsMainBinding
import app.clientlist.ClickDispatcher
import app.clientlist.FragmentClickDispatcher
import app.files.UserSessionPrefs
import app.library.viewmodel.LibraryTabsFragment
import app.login.NoOpClickListener
import app.login.UiEventHandler
import app.main.MainViewModel
import app.main.ViewModelFactory
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import app.ui.isDarkModeFragment
import app.ui.parseHexColor
import app.ui.parseUserPayload
import app.ui.showMessage
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.LibraryBranchAroundResponseModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.core.content.res.ResourcesCompat
import session.prefs.SessionPrefs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SettingsFragment : Fragment() {
    private var _binding: SettingsMainBinding? = null
    lateinit var settingsVm: SettingsViewModel
    private lateinit var accountVm: MainViewModel
    private var _sheetBinding: SettingsLayoutBinding? = null
    /**
     * Throws unless onCreateView has already set the backing field, so read it only while the view
     * exists.
     */
    val binding: SettingsMainBinding get() = _binding!!
    /**
     * Read from the fragment arguments in onCreateView; when checkInQrCode is true, onViewCreated
     * starts a check-in lookup for this UID.
     */
    private var libraryBranchUid :String? = null
    private var checkInQrCode:Boolean = false
    val sheetBinding: SettingsLayoutBinding get() = _sheetBinding!!
    @JvmField
    var callback: LibraryTabsFragment.ProfileSwitchListener? = null

    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * The UID of the last lookup that passed the empty check; the permission result and checkIn
     * reuse it.
     */
    private var libraryUid: String? = null
    var dialog: BottomSheetDialog? = null
    var adapter: FilteredSettingsMenuAdapter? = null
    private var successSheet: BottomSheetDialog? = null

    interface SettingsListener {
        fun onBackRequested()
    }
    var listener: SettingsListener? = null

    /** Told when an activity opened from this screen reports the member's account as deleted. */
    interface DeleteAccountListener {
        fun onAccountDeleted()
    }
    /** The host, when it implements DeleteAccountListener; set on attach. */
    @JvmField
    var deleteAccountListener: DeleteAccountListener? = null

    /** The last location fix a check-in lookup got on this screen, and whether there is one. */
    @JvmField
    var currentLocation: Location? = null
    @JvmField
    var locationReady = false

    /** Checks in at the library being looked up from [location]; without a fix nothing is sent. */
    fun checkIn(location: Location?) {
        if (location == null) return
        // Uses the stored libraryUid rather than a parameter, so the target is whatever
        // loadNearbyBranches recorded last.
        settingsVm.checkInLib(libraryUid, location.latitude, location.longitude, true)
    }

    override fun onAttach(c: Context) {
        super.onAttach(c)
        // The host must implement SettingsListener or attaching fails, while the profile-switch
        // and delete-account listeners are optional and stay null when absent.
        if (c is SettingsListener) {
            listener = c
        } else {
            throw RuntimeException("$c must implement ${SettingsListener::class.java.simpleName}")
        }

        if (c is LibraryTabsFragment.ProfileSwitchListener) {
            callback = c
        }
        // DeleteAccountListener is optional too.
        if (c is DeleteAccountListener) {
            deleteAccountListener = c
        }
    }

    /**
     * Launchers are created as property initializers because registerForActivityResult must be
     * called before the fragment reaches STARTED.
     */
    private val qrScanLauncher = registerForActivityResult(ResultQueryContract()) { result ->
        try {
            if (result != null && result.contains("qr=true")) {
                // Takes the value of the second &-separated pair, so "qr=true&uid=ABC" yields
                // "ABC". A shorter result throws IndexOutOfBounds, and the catch below only logs
                // it.
                val libraryBranchUid = result.split("&")[1].split("=")[1]
                loadNearbyBranches(libraryBranchUid)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private val branchLauncher = registerForActivityResult(ResultQueryContract()) { result ->
        if (result != null && result.contains("refresh=true")) {
            // Reloads with the UID kept from the last lookup, not with anything in the result.
            loadNearbyBranches(libraryUid)
        }
    }

    val bookingLauncher = registerForActivityResult(ResultQueryContract()) { result ->
        if (result != null && result.contains("extend=true")) {
            val progress = SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE).apply {
                setContentText(requireContext().getString(R.string.please_wait))
                setCancelable(false)
                show()
            }
            settingsVm.listWaiting()
            // The dialog closes once the waiting list has loaded, whether or not the load succeeded.
            settingsVm.isWaitingLoading.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(loading: Boolean?) {
                    if (loading == false) {
                        progress.dismiss()
                        // The observer removes itself on the first false, so a later change to
                        // isWaitingLoading cannot act on this progress dialog again.
                        settingsVm.isWaitingLoading.removeObserver(this)
                    }
                }
            })
        }
    }

    val profileLauncher = registerForActivityResult(ResultQueryContract()) { result ->
        if (result != null && result.contains("logout=true")) {
            // Opens the launcher home screen, which moves this app to the background after a
            // logout result.
            startActivity(Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) })
        }
    }

    private val pickImageLauncher = registerForActivityResult(ResultQueryContract()) { result ->
        if (!result.isNullOrEmpty() && result.startsWith("selectedImagePath=")) {

            val imagePath = result.removePrefix("selectedImagePath=")

            // Decoding happens on the main thread. A path that yields no bitmap leaves the current
            // avatar as it is.
            val originalBitmap = BitmapFactory.decodeFile(imagePath)
            if (originalBitmap != null) {
                binding.avatarImage.setImageBitmap(originalBitmap)
            }
        }
    }

    @JvmField
    val locationPermissionLauncher = registerForActivityResult(RequestPermissionContract()) { isGranted ->
            when (isGranted) {
                true -> {
                    loadNearbyBranches(libraryUid)
                }

                false -> {
                    showMessage("อนุญาตให้เข้าถึงตำแหน่ง และสแกน QR Code อีกครั้ง")

                }
            }
    }

    val loginLauncher = registerForActivityResult(ResultQueryContract()) {
        // Only the exact string "login=success" counts, so any extra parameter in the result skips
        // the profile reload.
        if (it != null && it == "login=success") {
            accountVm.fetchMemberProfile()
        }
    }

    /** The OTP page of a password change; OtpResultListener goes on to the new-password page. */
    val otpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), OtpResultListener(this))

    /** The new-password page; it reports its own outcome, nothing is reloaded here. */
    @JvmField
    val passwordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * The UID is stored before the permission check so the permission callback can retry with it.
     * Empty or null input stops here with a message and keeps the previous UID.
     */
    fun loadNearbyBranches(libraryUid: String?) {
        if (libraryUid.isNullOrEmpty()) {
            showMessage("Library UID is missing")
            return
        }

        this.libraryUid = libraryUid
        val context: Context = requireContext()
        // A request is made only when both fine and coarse access are denied, so coarse permission
        // alone is enough to go on to the location lookup.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            locationPermissionLauncher.launch(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            // This message is shown at the same moment the permission prompt opens, since launch
            // does not wait for the answer.
            showMessage("อนุญาตให้เข้าถึงตำแหน่ง และสแกน QR Code อีกครั้ง")
            return
        }

        // lastLocation can succeed with null, for example when no recent fix is cached. That case
        // only shows a message and leaves currentLocation and locationReady as they were.
        LocationServices.getFusedLocationProviderClient(context).lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    currentLocation = location
                    locationReady = true
                    settingsVm.checkInLib(libraryUid, location.latitude, location.longitude, true)
                } else {
                    showMessage("ไม่สามารถดึงตำแหน่งได้")
                }
            }.addOnFailureListener { e: Exception ->
                e.printStackTrace()
            }
    }

    fun loadBranchDistance(branches: LibraryBranchAroundResponseModel.Data.Branches, sheet: BottomSheetDialog) {
        // Unlike loadNearbyBranches, only fine location counts here, so a coarse-only grant still
        // leads to a permission request.
        if (!(ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) ) {
            locationPermissionLauncher.launch(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            return
        }

        val onLocation = BranchLocationCallback(this, branches, sheet)
        // fusedLocationClient is lateinit and set in onViewCreated, so this must not be called
        // before the view is created.
        fusedLocationClient.lastLocation.addOnSuccessListener { onLocation(it) }
    }

    fun showSuccessBottomSheet() {
        // The sheet is kept in successSheet so the delayed coroutine below can dismiss it.
        val sheet = BottomSheetDialog(requireContext())
        successSheet = sheet
        val view = layoutInflater.inflate(R.layout.success_layout, null)
        val successMessage = view.findViewById<TextView>(R.id.txtSubtitle)
        // The subtitle is recoloured only when the stored secondary colour parses. Otherwise the
        // layout's own colour stays.
        SessionPrefs.getPreference("pref_color_secondary").parseHexColor()?.let { successMessage.setTextColor(it) }
        successSheet?.setContentView(view)
        successSheet?.setOnShowListener(DialogShowListener(sheet, 0))
        // Cancelling, outside taps and dragging are all disabled, so the timed dismissal below is
        // the only way this sheet closes.
        successSheet?.setCancelable(false)
        successSheet?.setCanceledOnTouchOutside(false)
        successSheet?.behavior?.isDraggable = false
        successSheet?.show()
        // Hides the content of the branch sheet behind the success sheet while it waits to close.
        sheetBinding.sheetContent.visibility = View.GONE
        // The coroutine runs in the view's lifecycle scope, so if the view is destroyed within the
        // 1500 ms neither dialog is dismissed from here.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1500)
            dialog?.dismiss()
            successSheet?.dismiss()
        }
    }

    /**
     * The scanner reported a finished check-in (RESULT_OK with isScannerFinish): the same success
     * sheet as a successful check-in answer. Skipped when the view is gone, since the sheet needs it.
     */
    fun onScannerFinished() {
        // Both checks are needed because showSuccessBottomSheet reads sheetBinding and
        // viewLifecycleOwner, which throw when unset.
        if (_sheetBinding != null && view != null) showSuccessBottomSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        _binding = SettingsMainBinding.inflate(inflater, container, false)
        _sheetBinding = SettingsLayoutBinding.inflate(inflater, container)
        libraryBranchUid = arguments?.getString("arg_library_branch_uid")
        // The elvis covers a fragment with no arguments, while getBoolean already gives false for
        // a missing key.
        checkInQrCode = this.arguments?.getBoolean("arg_library_check_in_qrcode") ?: false
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // onStart also runs this fetch, so returning from a stopped state fetches twice, and
        // resuming after only a pause fetches once.
        settingsVm.getNotificationOnMenu()
    }

    override fun onStart() {
        super.onStart()

        // The flag is cleared before the reload so a change is acted on once, on the first start
        // after it was set.
        if (UserSessionPrefs.getFlag("pref_rental_state_changed")) {
            UserSessionPrefs.setRentalStateChanged(false)
            settingsVm.listWaiting()
        }

        settingsVm.getNotificationOnMenu()
    }

    override fun onStop() {
        super.onStop()

        // Clears the one-shot results because LiveData replays its last value to observers when
        // they become active again, which would re-run the branch and check-in handlers on the
        // next start.
        settingsVm.libraryBranches.value = null
        settingsVm.checkStatus.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set first because loadBranchDistance depends on this lateinit client.
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        val footer: View = binding.footerLayout
        ViewCompat.setOnApplyWindowInsetsListener(footer, PaddingInsetsListener(0))

        try {
            // The menu provider is only shown while the view is RESUMED and is removed with the
            // view lifecycle. A failure is only logged, and the rest of setup continues.
            requireActivity().addMenuProvider(SettingsMenuProvider(this), viewLifecycleOwner, Lifecycle.State.RESUMED)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        when {
            // The name line falls back from full name to country, and it is hidden when both are
            // empty.
            UserSessionPrefs.userFullName.isNotEmpty() -> {
                binding.userNameText.text = UserSessionPrefs.userFullName
            }

            !UserSessionPrefs.userCountry.isNullOrEmpty() -> {
                binding.userNameText.text = UserSessionPrefs.userCountry
            }

            else -> {
                binding.userNameText.visibility = View.GONE
            }
        }

        // Scoped to the activity, so this view model and its LiveData are shared with other
        // fragments of the same activity and outlive this view.
        settingsVm = ViewModelProvider(requireActivity(), SettingsViewModelFactory()).get(SettingsViewModel::class.java)

        // Each value delivered on title recreates the whole host activity, and the title itself is
        // not used.
        settingsVm.title.observe(viewLifecycleOwner) { title ->
            requireActivity().recreate()
        }

        settingsVm.memberProfiles.observe(viewLifecycleOwner, MemberProfileResponseHandler(this))

        settingsVm.activeDevices.observe(viewLifecycleOwner, ActiveDevicesResponseHandler(this))

        settingsVm.otpChangePassword.observe(viewLifecycleOwner, OtpChangePasswordResponseHandler(this))

        settingsVm.notifications.observe(viewLifecycleOwner, DashboardFragment(this))

        settingsVm.ssoUrl.observe(viewLifecycleOwner, ViewHelper(this))

        settingsVm.libraryBranches.observe(viewLifecycleOwner,
            BookHolder(this, 0)
        )

        settingsVm.checkStatus.observe(viewLifecycleOwner,
            BookDetailsViewModel(this, 0)
        )

        settingsVm.isCheckingIn.observe(viewLifecycleOwner, UiEventHandler(this, 1))

        settingsVm.inLibrary.observe(viewLifecycleOwner, LoadingVisibilityAction(this))

        // Called after the observers are attached so the first waiting-list result reaches its
        // handlers.
        settingsVm.listWaiting()


        accountVm = ViewModelProvider(requireActivity(), ViewModelFactory(requireActivity().application)).get(MainViewModel::class.java)


        // The role is read from the payload of the stored authorization header. Any parse failure
        // or missing role counts as not admin.
        val isAdminUser:Boolean =
            try {
                val message =  SessionPrefs.getAuthorizationHeader().parseUserPayload()
                message?.getRole()?.equals("admin", ignoreCase = true) ?: false
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }

        // The admin menu and header appear only when the role is admin and the account is
        // verified; otherwise the header is hidden.
        if (isAdminUser) {
            if (SessionPrefs.isAccountVerified()) {
                binding.recyclerFirst.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                binding.recyclerFirst.adapter = MenuAdapter(binding.recyclerFirst.resources.getStringArray(R.array.settings_admin_menu_items), this)
                binding.recyclerFirst.fitHeightToContent()
                binding.headerLayout.visibility = View.VISIBLE
            } else {
                binding.headerLayout.visibility = View.GONE
            }
        } else {
            binding.headerLayout.visibility = View.GONE
        }

        binding.recyclerFourth.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The adapter is kept in a field so other code using this fragment can reach the library
        // menu after setup.
        adapter = FilteredSettingsMenuAdapter(binding.recyclerFourth.resources.getStringArray(R.array.settings_library_menu_items),this@SettingsFragment)
        binding.recyclerFourth.adapter = adapter
        binding.recyclerFourth.fitHeightToContent()

        binding.recyclerSecond.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // This list also gets the view model's surveyUrl and sponsoredClient values as they stand
        // when the view is created.
        binding.recyclerSecond.adapter = DashboardClickListener(binding.recyclerSecond.resources.getStringArray(R.array.settings_dashboard_menu_items), this, settingsVm.surveyUrl, settingsVm.sponsoredClient)
        binding.recyclerSecond.fitHeightToContent()

        binding.recyclerThird.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerThird.adapter = SettingsMenuAdapter(binding.recyclerThird.resources.getStringArray(R.array.settings_menu_items), this)
        binding.recyclerThird.fitHeightToContent()

        binding.userNameText.setOnClickListener(NoOpClickListener())

        binding.avatarImage.setOnClickListener(ClickDispatcher(this, 2))

        binding.logoImage.setOnClickListener(FragmentClickDispatcher(this, 1))

        val message = SessionPrefs.getAuthorizationHeader()

        // expiresAt is in seconds, so it is multiplied by 1000 below; for example 1700000000
        // becomes 1700000000000 ms.
        val expireDate = message.parseUserPayload()?.expiresAt

        val expiryDate = expireDate?.let { expireDate ->
            val instance = Calendar.getInstance()

            try {
                instance.timeInMillis = expireDate * 1000
                val formatted = SimpleDateFormat(SessionPrefs.getAppContext().getString(R.string.action_profile_expiry_date_template), Locale.US).format(instance.time)
                // Takes the third space-separated word of the formatted text as the year. A
                // template with fewer words, or one whose third word is not a number, throws and
                // gives a null date.
                val s = formatted.split(" ")[2]
                // Thai dates show the year in the Buddhist era (+543)
                formatted.replace(s, (s.toInt() + if (Locale.US.language == "th") 543 else 0).toString())
            } catch (exception: Throwable) {
                exception.printStackTrace()
                null
            }
        }

        // The formatted date, or null when it is missing or failed to format, goes into the expiry
        // string resource.
        binding.expiryText.setText(getResources().getString(R.string.action_profile_expiry_date, expiryDate))

        val onPrimaryColor = SessionPrefs.getPreference("pref_color_on_primary").parseHexColor()
        onPrimaryColor?.let { color ->
            binding.titleText.setTextColor(color)
        }

        val primaryColor = SessionPrefs.getPreference("pref_color_primary").parseHexColor()
        // The footer is recoloured only when the primary colour parses. Dark mode then uses a
        // fixed gray instead of the brand colour.
        primaryColor?.let { color ->
            if (isDarkModeFragment()) {
                binding.footerLayout.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.gray_900, null))
            } else {
                binding.footerLayout.setBackgroundColor(color)
            }
        }

        // This only makes the logo visible. Setup here never hides it for inactive users, so that
        // falls to the layout default.
        if (UserSessionPrefs.isUserActive) {
            binding.logoImage.visibility = View.VISIBLE
        }

        // A screen opened for a QR check-in starts the lookup as soon as the view is ready, using
        // the branch UID from the arguments.
        if (this.checkInQrCode) {
            loadNearbyBranches(this.libraryBranchUid)
        }
    }
}
