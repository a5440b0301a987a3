/*
 * Hosts the forgot-password screen of the login flow. The view binding lives from onCreateView to
 * onDestroyView and is null outside that span. onViewCreated shows the host theme's logo, shares
 * the activity-scoped LoginViewModel and wires the submit button and keyboard action. It then
 * focuses the username field before a short delayed keyboard call.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.activity.Navigator
import app.activity.applyThemeTint
import app.binding.ForgotPasswordBinding
import com.telvatix.elibrary.android.R
import app.dialog3.ThemeActivity
import app.home.FragmentCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForgotPasswordFragment : Fragment() {

    lateinit var viewModel: LoginViewModel
    @JvmField
    var binding: ForgotPasswordBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ForgotPasswordBinding.bind(
            inflater.inflate(
                R.layout.forgot_password_fragment,
                container,
                false
            )
        ).also { b ->
            binding = b
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment holds no views after they are destroyed, which means code
        // running later must check for null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val theme = requireActivity() as? ThemeActivity
        // A host that is not a ThemeActivity leaves the layout's own logo in place.
        if (theme != null) {
            theme.getAppLogoResId().let { binding!!.logo.setImageResource(it) }
        }

        // Scoped to the activity, so this fragment gets the same LoginViewModel instance as the
        // other fragments of that activity.
        viewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)

        viewModel.isLoading.observe(viewLifecycleOwner, FragmentCallback(this, 1))
        binding!!.layout.setOnClickListener(NoOpClickListener())
        binding!!.editUsername.setOnEditorActionListener(SubmitOnEnterListener(this))
        binding!!.button.setOnClickListener(ViewClickListener(this, 0))
        binding!!.editUsername.requestFocus()

        // Show the keyboard shortly after the view is laid out
        CoroutineScope(Dispatchers.IO).launch {
            delay(200)
            withContext(Dispatchers.Main) {
                // The scope is not tied to the fragment, so the view may be gone after the 200 ms
                // delay. This check skips the call in that case.
                if (isAdded && binding != null) {
                    (requireActivity() as? AppCompatActivity)?.let {
                        Navigator.toggleKeyboard(
                            it,
                            binding!!.editUsername
                        )
                    }
                }
            }
        }
        applyThemeTint(binding!!.button)
    }
}
