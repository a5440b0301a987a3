/*
 * Verifies an e-mail OTP against the member service and hands one result to OtpViewModel. The
 * finally block posts to emailOtpResult and clears loading on the main thread, so the UI hears
 * back even when the call throws.
 */
package app.otp

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.VerifyOTPEmailRequestBody
import com.telvatix.elibrary.android.model.response.VerifyOTPEmailResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun confirmInformationEmailOtp(
    viewModel: OtpViewModel,
    email: String,
    otp: String,
    token: String
) {
    // Stays as status=false when the call throws or a failed response has no error body, for
    // example on a network timeout.
    var resultData = VerifyOTPEmailResponseModel(status = false)
    try {
        // Create API service instance
        val api = ApiClient.memberService

        val body = VerifyOTPEmailRequestBody(email, otp, token)

        val response = api.verifyEmailOtp(body)

        if (response.raw().isSuccessful) {
            resultData = response.body()!!
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                resultData = Gson().fromJson(errorBody.string(), VerifyOTPEmailResponseModel::class.java)
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    } finally {
        // Post to UI
        withContext(Dispatchers.Main) {
            viewModel.emailOtpResult.value = resultData
            viewModel.loading.value = false
        }
    }
}
