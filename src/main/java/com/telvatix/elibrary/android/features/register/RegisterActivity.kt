/*
 * Runs a sign-up screen. It reads an email, a QR token, QR coordinates and a staff-ID flag from
 * the starting intent, then binds text watchers that copy each field into the view model's shared
 * LoginFormState. submitRegistration validates that state, sets errorField and writes the view
 * model's criteriaEnabled and isLoading values. A false criteriaEnabled makes an observer move
 * focus to a field; true launches register with the QR token and location in the view model's
 * scope. The view model's loading flag records whether a staff ID is required, and both focus
 * handling and validation read it.
 */
package com.telvatix.elibrary.android.features.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.password.MaskingPasswordTransformation
import app.dialog3.ThemeActivity
import app.clientlist.RegisterAndPlayerClickListener
import com.google.firebase.messaging.FirebaseMessaging
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.QRCodeLoginLocation
import app.binding.RegisterLayoutBinding
import app.form.LoginFormState
import kotlinx.coroutines.launch
import app.onboarding.NavigationClickListener
import app.listeners2.AfterTextChangedWatcher
import app.listeners2.RegisterDoneKeyListener
import app.listeners2.RegisterViewModel
import app.listeners2.RegisterViewModelFactory
import app.main.SsoOrRegisterResultHandler
import app.activity.applyThemeTint
import app.ui.isDarkMode
import app.ui.isInvalidEmail
import app.ui.isInvalidPhone
import validation.Validator
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ResponseModel

class RegisterActivity : ThemeActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Filled from the "key-email" extra; when it is not empty, onStart shows it in the email field
     * and disables editing.
     */
    private var email = ""
    /**
     * The QR token and coordinates come from the intent, with the coordinates defaulting to 0.0,
     * and are passed to register in submitRegistration.
     */
    private var qrToken = ""
    private var qrLatitude = 0.0
    private var qrLongitude = 0.0
    /**
     * Read from "key-require-staff-id"; onCreate copies it into registerVm.loading, which decides
     * whether the staff ID field is shown and required.
     */
    private var requireStaffId = false

    lateinit var registerVm: RegisterViewModel
    @JvmField var started = false
    /**
     * Holds email.isInvalidEmail() for the intent email, so it is true when that value fails the
     * email check; submitRegistration uses it to choose which email rule applies.
     */
    private var emailValid = false
    lateinit var binding: RegisterLayoutBinding

    override fun onCreate(savedInstanceBundle: Bundle?) {
        super.onCreate(savedInstanceBundle)
        supportActionBar?.hide()

        binding = RegisterLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing logo is left to the fallback below.
        runCatching { binding.imgLogo.setImageResource(getAppLogoResId()) }
        // Extras are read before emailValid and the staff ID setting are computed, because both
        // depend on them; absent string extras keep their defaults.
        this.intent?.apply {
            getStringExtra("key-email")?.let { email = it }
            getStringExtra("key-qr-token")?.let { qrToken = it }
            qrLatitude = getDoubleExtra("key-qr-latitude", 0.0)
            qrLongitude = getDoubleExtra("key-qr-longitude", 0.0)
            requireStaffId = this.getBooleanExtra("key-require-staff-id", false)
        }
        emailValid = email.isInvalidEmail()

        updatePushToken()

        registerVm = ViewModelProvider(this, RegisterViewModelFactory())
            .get(RegisterViewModel::class.java)

        // Progress bar visibility follows isLoading, which submitRegistration raises on submit and
        // lowers again on each validation failure.
        registerVm.isLoading.observe(this.getLifeCycleOwner(), Observer(::loadingResponse))
        // A registered member goes on to the main screen (the OTP screen that started this one has finished).
        registerVm.memberResult.observe(
            this.getLifeCycleOwner(),
            Observer(SsoOrRegisterResultHandler(1, this))
        )
        // Every value written to criteriaEnabled, including a repeated false, reaches
        // focusOnFirstErrorView, which ignores true.
        registerVm.criteriaEnabled.observe(this, Observer(::focusOnFirstErrorView))

        binding.etxtPassword.transformationMethod = MaskingPasswordTransformation()

        binding.passwordToggle.setOnClickListener(RegisterAndPlayerClickListener(this, 1))
        // Each watcher passes the new text to a listener that writes one LoginFormState property
        // through updateFormState.
        binding.etxtEmail.addTextChangedListener(AfterTextChangedWatcher(::emailChangedListener))
        binding.etxtPassword.addTextChangedListener(AfterTextChangedWatcher(::passwordChangedListener))
        binding.etxtConfirmPassword.addTextChangedListener(AfterTextChangedWatcher(::confirmPasswordChangedListener))
        binding.etxtName.addTextChangedListener(AfterTextChangedWatcher(::nameChangedListener))
        binding.etxtStaffId.addTextChangedListener(AfterTextChangedWatcher(::staffIdCodeChangedListener))
        binding.etxtConfirmPassword.setOnEditorActionListener(RegisterDoneKeyListener(this))
        binding.btnRegister.setOnClickListener(NavigationClickListener(this, 1))

        // Second attempt at the logo: a Resources.NotFoundException falls back to a bundled
        // drawable chosen by isDarkMode; any other throwable is only printed and leaves the view
        // as it was.
        val appLogoId = getAppLogoResId()
        try {
            binding.imgLogo.setImageResource(appLogoId)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            if (ex is Resources.NotFoundException) {
                val imageId = if (isDarkMode()) R.drawable.iota_logo else R.drawable.ic_elibrary_logo
                val logoDrawable = ContextCompat.getDrawable(this, imageId)
                if (logoDrawable != null) {
                    binding.imgLogo.setImageDrawable(logoDrawable)
                }
            }
        }

        // registerVm.loading mirrors requireStaffId; focusOnFirstErrorView reads it to include the
        // staff ID field, and submitRegistration reads it to require a non-blank staff ID.
        if (this.requireStaffId) {
            binding.etxtStaffId.isVisible = true
            registerVm.loading = true
        } else {
            binding.etxtStaffId.isVisible = false
            registerVm.loading = false
        }
    }

    override fun onStart() {
        super.onStart()

        // A non-empty intent email is shown and locked against editing.
        if (email.isNotEmpty()) {
            binding.etxtEmail.setText(email)
            binding.etxtEmail.isEnabled = false
        }
        binding.etxtPassword.requestFocus()
        // The keyboard is requested only when the password field is empty, 100 ms later on the
        // current thread's looper; with no looper, nothing is posted.
        if (binding.etxtPassword.text.isNullOrEmpty()) {
            android.os.Looper.myLooper()?.let {
                android.os.Handler(it).postDelayed({
                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(binding.etxtPassword, InputMethodManager.SHOW_IMPLICIT)
                }, 100)
            }
        }

        applyThemeTint(binding.btnRegister)
    }

    // -------------------------------------------------------------------------
    // Logic / Viewmodel
    private fun updatePushToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { }
    }

    private fun loadingResponse(loading: Boolean) {
        binding.progressBar.isVisible = loading
    }

    private fun loginResult(result: ResponseModel<MemberDataModel>?) {
        if (result == null) {
            return
        }

        if (result.status == true) {
            val intent = Intent().apply {
                putExtra("key-email", email)
                putExtra("key-qr-token", qrToken)
                putExtra("key-qr-latitude", qrLatitude)
                putExtra("key-qr-longitude", qrLongitude)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            result.message?.let {
                Toast.makeText(this, it, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Runs on every criteriaEnabled change. For false or null, it walks the fixed order email,
     * password, confirm password, name and staff ID, and stops at the first field whose
     * requestFocus() returns true. The staff ID field is listed only when registerVm.loading is
     * true. errorField is not read here.
     */
    private fun focusOnFirstErrorView(criteriaEnabled: Boolean?) {
        if (criteriaEnabled == true) {
            return
        }
        val list = listOfNotNull(
            binding.etxtEmail,
            binding.etxtPassword,
            binding.etxtConfirmPassword,
            binding.etxtName,
            if (registerVm.loading) binding.etxtStaffId else null
        )
        list.firstOrNull { it.requestFocus() }
            ?.let { editText ->
                (0 until editText.text.length).forEach {
                    editText.setSelection(it)
                }
            }
    }

    private fun emailChangedListener(text: String) {
        updateFormState { email = text }
    }

    private fun passwordChangedListener(text: String) {
        updateFormState { password = text }
    }

    private fun confirmPasswordChangedListener(text: String) {
        updateFormState { confirmPassword = text }
    }

    private fun nameChangedListener(text: String) {
        updateFormState { name = text }
    }

    private fun staffIdCodeChangedListener(text: String) {
        updateFormState { staffId = text }
    }

    /**
     * Takes the current form, or a fresh LoginFormState when there is none, changes it in place
     * and writes it back, so form's observers are notified even when the object is the same.
     * Example: typing in the name field sets name = text on the existing state and then sets it
     * again on form.
     */
    private fun updateFormState(update: LoginFormState.() -> Unit) {
        val formState = registerVm.form.value ?: LoginFormState()
        formState.update()
        registerVm.form.value = formState
    }

    /**
     * Clears focus from all five fields before validating, then works on local copies of the view
     * model, QR token, location and emailValid.
     */
    fun submitRegistration() {
        binding.etxtEmail.clearFocus()
        binding.etxtPassword.clearFocus()
        binding.etxtName.clearFocus()
        binding.etxtConfirmPassword.clearFocus()
        binding.etxtStaffId.clearFocus()

        val viewModel = registerVm
        val token = qrToken
        val location = QRCodeLoginLocation(qrLatitude, qrLongitude)
        val emailEntered = emailValid
        // isLoading is set to true up front. Every failing branch sets it back to false, while a
        // pass leaves it true as register runs.
        viewModel.isLoading.value = true

        // Validate the form; errorField marks the first invalid field.
        val formState = viewModel.form.value
        if (formState != null) {
            // The first failing check wins. errorField runs 0 to 4 in the same order as the focus
            // list. When emailEntered is true, the entry fails only if it is neither a valid phone
            // number nor a valid email.
            if (emailEntered && formState.email.isInvalidPhone() && formState.email.isInvalidEmail()) {
                formState.errorField = 0
                viewModel.isLoading.value = false
                viewModel.criteriaEnabled.value = false
            } else if (formState.email.isInvalidEmail() && !emailEntered) {
                // Reached when emailEntered is false and the entry fails the email check; on this
                // path a phone number does not pass.
                formState.errorField = 0
                viewModel.isLoading.value = false
                viewModel.criteriaEnabled.value = false
            } else if (!Validator.isValid(formState.password)) {
                // The password rule is Validator.isValid; below it, confirm password is only
                // checked for being non-blank after trimming.
                formState.errorField = 1
                viewModel.isLoading.value = false
                viewModel.criteriaEnabled.value = false
            } else if (formState.confirmPassword.trim().isEmpty()) {
                formState.errorField = 2
                viewModel.isLoading.value = false
                viewModel.criteriaEnabled.value = false
            } else if (formState.name.trim().isEmpty()) {
                formState.errorField = 3
                viewModel.isLoading.value = false
                viewModel.criteriaEnabled.value = false
            } else if (formState.staffId.trim().isEmpty() && viewModel.loading) {
                // The staff ID is required only when viewModel.loading is true, which onCreate
                // sets from the intent's staff-ID flag.
                formState.errorField = 4
                viewModel.isLoading.value = false
                viewModel.criteriaEnabled.value = false
            } else {
                viewModel.criteriaEnabled.value = true
            }
        } else {
            // No form state exists yet because no field has changed, so an empty state is stored
            // and failure is reported, which triggers the focus observer.
            viewModel.form.value = LoginFormState()
            viewModel.criteriaEnabled.value = false
            viewModel.isLoading.value = false
        }

        // criteriaEnabled was set synchronously above, so this reads the result of this call.
        // Example: all fields are filled, the staff ID is blank and loading is false; the staff ID
        // branch is skipped, criteriaEnabled becomes true and register(token, location) is
        // launched.
        if (viewModel.criteriaEnabled.value == true) {
            viewModel.viewModelScope.launch {
                viewModel.register(token, location)
            }
        }
    }
}
