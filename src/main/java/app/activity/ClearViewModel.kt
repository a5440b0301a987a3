package app.activity

import app.otp.OtpViewModel

/**
 * Drops the OTP screen's last results once a code has been accepted, so an observer attached
 * later (a new OTP screen on the same view model) does not act on the old answer again.
 */
fun clearViewModel(viewModel: OtpViewModel) {
    viewModel.otpResult.value = null
    viewModel.registerResult.value = null
    viewModel.emailOtpResult.value = null
}
