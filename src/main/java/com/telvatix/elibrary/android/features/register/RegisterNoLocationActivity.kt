/*
 * Collects the rest of a registration (password, confirmation, OTP and, when the location asks for
 * it, a staff id) for a user whose prefix, email, OTP and location arrive as intent extras.
 * onCreate reads the extras, fills in and locks the email field, and gets RegisterViewModel. It
 * then observes its loading, result and criteria LiveData and attaches watchers and listeners that
 * are each given this activity. registerClient depends on binding and registerVm, which are
 * lateinit and set only in onCreate, and it starts the view model's request on the IO dispatcher
 * only when both prefix and otp are present.
 */
package com.telvatix.elibrary.android.features.register

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.login.ViewClickListener
import app.activity.applyThemeTint
import app.binding.RegisterNoLocationBinding
import app.clientlist.ClickDispatcher
import app.ui.password.MaskingPasswordTransformation
import app.dialog3.ThemeActivity
import app.listeners2.AfterTextChangedWatcher
import app.listeners2.DelayedActionRunnable
import app.listeners2.ScreenStateObserver
import app.listeners2.NoLocationStateObserver
import app.listeners2.RegisterNoLocationDoneListener
import app.listeners2.RegisterNoLocationSuccessHandler
import app.listeners2.RegisterViewModel
import app.listeners2.RegisterViewModelFactory
import app.main.ActivityStateObserver2
import app.onboarding.MultiResultHandler
import app.onboarding.ResponseHandler
import app.onboarding.VisibilityHandler
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import app.ui.isInvalidEmail
import app.ui.isUuid
import app.ui.parseHexColor
import app.ui.setStatusBarColor2
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs

class RegisterNoLocationActivity : ThemeActivity() {

    /**
     * prefix, email, otp and location stay null unless the matching intent extra is present.
     */
    var prefix: String? = null
    var email: String? = null
    var otp: String? = null
    var location: OtpRegisterRequestBody.Location? = null
    /**
     * registerVm is assigned in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var registerVm: RegisterViewModel
    @JvmField
    var isReady: Boolean = false
    /**
     * isEmailInvalid stays false when no email extra arrives, because it is only computed inside
     * the email block.
     */
    var isEmailInvalid: Boolean = false
    lateinit var binding: RegisterNoLocationBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        binding = RegisterNoLocationBinding.inflate(layoutInflater)
        setContentView(binding.frame)

        val logoResId = getAppLogoResId()
        // A missing logo is left to the fallback below.
        runCatching { binding.logoView.setImageResource(logoResId) }

        // Each extra is copied only when present, so a missing key leaves the field at null rather
        // than clearing an earlier value.
        intent?.extras?.apply {
            getString("register-activity-key-prefix")?.run {
                this@RegisterNoLocationActivity.prefix = this
            }
            getString("register-activity-key-email")?.run {
                this@RegisterNoLocationActivity.email = this
            }
            getString("register-activity-key-otp")?.run {
                this@RegisterNoLocationActivity.otp = this
            }

            getParcelableCompat(
                "register-activity-key-location",
                OtpRegisterRequestBody.Location::class.java
            )?.run {
                this@RegisterNoLocationActivity.location = this@run
            }
        }

        // The email from the extras is shown but disabled, so the user cannot edit it here.
        email?.run {
            this@RegisterNoLocationActivity.binding.emailField.apply {
                setText(this@run)
                isEnabled = false
            }
            this@RegisterNoLocationActivity.isEmailInvalid = this@run.isInvalidEmail()
        }

        // The provider returns the same view model for this activity across configuration changes,
        // so its state survives rotation.
        val viewModel = ViewModelProvider(this, RegisterViewModelFactory())
            .get(RegisterViewModel::class.java)
        // These LiveData observers are bound to this activity's lifecycle and receive updates only
        // while it is started.
        viewModel.isLoading.observe(this@RegisterNoLocationActivity, Observer(
            ScreenStateObserver(this, 0)
        ))
        viewModel.registerResult.observe(this@RegisterNoLocationActivity, Observer(
            RegisterNoLocationSuccessHandler(this)
        ))
        viewModel.criteriaEnabled.observe(this@RegisterNoLocationActivity, Observer(
            NoLocationStateObserver(this, viewModel)
        ))
        this@RegisterNoLocationActivity.registerVm = viewModel

        // The username is passed to the view model only when an email extra was supplied.
        email?.let {
            viewModel.setUsername(it)
        }

        this@RegisterNoLocationActivity.binding.passwordField.run {
            transformationMethod = MaskingPasswordTransformation()
        }
        this@RegisterNoLocationActivity.binding.staffIdField.apply {
            addTextChangedListener(AfterTextChangedWatcher(ActivityStateObserver2(2, this@RegisterNoLocationActivity)))
        }
        this@RegisterNoLocationActivity.binding.confirmPasswordField.apply {
            addTextChangedListener(AfterTextChangedWatcher(MultiResultHandler(this@RegisterNoLocationActivity, 1)))
        }
        this@RegisterNoLocationActivity.binding.otpField.apply {
            addTextChangedListener(AfterTextChangedWatcher(ResponseHandler(this@RegisterNoLocationActivity, 2)))
        }
        this@RegisterNoLocationActivity.binding.toggleButton.apply {
            setOnClickListener(ViewClickListener(this@RegisterNoLocationActivity, 1))
        }
        this@RegisterNoLocationActivity.binding.passwordField.apply {
            addTextChangedListener(AfterTextChangedWatcher(VisibilityHandler(this@RegisterNoLocationActivity, 1)))
            setOnEditorActionListener(RegisterNoLocationDoneListener(this@RegisterNoLocationActivity))
        }
        this@RegisterNoLocationActivity.binding.submitButton.apply {
            setOnClickListener(ClickDispatcher(this@RegisterNoLocationActivity, 1))
        }

        // A null location or a null requireStaffId counts as false, which hides the staff id
        // field. The view model's loading flag is set to true exactly when the field is shown.
        if (this@RegisterNoLocationActivity.location?.requireStaffId == true) {
            this@RegisterNoLocationActivity.binding.staffIdField.visibility = View.VISIBLE
            registerVm.loading = true
        } else {
            this@RegisterNoLocationActivity.binding.staffIdField.visibility = View.GONE
            registerVm.loading = false
        }

        // toolbarColor defaults to default_primary_end. It is replaced by pref_color_primary only
        // when the stored user email is a UUID and that preference parses as a hex color.
        val statusBarColor = ResourcesCompat.getColor(resources, R.color.hti_darkgrey, null)
        var toolbarColor = ResourcesCompat.getColor(resources, R.color.default_primary_end, null)
        if (SessionPrefs.getUserEmail()?.isUuid() == true) {
            val colorPrimary = SessionPrefs.getPreference("pref_color_primary").parseHexColor()
            if (colorPrimary != null)
                toolbarColor = colorPrimary.toInt()
        }

        // Dark mode always uses the dark grey status bar, and light mode uses toolbarColor.
        if ((this@RegisterNoLocationActivity).isDarkMode()) {
            setStatusBarColor2(statusBarColor)
        } else {
            setStatusBarColor2(toolbarColor)
        }

        // If the logo resource is not found, a full banner drawable chosen by dark or light mode
        // is used instead. Any other throwable is only printed, and the logo is left as it was.
        val appLogoResId = getAppLogoResId()
        try {
            this.binding.logoView.setImageResource(appLogoResId)
        } catch (e: Throwable) {
            e.printStackTrace()
            if (e is Resources.NotFoundException) {
                ContextCompat.getDrawable(
                    this,
                    when {
                        this.isDarkMode() -> R.drawable.ic_hti_banner_full_dark
                        else -> R.drawable.ic_hti_banner_full_light
                    }
                )?.let {
                    this.binding.logoView.setImageDrawable(it)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // When the OTP field is still empty, a DelayedActionRunnable is posted 100 ms later on the
        // current thread's looper. On the main thread myLooper is non-null, so the post happens.
        this.binding.otpField.apply {
            requestFocus()
            if (text.isNullOrEmpty()) {
                Looper.myLooper()?.run {
                    Handler(this).postDelayed(
                        DelayedActionRunnable(
                            this@RegisterNoLocationActivity
                        ), 100L
                    )
                }
            }
        }

        applyThemeTint(this.binding.submitButton)
    }

    /**
     * Focus is cleared from all four inputs before the request is sent.
     */
    fun registerClient() {
        this@RegisterNoLocationActivity.binding.otpField.clearFocus()
        this@RegisterNoLocationActivity.binding.confirmPasswordField.clearFocus()
        this@RegisterNoLocationActivity.binding.passwordField.clearFocus()
        this@RegisterNoLocationActivity.binding.staffIdField.clearFocus()

        // A null prefix or OTP ends the call silently, so nothing is sent.
        this@RegisterNoLocationActivity.prefix?.run {
            val _otp = this@RegisterNoLocationActivity.otp ?: return
            this@RegisterNoLocationActivity.registerVm.let {
                // Values are captured before the request runs in the background
                val location = this@RegisterNoLocationActivity.location
                val isEmailInvalid = this@RegisterNoLocationActivity.isEmailInvalid
                // viewModelScope is cancelled when the view model is cleared, not when the
                // activity is recreated, so a request in flight survives rotation.
                it.viewModelScope.launch(Dispatchers.IO) {
                    it.registerClient(
                        this@run,
                        _otp,
                        location,
                        isEmailInvalid
                    )
                }
            }
        }
    }

    companion object {
        /** Default value the register screen's Java handlers read. */
        const val DEFAULT_VALUE = 0
    }
}
