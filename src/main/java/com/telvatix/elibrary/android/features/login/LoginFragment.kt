/*
 * Runs the login screen: it reads a client list from arguments, shows the theme's logo, wires the
 * fields and buttons to listener helpers and reflects the activity-scoped LoginViewModel in the
 * UI. attemptLogin checks the form state held in statusResult and records which field failed. It
 * reports the outcome through isPasswordResetSent and, when the form is valid, launches login on
 * the IO dispatcher. isLoading switches between the login button and the progress bar, and a
 * successful clientsRegisterRetryResult opens the main screen with the returned clients. loginVm
 * must be assigned in onViewCreated before attemptLogin or any observer uses it.
 */
package com.telvatix.elibrary.android.features.login

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.login.ClickListenerAdapter
import app.login.DialogAndFieldClickListener
import app.login.HideKeyboardEditorListener
import app.login.LoginViewModel
import app.login.ResultDispatcher
import app.login.login
import app.login.ScreenResultHandler
import app.login.ScreenUpdateHandler
import app.ui.password.MaskingPasswordTransformation
import app.ui.hideKeyboard
import app.dialog3.ThemeActivity
import app.binding.LoginBinding
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import app.form.LoginFormState
import app.activity.Navigator
import app.activity.applyThemeTint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.ActivityClickListener
import app.listeners.BookmarkClickListener
import app.listeners.NavClickListener
import app.ui.getParcelableArrayListCompat
import app.ui.isDarkModeFragment
import app.ui.showMessage
import validation.Validator
import app.listeners2.AfterTextChangedWatcher

class LoginFragment : Fragment() {

    /**
     * Replaced in onViewCreated only when the argument list is present; otherwise it keeps its
     * earlier value, null at first.
     */
    var clients: ArrayList<ClientsRegisterResponseModel.ClientRegister>? = null
    @JvmField
    var listener: OnForgotPasswordListener? = null
    @JvmField
    var isRegisterFlow: Boolean = false
    @JvmField
    var binding: LoginBinding? = null
    /**
     * Each of the four icons is loaded on first use through requireContext(), so reading one
     * before the fragment is attached throws.
     */
    val iconDrawable1 by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_show_password
        )
    }
    val iconDrawable2 by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_hide_password
        )
    }
    val iconDrawable3 by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_arrow_close
        )
    }
    val iconDrawable4 by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_arrow_open
        )
    }

    interface OnForgotPasswordListener {
        fun onForgotPasswordClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        binding = LoginBinding.bind(view)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

        //if email is prefilled, don't show keyboard
        if (binding!!.emailInput.text.isNullOrEmpty()) {
            // The new scope is not tied to the fragment's lifecycle, so after the 200 ms delay
            // isAdded is what stops work on a detached fragment; the keyboard is then toggled back
            // on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                delay(200L)
                if (!isAdded) return@launch
                withContext(Dispatchers.Main) {
                    with(requireActivity() as? AppCompatActivity) {
                        this?.apply {
                            // Looked up on the activity rather than through binding; if no such
                            // view exists the toggle is skipped.
                            findViewById<EditText>(R.id.emailInput)?.let {
                                Navigator.toggleKeyboard(this, it)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnForgotPasswordListener; attaching to any other context fails
        // at once with a RuntimeException.
        if (context is OnForgotPasswordListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnForgotPasswordListener")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val clientsList = it.getParcelableArrayListCompat(
                "public-register-activity-key-clients",
                ClientsRegisterResponseModel.ClientRegister::class.java
            )
            if (clientsList != null) {
                clients = clientsList
            }
        }

        // Runs only when the activity is a ThemeActivity; with any other activity logoImage is
        // left as the layout set it.
        with(requireActivity() as? ThemeActivity) {
            this?.apply {
                val theme = getAppLogoResId()
                try {
                    binding!!.logoImage.setImageResource(theme)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                    // Only a missing resource gets the fallback book image, chosen by dark mode;
                    // other errors are printed and leave the logo unchanged.
                    if (ex is Resources.NotFoundException) {
                        val unknownImageRes =
                            if (this@LoginFragment.isDarkModeFragment()) R.drawable.favourite_book_dark_mode else R.drawable.favourite_book
                        ContextCompat.getDrawable(requireContext(), unknownImageRes)?.let {
                            binding!!.logoImage.setImageDrawable(it)
                        }
                    }
                }
            }
        }

        // Activity-scoped, so this fragment shares one LoginViewModel with any other fragment of
        // the same activity that uses the activity as owner.
        loginVm = ViewModelProvider(requireActivity())[LoginViewModel::class.java]

        loginVm.isLoading.observe(viewLifecycleOwner) {
            if (isAdded && binding != null) {
                if (it == true) {
                    binding!!.emailInput.clearFocus()
                    binding!!.passwordInput.clearFocus()
                    (requireActivity() as? AppCompatActivity)?.hideKeyboard(binding!!.passwordInput)
                    binding!!.loginButton.visibility = View.GONE
                    binding!!.progressBar.visibility = View.VISIBLE
                } else {
                    // After loading, the button stays disabled only when both fields are empty;
                    // one filled field is enough to enable it.
                    if (binding!!.passwordInput.text?.isEmpty() == true && binding!!.emailInput.text?.isEmpty() == true) {
                        binding!!.loginButton.isEnabled = false
                    } else {
                        binding!!.loginButton.isEnabled = true
                    }
                    binding!!.loginButton.visibility = View.VISIBLE
                    binding!!.progressBar.visibility = View.GONE
                }
            }
        }

        // The form check's result: a failed check focuses the field at fault (attemptLogin sends the login).
        loginVm.isPasswordResetSent.observe(viewLifecycleOwner) { isSent ->
            ResultDispatcher(this, 0).invoke(isSent)

        }

        // Only status true navigates; the clients list may be null and is passed on as it is.
        loginVm.clientsRegisterRetryResult.observe(viewLifecycleOwner) { success ->
            if (success?.status == true) {
                Navigator.openMainWithClients(requireActivity() as AppCompatActivity, success.data?.clients)
            }
        }


        binding!!.togglePasswordButton.setOnClickListener(DialogAndFieldClickListener(this, 0))

        binding!!.passwordInput.transformationMethod = MaskingPasswordTransformation()


        binding!!.registerButton.setOnClickListener(NavClickListener(this, 1))
        binding!!.contentLayout.setOnClickListener(BookmarkClickListener(this, 1))
        binding!!.forgotPasswordButton.setOnClickListener(ActivityClickListener(this, 1))


        val emailTextWatcher = AfterTextChangedWatcher(ScreenResultHandler(0, this))
        val passwordTextWatcher = AfterTextChangedWatcher(ScreenUpdateHandler(0, this))

        binding!!.emailInput.addTextChangedListener(emailTextWatcher)

        with(binding!!.passwordInput) {
            addTextChangedListener(passwordTextWatcher)
            setOnEditorActionListener(HideKeyboardEditorListener(this@LoginFragment))
        }

        this.view?.findViewById<TextView>(R.id.regClientsAsText)?.setOnClickListener(
            ClickListenerAdapter(this, 0)
        )

        binding!!.emailInput.requestFocus()
        applyThemeTint(binding!!.forgotPasswordButton)

    }

    /**
     * A null or empty list shows the login-failed message. Otherwise an ArrayList copy goes to
     * Navigator.openSingleSignOn, but only while the fragment is added and the activity is an
     * AppCompatActivity. For example, an empty list gives the message, while two clients open
     * single sign-on with both.
     */
    fun showClients(clientsList: List<ClientsRegisterResponseModel.ClientRegister>?) {

        val clients = clientsList?.let { ArrayList(it) }
        if (clients.isNullOrEmpty()) {
            this@LoginFragment.showMessage(
                getString(
                    R.string.login_failed
                )
            )
        } else {
            if (isAdded) {
                with(requireActivity() as? AppCompatActivity) {
                    this?.apply {
                        Navigator.openSingleSignOn(this, clients)
                    }
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Assigned in onViewCreated; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var loginVm: LoginViewModel

    fun attemptLogin() {
        binding!!.emailInput.clearFocus()
        binding!!.passwordInput.clearFocus()

        // isLoading is set to true first and each failed check sets it back to false before
        // returning, so it stays true only on the path that launches login.
        with(loginVm) {
            isLoading.value = true
            val formState = statusResult.value
            // isValid is the isPasswordResetSent LiveData itself, so each value set here reaches
            // the observer registered in onViewCreated.
            val isValid = isPasswordResetSent
            formState?.apply {
                // Checks run in order and the first failure wins: an empty username sets
                // errorField 0, otherwise a password that Validator rejects sets 1; an empty
                // username with a bad password reports only field 0.
                if (username.isEmpty()) {
                    errorField = 0
                    isLoading.value = false
                    isValid.value = false
                    return@apply
                }
                if (!Validator.isValid(password)) {
                    errorField = 1
                    isLoading.value = false
                    isValid.value = false
                    return@apply
                }

                isValid.value = true
            } ?: {
                statusResult.value = LoginFormState()
                isValid.value = false
                isLoading.value = false
            }()


            // Reads back the value just set, so login launches only when every check passed; it
            // runs in the ViewModel's scope on the IO dispatcher.
            if (isValid.value == true) {

                viewModelScope.launch(Dispatchers.IO) { loginVm.login() }

            }


        }

    }
}
