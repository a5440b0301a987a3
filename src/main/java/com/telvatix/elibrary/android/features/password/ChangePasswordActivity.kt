/*
 * Screen for entering a new password, started with a member id, reference code, OTP and
 * forgot-password flag as intent extras. onCreate builds the binding from five required views and
 * throws if any is missing. It then gets a ChangePasswordViewModel, observes its loading and
 * response data, and wires the button, password field and image button to listener objects that
 * receive this activity. Back presses go to a callback added here, and onStart opens the keyboard
 * when the field is empty.
 */
package com.telvatix.elibrary.android.features.password

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import app.ui.password.MaskingPasswordTransformation
import app.activity.Navigator
import app.dialog3.ThemeActivity
import com.telvatix.elibrary.android.R
import app.library.listeners.NavigationHandler
import app.library.listeners.ViewStateHandler
import app.password.ChangePasswordViewModel
import app.password.ChangePasswordViewModelFactory
import app.password.ActionClickListener
import app.password.CallbackClickListener
import app.password.DisabledBackCallback
import app.password.PasswordEditorActionListener
import app.password.PasswordTextWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import databinding.ActivityChangePasswordBinding
import androidx.viewbinding.ViewBindings

class ChangePasswordActivity : ThemeActivity() {
    @JvmField
    var refCode: String? = null
    var memberId: String? = null
    @JvmField
    var otp: String? = null
    @JvmField
    var forgotPassword: Boolean = false
    lateinit var binding: ActivityChangePasswordBinding
    lateinit var changePasswordVm: ChangePasswordViewModel

    /**
     * Starts false and is not changed anywhere in this class.
     */
    @JvmField
    var submitting: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the views inflated
        // afterwards.
        setTheme(R.style.LoginTheme)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558437, null, false)
        // id tracks the current lookup, so the exception below names the first view that was not
        // found.
        var id = 2131362018
        val button = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as Button?
        if (button != null) {
            id = 2131362088
            val imageButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as ImageButton?
            if (imageButton != null) {
                id = 2131362362
                val passwordInput = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as EditText?
                if (passwordInput != null) {
                    id = 2131362607
                    val logo = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as ImageView?
                    if (logo != null) {
                        id = 2131362982
                        val progressBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as ProgressBar?
                        if (progressBar != null) {
                            val root = view as FrameLayout
                            binding = ActivityChangePasswordBinding(
                                root,
                                button,
                                imageButton,
                                passwordInput,
                                logo,
                                progressBar
                            )
                            setContentView(root)

                            // The logo image is taken from getAppLogoResId rather than left as the
                            // layout defines it.
                            val resId = getAppLogoResId()
                            binding.logo.setImageResource(resId)

                            // Without extras, all four fields keep their defaults: false and null.
                            // With extras, absent string keys fall back to an empty string, so an
                            // intent carrying only key-otp leaves refCode as "" rather than null.
                            intent?.extras?.let { data ->
                                forgotPassword = data.getBoolean("key-forgot-password", false)
                                refCode = data.getString("key-ref-code", "")
                                memberId = data.getString("key-member-id", "")
                                otp = data.getString("key-otp", "")
                            }

                            // Scoped to this activity, so the same view model instance survives
                            // configuration changes.
                            changePasswordVm = ViewModelProvider(
                                this@ChangePasswordActivity,
                                ChangePasswordViewModelFactory()
                            )[ChangePasswordViewModel::class.java]

                            // Both observers are bound to this activity's lifecycle, so they
                            // receive updates only while it is started and are dropped when it is
                            // destroyed.
                            changePasswordVm.loading.observe(
                                this@ChangePasswordActivity,
                                ViewStateHandler(this@ChangePasswordActivity, 2)
                            )

                            changePasswordVm.response.observe(
                                this@ChangePasswordActivity,
                                NavigationHandler(this@ChangePasswordActivity, 2)
                            )

                            binding.button.setOnClickListener(
                                ActionClickListener(this@ChangePasswordActivity, 0)
                            )

                            binding.passwordInput.apply {
                                // Draws the typed characters masked instead of as plain text.
                                transformationMethod = MaskingPasswordTransformation()
                                setOnEditorActionListener(
                                    PasswordEditorActionListener(this@ChangePasswordActivity)
                                )

                                addTextChangedListener(
                                    PasswordTextWatcher(this@ChangePasswordActivity)
                                )
                            }

                            binding.imageButton.setOnClickListener(
                                CallbackClickListener(this@ChangePasswordActivity, 0)
                            )

                            // Passing this as the lifecycle owner removes the callback when the
                            // activity is destroyed.
                            onBackPressedDispatcher.addCallback(
                                this, DisabledBackCallback(true)
                            )
                            // Focus is requested here so the field is ready when onStart toggles
                            // the keyboard.
                            binding.passwordInput.requestFocus()
                            return
                        }
                    }
                }
            }
        }
        // Reached only if a lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // Trimming makes a whitespace-only entry count as empty: "  " becomes "", and the keyboard
        // is toggled.
        val password = binding.passwordInput.text?.trim()
        if (password.isNullOrEmpty()) {
            // The 100 ms delay runs off the main thread, then work switches to Main, because the
            // keyboard toggle touches views.
            CoroutineScope(Dispatchers.IO)
                .launch {
                    delay(100)
                    withContext(Dispatchers.Main) {
                        // Any failure from the toggle is printed and swallowed, so it cannot crash
                        // the screen.
                        try {
                            Navigator.toggleKeyboard(this@ChangePasswordActivity, binding.passwordInput)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
        }
    }

    companion object{
        const val DEFAULT_FLAG = 0
    }
}
