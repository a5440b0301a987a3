/*
 * Registers the user with a client library from a bottom sheet. The sheet takes public and
 * non-public client lists from its arguments and shows them in a child RegisterFragment under the
 * "client-list" back stack entry, which it pops once loading starts or a client is chosen. It
 * shares state with ClientListViewModel and RegisterViewModel, both scoped to the activity, and
 * reacts to their loading, selection and add-member results. bindClient fills latitude, longitude,
 * companyPrefix and requireStaffId, which SearchNearbyLambda reads, while registerClient sends
 * userLatitude and userLongitude. Phone and name inputs are prefilled and locked from stored
 * session values, and errors appear as MessageFragment banners.
 */
package app.clientlist

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.onboarding.MultiClickListener as ActionClickListener
import app.binding.RegisterBinding
import app.dialog3.ThemeActivity
import app.listeners2.RegisterViewModel
import app.listeners2.RegisterViewModelFactory
import app.main.MultiActionHandler
import app.bookmark.listeners.MultiClickListener
import app.login.NoOpClickListener
import app.files.UserSessionPrefs
import app.ui.getParcelableArrayListCompat
import app.ui.isDarkMode
import app.ui.isDarkModeFragment
import app.ui.isUuid
import app.ui.loadImage
import app.ui.parseHexColor
import app.ui.setStatusBarColor2
import app.ui.showViewMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.register.RegisterFragment
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel.ClientRegister
import session.prefs.SessionPrefs

/**
 * onViewCreated sets the lateinit view models that registerClient, onDismiss and
 * SearchNearbyLambda use, so those must not run before the view exists.
 */
class ClientListBottomSheet : BottomSheetDialogFragment() {

    private var _binding: RegisterBinding? = null
    /**
     * Throws if read before onCreateView has set _binding; the delayed coroutines check isAdded
     * and view before reading it.
     */
    val binding: RegisterBinding get() = _binding!!

    lateinit var fusedLocationClient: FusedLocationProviderClient

    var behavior: BottomSheetBehavior<View>? = null

    lateinit var clientListViewModel: ClientListViewModel
    lateinit var registerVm: RegisterViewModel

    /**
     * The filter text passed in by the caller. onViewCreated clears the RegisterViewModel filter
     * to "", and onDismiss puts this value back.
     */
    private var textBackupFilter: String? = null

    @JvmField
    var nonPublicClients: ArrayList<ClientRegister>? = null
    @JvmField
    var publicClients: ArrayList<ClientRegister>? = null

    /**
     * The chosen client's position, 0.0 until bindClient runs; SearchNearbyLambda sends these with
     * the search.
     */
    var longitude: Double = 0.0
    var latitude: Double = 0.0

    /**
     * The user's own position, 0.0 by default; registerClient sends these values with AddStore.
     */
    var userLongitude: Double = 0.0
    var userLatitude: Double = 0.0

    /**
     * May be set before the view is created. In that case onViewCreated looks the client up by it
     * and binds that client. bindClient then overwrites it with the client's prefix, or with its
     * client ID when the prefix is null.
     */
    @JvmField
    var companyPrefix: String? = null
    var requireStaffId: Boolean = false
    var selectedClient: ClientRegister? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener(BottomSheetShowListener(this))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = RegisterBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments the lists stay null. The filter defaults to "" only when its key is
        // absent.
        val arguments = arguments
        if (arguments != null) {
            nonPublicClients = arguments.getParcelableArrayListCompat<ClientRegister>("non-public-client-list")
            publicClients = arguments.getParcelableArrayListCompat<ClientRegister>("public-client-list")
            textBackupFilter = arguments.getString("text-backup-filter-clients", "")
        }

        // Scoped to the activity, so any other fragment of the same activity that asks for this
        // view model gets the same instance and its LiveData.
        clientListViewModel = ViewModelProvider(
            requireActivity(), ClientListViewModelFactory()
        )[ClientListViewModel::class.java]

        // When loading is true the client list is also popped, so the overlay covers the form
        // rather than the list. When it is false the observer only updates the loading state.
        clientListViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            updateLoading(isLoading, messageResId = 2131951997)

            if (isLoading == false)
                return@observe

            popClientListFragment()
        }

        // A library picked in the list joins the member to it (confirmed first where asked).
        RegisterResultHandler(this, clientListViewModel).let { handler -> clientListViewModel.selectedClient.observe(viewLifecycleOwner) { handler(it) } }
        // The scope is not tied to the fragment's lifecycle, so the isAdded and view check is what
        // stops the delayed block from touching a destroyed binding.
        clientListViewModel.selectedClient.observe(viewLifecycleOwner) { selectedClient ->

            CoroutineScope(Dispatchers.IO).launch {
                // Waits 700 ms before touching views. The check skips the work if the fragment
                // was removed or its view destroyed meanwhile.
                delay(700)
                withContext(Dispatchers.Main) {
                    if (!this@ClientListBottomSheet.isAdded || this@ClientListBottomSheet.view == null) return@withContext
                    popClientListFragment()
                    hideEmptyState()
                    this@ClientListBottomSheet.binding.phoneInput.apply {
                        requestFocus()
                        showViewMessage(this)
                    }
                }
            }
        }

        // The result is a Result wrapping DataOrException. Data, Exception and Empty come on
        // success, and a thrown error comes on failure. Every branch ends loading first.
        clientListViewModel.addMemberResult.observe(viewLifecycleOwner) { result ->
            result.fold(
                onSuccess = { resultData ->
                    when (resultData) {
                        is DataOrException.Data -> {
                            updateLoading(false, messageResId = 2131951997)
                            // A store that did not take the member (e.g. a staff ID is needed)
                            // keeps the sheet open. Every other result dismisses it.
                            if (resultData.data?.success != true) return@fold
                            dismiss()
                        }

                        is DataOrException.Exception -> {
                            updateLoading(false, messageResId = 2131951997)
                            // Only list and string exceptions produce a banner. Any other
                            // exception type just ends loading.
                            when (resultData.exception) {
                                is List<*> -> {
                                    val exceptionList =
                                        resultData.exception as List<ClientRegisterErrorModel.ClientRegisterError?>?
                                    binding.loadingOverlay.isGone = true

                                    // Worked example: titles "A", a null entry and "B" give
                                    // "A\nB". A null list falls back to the string resource. An
                                    // empty list gives "", because joinToString on an empty list
                                    // is not null.
                                    val errorMessages = exceptionList?.mapNotNull { error ->
                                        error?.title
                                    }?.joinToString("\n") ?: getString(2131951834)

                                    childFragmentManager.commit {
                                        addDrawerOpenFragment(
                                            MessageFragment().apply {
                                                this.arguments = Bundle().apply {
                                                    putString("message-text", errorMessages)
                                                    // MessageFragment receives the colours as names, not
                                                    // as colour values.
                                                    putString("message-background-color", "red-600")
                                                    putString("message-text-color", "white")

                                                }
                                            })
                                    }
                                }

                                is String -> {
                                    val errorMessage = resultData.exception as String
                                    binding.loadingOverlay.isGone = true

                                    childFragmentManager.commit {
                                        addDrawerOpenFragment(
                                            MessageFragment().apply {
                                                this.arguments = Bundle().apply {
                                                    putString("message-text", errorMessage)
                                                    putString("message-background-color", "red-600")
                                                    putString("message-text-color", "white")

                                                }
                                            })
                                    }

                                }
                            }
                        }

                        DataOrException.Empty -> {
                            updateLoading(false, messageResId = 2131951997)
                        }
                    }
                },
                onFailure = { error ->
                    updateLoading(false, messageResId = 2131951997)
                    binding.loadingOverlay.isGone = true

                    childFragmentManager.commit {
                        // Only this failure branch allows reordering and names R.id.messageLayout
                        // as the container. The other branches use addDrawerOpenFragment's default
                        // container.
                        setReorderingAllowed(true)
                        addDrawerOpenFragment(
                            MessageFragment().apply {
                                this.arguments = Bundle().apply {
                                    putString("message-text", error.message)
                                    putString("message-background-color", "red-600")
                                    putString("message-text-color", "white")
                                }
                            }, containerId = R.id.messageLayout
                        )
                    }
                }
            )
        }

        // A library that did not take the member (a staff ID is needed) offers a retry with the ID.
        // Answers only: the handler clears the result after each call, which must not call it again.
        AddStoreResponseHandler(this, clientListViewModel).let { handler -> clientListViewModel.addMemberResult.observe(viewLifecycleOwner) { it?.let(handler) } }

        registerVm = ViewModelProvider(
            requireActivity(), RegisterViewModelFactory()
        )[RegisterViewModel::class.java]

        // Loading from the shared RegisterViewModel drives the same overlay and message as this
        // sheet's own loading.
        registerVm.isLoading.observe(viewLifecycleOwner) { isLoading ->
            updateLoading(isLoading, messageResId = 2131951997)
        }

        // Clears any filter the list kept from earlier use. onDismiss restores textBackupFilter.
        registerVm.setTextFilter("")

        childFragmentManager.commit {
            // Local copies let the nullable fields smart-cast in the null checks. The lists are
            // then copied into new ArrayLists for the child's arguments.
            val nonPublicClients = nonPublicClients
            val publicClients = publicClients
            val registerFragment = RegisterFragment().apply {
                this.arguments = Bundle().apply {
                    putBoolean("show-cancel-button", true)

                    if (publicClients != null) putParcelableArrayList(
                        "public-client-list", ArrayList(publicClients)
                    )

                    if (nonPublicClients != null) putParcelableArrayList(
                        "non-public-client-list", ArrayList(nonPublicClients)
                    )
                }
            }

            add(R.id.fragmentContainerView, registerFragment, null)
            // popClientListFragment pops this name inclusively, which removes the RegisterFragment
            // added here.
            addToBackStack("client-list")
        }

        with(binding) {
            // A click listener makes the overlay clickable, so taps on it are consumed instead of
            // reaching the views beneath.
            loadingOverlay.setOnClickListener(NoOpClickListener())

            closeButton.setOnClickListener(MultiClickListener(this@ClientListBottomSheet, 1))

            termsButton.setOnClickListener(
                TermsAndCategoryClickListener(
                    this@ClientListBottomSheet, 0
                )
            )

            registerButton.setOnClickListener(
                RegisterAndPlayerClickListener(
                    this@ClientListBottomSheet, 0
                )
            )

            actionText.setOnClickListener(ActionClickListener(this@ClientListBottomSheet, 1))

            // Search or Done with non-empty text starts loading with a different message and hands
            // the search to SearchNearbyLambda as the callback. Returning true consumes the
            // action. Empty text returns false, so the keyboard's default handling runs.
            phoneInput.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> {
                        val searchQuery = binding.phoneInput.text?.toString()
                        if (searchQuery.isNullOrEmpty()) return@setOnEditorActionListener false
                        updateLoading(
                            isLoading = true,
                            messageResId = 2131952000,
                            callback = SearchNearbyLambda(this@ClientListBottomSheet, searchQuery)
                        )
                        true
                    }

                    else -> false
                }
            }
        }

        // PhoneSource takes priority over the stored preference, and either way the field is
        // locked. Example: a stored "0812345678" loses its first character and becomes
        // "+66812345678".
        if (PhoneSource.phone().isNotEmpty()) {
            binding.apply {
                phoneInput.setText(PhoneSource.phone())
                phoneInput.isEnabled = false
            }
        } else if (UserSessionPrefs.getPrefString("pref_phone_number").isNotEmpty()) {
            val result = UserSessionPrefs.getPrefString("pref_phone_number").substring(1)
            val phoneNumber = "+66$result"

            binding.apply {
                phoneInput.setText(phoneNumber)
                phoneInput.isEnabled = false
            }
        }

        // Example: "Ann Marie Lee" gives first name "Ann" and surname "Marie Lee". A single-word
        // name leaves both fields empty and editable.
        if (UserSessionPrefs.userFullName.isNotEmpty()) {
            // Split name into first and last name
            val nameParts = UserSessionPrefs.userFullName.split(" ")
            if (nameParts.size >= 2) {
                val firstName = nameParts[0]
                val lastName = nameParts.subList(1, nameParts.size).joinToString(" ")
                binding.apply {
                    nameInput.setText(firstName)
                    nameInput.isEnabled = false
                    surnameInput.setText(lastName)
                    surnameInput.isEnabled = false
                }
            }
        }

        (requireActivity() as? AppCompatActivity)?.also { activity ->
            val statusDarkColor = ResourcesCompat.getColor(activity.resources, 2131099738, null)
            // When the user email is a UUID and pref_color_primary parses, that colour replaces
            // the light one. Otherwise the light colour stays the resource value. Dark mode always
            // uses the dark resource colour.
            var statusLightColor = ResourcesCompat.getColor(activity.resources, 2131099752, null)

            val userEmail = SessionPrefs.userEmail
            if (userEmail != null && userEmail.isUuid()) {
                statusLightColor = SessionPrefs.getPreference("pref_color_primary")
                    ?.parseHexColor() ?: statusLightColor
            }

            if (activity.isDarkMode()) {
                activity.setStatusBarColor2(statusDarkColor)
            } else {
                activity.setStatusBarColor2(statusLightColor)
            }
        }

        // App logo from the theme activity, with a dark-mode based fallback
        runCatching {
            (requireActivity() as? ThemeActivity?)?.let { themeActivity ->
                themeActivity.getAppLogoResId().also { logoResId ->
                    runCatching {
                        // A missing resource falls back to a drawable chosen by the fragment's
                        // dark mode. Other errors are only printed, and the outer runCatching
                        // catches anything thrown outside this call.
                        binding.appLogo.setImageResource(logoResId)
                    }.getOrElse { e ->
                        e.printStackTrace()

                        if (e is Resources.NotFoundException) {
                            val fallbackLogoResId = when {
                                isDarkModeFragment() -> 2131231351
                                else -> 2131231348
                            }

                            ContextCompat.getDrawable(
                                requireContext(),
                                fallbackLogoResId
                            )?.also {
                                binding.appLogo.setImageDrawable(it)
                            }
                        }
                    }
                }
            }
        }.onFailure { e ->
            e.printStackTrace()
        }

        // A null or empty email is treated as an expired session, which picks the title and action
        // texts below.
        val isTokenExpired = SessionPrefs.userEmail.isNullOrEmpty()

        with(binding) {
            actionText.apply {
                if (isTokenExpired) {
                    val registerRegistration = getString(2131952007)
                    titleText.text = registerRegistration
                    text = registerRegistration
                } else {
                    titleText.text = getString(2131951787)
                    text = getString(2131951651)
                }
            }
        }

        // The last known location is requested only when fine location is granted. Without the
        // permission no location handler is attached.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient.lastLocation.addOnSuccessListener(MultiActionHandler(this, 1)::invoke)
        }

        // The public list is searched first, then the non-public one. A client matches when either
        // its prefix or its client ID equals companyPrefix. The registerButton listener set above
        // is then removed.
        if (!companyPrefix.isNullOrEmpty()) {
            val publicClient = publicClients?.find {
                (it.companyPrefix == companyPrefix || it.clientId == companyPrefix)
            }

            if (publicClient != null) {
                bindClient(publicClient)
            } else {
                nonPublicClients?.find {
                    (it.companyPrefix == companyPrefix || it.clientId == companyPrefix)
                }?.also { register ->
                    bindClient(register)
                }
            }

            binding.registerButton.setOnClickListener(null)
        }
    }

    override fun onDismiss(
        dialog: DialogInterface
    ) {
        super.onDismiss(dialog)
        // registerVm is lateinit, so this relies on onViewCreated having run before the dialog is
        // dismissed.
        textBackupFilter?.let(registerVm::setTextFilter)
    }

    /**
     * Fills the header from the client, showing null logo, name and display name as "". It then
     * stores the coordinates, prefix and staff-ID flag that the search later reads.
     */
    private fun bindClient(selectedClient: ClientRegister) {
        val logoUrl = selectedClient.logo ?: ""
        binding.clientLogo.loadImage(logoUrl, circleCrop = true)

        val displayName = selectedClient.displayName ?: ""
        binding.displayNameText.setText(displayName)

        val clientName = selectedClient.clientName ?: ""
        binding.clientNameText.setText(clientName)

        binding.domainText.apply {
            isGone = true
            selectedClient.registerDomain?.also { domains ->
                val clientNames = domains.fold("") { line, s -> "$line, $s" }.removePrefix(", ")
                text = getString(2131951981, clientNames)
                // The text is shown only when emailDomainRegister is true and the domain list is
                // non-empty. In every other case it stays gone.
                isVisible =
                    selectedClient.emailDomainRegister == true && domains.toList().isNotEmpty()
            }
        }

        // Null coordinates become 0.0, and a null staff-ID flag becomes false.
        latitude = selectedClient.latitude?.toDouble() ?: 0.0
        longitude = selectedClient.longitude?.toDouble() ?: 0.0
        companyPrefix = selectedClient.companyPrefix ?: selectedClient.clientId
        requireStaffId = selectedClient.requireStaffId ?: false

        // Same delayed flow as the selectedClient observer: after 700 ms on the main thread it
        // pops the list, hides the empty state and focuses the phone input.
        CoroutineScope(Dispatchers.IO).launch {
            delay(700)
            withContext(Dispatchers.Main) {
                if (!this@ClientListBottomSheet.isAdded || this@ClientListBottomSheet.view == null) return@withContext
                popClientListFragment()
                hideEmptyState()
                this@ClientListBottomSheet.binding.phoneInput.apply {
                    requestFocus()
                    showViewMessage(this)
                }
            }
        }
    }

    /**
     * Values are read on the calling thread before AddStore is launched on IO. The answer arrives
     * later through the addMemberResult observers, not through a return value.
     */
    fun registerClient(selectedClient: ClientRegister?, staffId: String?) {
        val viewModel = clientListViewModel
        // A null client, or one with neither a prefix nor a client ID, becomes the text "null".
        val clientPrefix = (selectedClient?.companyPrefix ?: selectedClient?.clientId).toString()
        val imagePath = UserSessionPrefs.userImage.toString()
        val currentLatitude = userLatitude
        val currentLongitude = userLongitude
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.AddStore(
                companyPrefix = clientPrefix,
                staffId = staffId,
                imagePath = imagePath,
                longitude = currentLongitude,
                latitude = currentLatitude
            )
        }
    }

    fun hideEmptyState() {
        binding.emptyState.isGone = true
    }

    fun popClientListFragment() {
        runCatching {
            // An inclusive pop by name removes the "client-list" entry and everything above it. If
            // no entry has that name, nothing is popped.
            childFragmentManager.popBackStack("client-list", FragmentManager.POP_BACK_STACK_INCLUSIVE)

            // Hide the loading overlay once the back stack has settled
            CoroutineScope(Dispatchers.IO).launch {
                delay(700)
                withContext(Dispatchers.Main) {
                    if (!this@ClientListBottomSheet.isAdded || this@ClientListBottomSheet.view == null) return@withContext
                    // The overlay is hidden 700 ms after the pop, and only if the fragment still
                    // has its view.
                    this@ClientListBottomSheet.binding.loadingOverlay.isGone = true
                }
            }
        }.onFailure { e ->
            e.printStackTrace()
        }
    }

    /**
     * Always targets R.id.messageLayout, never full screen. Only the phone search passes a
     * callback.
     */
    private fun updateLoading(
        isLoading: Boolean,
        @StringRes messageResId: Int,
        callback: (() -> Unit)? = null
    ) {
        updateLoadingState(
            isLoading = isLoading,
            messageResId = messageResId,
            containerId = R.id.messageLayout,
            fullScreen = false,
            callback = callback
        )
    }
}
