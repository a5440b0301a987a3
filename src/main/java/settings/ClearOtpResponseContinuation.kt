/*
 * Sets the view model's otpChangePassword value back to null when executed.
 */
package settings

class ClearOtpResponseContinuation(
    private val viewModel: SettingsViewModel
) {

    suspend fun execute() {
        viewModel.otpChangePassword.value = null
    }
}
