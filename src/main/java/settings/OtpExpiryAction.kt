package settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Change password, confirmed: asks the server for a one-time code. The loading flag is raised
 * here, RequestPasswordOtpCoroutine lowers it, and OtpChangePasswordResponseHandler opens the OTP
 * page when the code was sent.
 */
class OtpExpiryAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.settingsVm
        viewModel.isLoading.value = true
        viewModel.viewModelScope.launch(Dispatchers.IO) { RequestPasswordOtpCoroutine(viewModel).run() }
    }
}
