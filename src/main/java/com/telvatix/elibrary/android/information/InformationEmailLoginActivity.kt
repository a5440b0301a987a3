/*
 * Hosts the email login screen: onCreate inflates the layout, gets the view model, connects its
 * loading and OTP-update live data to handler objects, and attaches listeners to the login button
 * and the email field. onStart puts focus and the keyboard on the email field when it is empty.
 * RequestOtpAction runs OtpUpdateEmailCoroutine in the view model's scope, so its result reaches
 * this screen only through the otpUpdateResult observer registered in onCreate.
 */
package com.telvatix.elibrary.android.information

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.dialog3.ThemeActivity
import com.telvatix.elibrary.android.R
import common.SharedResultHandler
import androidx.core.content.ContextCompat
import app.license.EmailLoginBinding
import app.information.InformationViewModel
import app.information.InformationViewModelFactory
import app.information.OtpUpdateEmailCoroutine
import app.information.LoginClickListener
import app.information.LoginEditorActionListener
import app.information.MultiCallbackListener
import app.information.EmailLoginOtpHandler
import app.activity.Navigator
import androidx.activity.result.contract.ActivityResultContracts
import app.rental.applyPrimaryColorFilter
import app.ui.isDarkMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InformationEmailLoginActivity : ThemeActivity() {

    lateinit var binding: EmailLoginBinding
    /**
     * Assigned in onCreate, and RequestOtpAction reads it, so that action must not be invoked
     * before onCreate has run.
     */
    lateinit var upDateOtpVm: InformationViewModel

    /**
     * Registered as a field initializer, so registration happens at construction, before the
     * activity reaches STARTED, as AndroidX requires for result launchers.
     */
    val loginResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MultiCallbackListener(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmailLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val viewModelFactory = InformationViewModelFactory()
        upDateOtpVm = ViewModelProvider(this, viewModelFactory)[InformationViewModel::class.java]
        upDateOtpVm.loading.observe(this, Observer(SharedResultHandler(this, 1)))
        upDateOtpVm.otpUpdateResult.observe(this, Observer(EmailLoginOtpHandler(this)))

        try {
            binding.imageLogo.setImageResource(getAppLogoResId())
        } catch (e: Throwable) {
            e.printStackTrace()

            // Every throwable is printed, but only a missing resource triggers the fallback; any
            // other error leaves whatever image the layout already shows.
            when (e) {
                is Resources.NotFoundException -> {
                    // Fall back to the bundled logo matching the current theme
                    val drawable = ContextCompat.getDrawable(this, if (isDarkMode()) R.drawable.elib4 else R.drawable.elib1)
                    if (drawable != null) {
                        binding.imageLogo.setImageDrawable(drawable)
                    }
                }
            }
        }

        applyPrimaryColorFilter(binding.btnLogin)

        binding.btnLogin.setOnClickListener(LoginClickListener(this, 0))
        binding.inputEmail.setOnEditorActionListener(LoginEditorActionListener(this))
    }

    override fun onStart() {
        super.onStart()
        // Returns early when the field already holds text, so coming back to the screen does not
        // move focus or reopen the keyboard.
        if (!binding.inputEmail.text.isNullOrEmpty()) {
            return
        }
        // Focus the empty email field and show the keyboard after a short delay
        val job = CoroutineScope(Dispatchers.IO)
        job.launch {
            delay(100L)
            // The 100 ms wait runs on IO, and the view calls switch to Main because Android views
            // may only be touched from the main thread.
            withContext(Dispatchers.Main) {
                binding.inputEmail.requestFocus()
                Navigator.toggleKeyboard(this@InformationEmailLoginActivity, binding.inputEmail)
            }
        }
    }

    /**
     * Bound to one activity and one email; each invocation starts a separate request on the IO
     * dispatcher.
     */
    class RequestOtpAction(val activity: InformationEmailLoginActivity, val email: String) : () -> Unit {
        override fun invoke() {
            val viewModel = activity.upDateOtpVm
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                OtpUpdateEmailCoroutine(email, viewModel).execute()
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
