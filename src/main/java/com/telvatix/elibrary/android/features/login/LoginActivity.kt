/*
 * Hosts the login screen by inflating a frame layout, requesting the push-messaging token and
 * tying three result streams of a LoginViewModel to handler objects that each receive this
 * activity. Any ClientRegister list passed in the launching intent is copied into the arguments of
 * a LoginFragment. That fragment is added to the container only on a fresh start. When the
 * fragment reports a forgot-password click, a ForgotPasswordFragment replaces it on the back
 * stack.
 */
package com.telvatix.elibrary.android.features.login

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dialog3.ThemeActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel.ClientRegister
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import app.login.ClientsRegisterHandler
import app.login.ForgotPasswordFragment
import app.login.ForgotPasswordResponseHandler
import app.login.LoginResponseHandler
import login.LoginResultCallback
import app.login.LoginViewModel
import app.login.LoginViewModelFactory
import app.login.ResultRefreshListener
import tokens.TokenCompleteListener
import app.ui.getParcelableArrayListCompat
import app.ui.setStatusBarColor2
import app.ui.toggleLightStatusBar

class LoginActivity: ThemeActivity(), LoginFragment.OnForgotPasswordListener {

    lateinit var loginViewModel: LoginViewModel

    /**
     * Both launchers are registered as field initializers, so registration happens while the
     * activity is constructed, before it is started, which registerForActivityResult requires.
     */
    val loginResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultRefreshListener(this, 0)
    )

    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LoginResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        // The root is inflated without a parent; the cast below throws ClassCastException if the
        // layout's root is not a FrameLayout.
        val rootView = layoutInflater.inflate(R.layout.activity_login, null, false)
            ?: throw NullPointerException("rootView")
        setContentView(rootView as FrameLayout)

        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener())

        val viewModelFactory = LoginViewModelFactory()
        // The provider is scoped to this activity, so a recreated activity gets the same
        // LoginViewModel and its observers below see values it already holds.
        loginViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(LoginViewModel::class.java)

        loginViewModel.memberDataResult.observe(
            getLifeCycleOwner(),
            LoginResponseHandler(this)
        )

        loginViewModel.forgotPasswordResult.observe(
            getLifeCycleOwner(),
            ForgotPasswordResponseHandler(this)
        )

        loginViewModel.clientsRegisterResult.observe(
            getLifeCycleOwner(),
            ClientsRegisterHandler(this)
        )

        val clientsRegister = intent?.extras?.getParcelableArrayListCompat(
            "public-register-activity-key-clients",
            ClientRegister::class.java
        )

        val loginFragment: Fragment = LoginFragment()
        val args = Bundle()
        // Without the extra the fragment still gets an empty Bundle, so its arguments are never
        // null; a present list is copied into a new ArrayList.
        if (clientsRegister != null) {
            args.putParcelableArrayList(
                "public-register-activity-key-clients",
                ArrayList(clientsRegister)
            )
        }
        loginFragment.arguments = args

        // On recreation the FragmentManager restores the LoginFragment itself, so adding the one
        // built above would stack a second copy; in that case the new instance is simply dropped.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.activity_fragment_container, loginFragment)
            }.commit()
        }
    }

    override fun onResume() {
        super.onResume()

        toggleLightStatusBar()

        // The same colouring is applied in onStart and onResume, so it is reapplied whenever the
        // screen returns to the foreground.
        setStatusBarColor2(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
    }

    override fun onStart() {
        super.onStart()

        toggleLightStatusBar()

        setStatusBarColor2(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
    }

    override fun onForgotPasswordClicked() {
        val forgotFragment = ForgotPasswordFragment()

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.activity_fragment_container, forgotFragment)

            // Keeping the transaction on the back stack means Back pops it and brings the
            // LoginFragment back instead of closing the activity.
            addToBackStack(null)

            commit()
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }
}
