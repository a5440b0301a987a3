/*
 * Shows a profile confirmation screen during registration. onCreate reads the key prefix, OTP
 * code, profile data and location from the launch extras. It fills the title, message and hint
 * texts with the user ID, name and surname, and wires a RegisterViewModel whose loading and result
 * LiveData are observed through ObserverFunctionWrapper. The action button hands off to
 * ProfileSubmitClickListener. The status bar colour and logo are chosen last, and onStart raises
 * the keyboard after a short delay if the input is still empty.
 */
package com.telvatix.elibrary.android.features.register

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.dialog3.ThemeActivity
import app.main.UiCallback
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody
import com.telvatix.elibrary.android.model.response.StatusResponseOTPModel
import app.binding.LoadingPanelBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs
import app.listeners2.AddProfileResultHandler
import app.listeners2.ProfileSubmitClickListener
import app.listeners2.RegisterViewModel
import app.listeners2.RegisterViewModelFactory
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import app.ui.isUuid
import app.ui.parseHexColor
import app.ui.setStatusBarColor2
import app.ui.showKeyboard
import app.ui.toggleLightStatusBar

class AddProfileActivity : ThemeActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }
    lateinit var binding: LoadingPanelBinding
    /**
     * Public fields filled from the launch extras in onCreate; each stays null when its extra is
     * missing.
     */
    @JvmField
    var profileData: StatusResponseOTPModel.Data? = null
    @JvmField
    var keyPrefix: String? = null
    @JvmField
    var otpCode: String? = null
    @JvmField
    var location: OtpRegisterRequestBody.Location? = null
    lateinit var registerVm: RegisterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        binding = LoadingPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val apl = getAppLogoResId()
        // A missing logo is left to the fallback below.
        runCatching { binding.icon.setImageResource(apl) }

        val intent = this.intent
        val extras = intent.extras

        extras?.let { bundle ->

            bundle.getString("data-key-prefix")?.let { str ->
                keyPrefix = str
            }

            bundle.getString("data-activity-key-email")

            bundle.getString("data-activity-key-otp")?.let { str ->
                otpCode = str
            }

            bundle.getParcelableCompat(
                "data-pro-file",
                StatusResponseOTPModel.Data::class.java
            )?.let { dd ->
                profileData = dd
            }

            bundle.getParcelableCompat(
                "data-key-location",
                OtpRegisterRequestBody.Location::class.java
            )?.let { dd ->
                location = dd
            }
        }

        try {
            // Each text falls back to "-" when the profile or that particular value is null.
            binding.titleText.text = "${profileData?.userID ?: "-"}"
            binding.messageText.text = "${profileData?.name ?: "-"}"
            binding.hintText.text = "${profileData?.surname ?: "-"}"
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Observers are registered with this activity as lifecycle owner, so they receive updates
        // only while it is active.
        val viewModel = ViewModelProvider(this, RegisterViewModelFactory())[RegisterViewModel::class.java]

        viewModel.isLoading.observe(this@AddProfileActivity,
            ObserverFunctionWrapper(UiCallback(this@AddProfileActivity, 1)))

        viewModel.registerResult.observe(this@AddProfileActivity,
            ObserverFunctionWrapper(AddProfileResultHandler(this@AddProfileActivity)))

        // Must be assigned before the staff ID branch below writes the view model's loading flag.
        registerVm = viewModel

        binding.actionButton.setOnClickListener(
            ProfileSubmitClickListener(this@AddProfileActivity, DEFAULT_FLAG)
        )

        // The staff ID input is only shown when the location requires it
        if (location?.requireStaffId == true) {
            binding.input.visibility = View.VISIBLE
            registerVm.loading = true
        } else {
            binding.input.visibility = View.GONE
            registerVm.loading = false
        }

        binding.input.apply {
            requestFocus()
            showKeyboard(this)
        }

        var defColors = ResourcesCompat.getColor(resources, com.telvatix.elibrary.android.R.color.md_theme_light_primary, null)
        val darkColor = ResourcesCompat.getColor(resources, com.telvatix.elibrary.android.R.color.md_theme_dark_primary, null)

        // A stored email that is a UUID makes the saved primary colour preference apply. An
        // unparsable preference, a non-UUID email or no email at all each fall back to the light
        // theme primary.
        val defConfiguredColor = SessionPrefs.getUserEmail()?.let {
            if (it.isUuid()) SessionPrefs.getPreference("pref_color_primary").parseHexColor()?.toInt() ?: defColors
            else defColors
        } ?: defColors

        // In dark mode the dark primary is used even when a configured colour exists.
        if (isDarkMode()) setStatusBarColor2(darkColor) else setStatusBarColor2(defConfiguredColor)

        val apllll = getAppLogoResId()
        try {
            binding.icon.setImageResource(apllll)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only a missing resource triggers the launcher icon fallback; any other failure is
            // just printed and the icon is left as it was.
            when (e) {
                is Resources.NotFoundException -> {
                    // Fall back to the bundled launcher icon
                    val img = ContextCompat.getDrawable(
                        this@AddProfileActivity,
                        if (this@AddProfileActivity.isDarkMode()) R.drawable.ico_launcher_dark else R.drawable.ico_launcher
                    )

                    img?.let { defLogo ->
                        binding.icon.setImageDrawable(defLogo)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        toggleLightStatusBar()
        // Trimmed, so whitespace-only input still counts as empty and gets the keyboard.
        val text = binding.input.text?.trim()
        if (!text.isNullOrEmpty()) return
        // Show the keyboard shortly after start while the input is still empty
        CoroutineScope(Dispatchers.IO).launch {
            delay(100)
            // View and keyboard calls must run on the main thread, hence the switch back after the
            // delay on IO.
            withContext(Dispatchers.Main) {
                FocusKeyboardAction(this@AddProfileActivity)()
            }
        }
    }
}
