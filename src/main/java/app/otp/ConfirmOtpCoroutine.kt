/*
 * Verifies a forgot-password OTP and publishes the outcome to OtpViewModel.otpResult. The request
 * also carries the notification token read from SessionPrefs. Which service is called depends on
 * whether UserSessionPrefs holds a user image. Whatever happens, the finally block posts one
 * result and sets loading to false on the main thread.
 */
package app.otp

import app.api.ApiClient
import app.api.SignInServiceFactory
import app.files.UserSessionPrefs
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.VerifyOtpRequestBody
import com.telvatix.elibrary.android.model.response.VerifyOtpResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs

internal suspend fun confirmOtp(
    viewModel: OtpViewModel,
    email: String,
    otp: String,
    token: String
) {
    // Default result for a thrown exception or a failure with no error body; a thrown Gson parse
    // error also leaves it in place.
    var resultData = VerifyOtpResponseModel(status = false)

    try {
        val userImage = UserSessionPrefs.userImage

        // A stored user image picks the member service; otherwise
        // SignInServiceFactory.create2() is used. Both send the same request body.
        val response = if (!userImage.isNullOrEmpty()) {
            val api=ApiClient.memberService
            api.verifyPasswordOtp(
                VerifyOtpRequestBody(
                    SessionPrefs.getPreference("pref_notification_token"),
                    email,
                    otp,
                    token
                )
            )
        } else {
           val api=SignInServiceFactory.create2()
            api.verifyPasswordOtp(
                VerifyOtpRequestBody(
                    SessionPrefs.getPreference("pref_notification_token"),
                    email,
                    otp,
                    token
                )
            )
        }

        // raw().isSuccessful covers 2xx codes; a 400 reply with a JSON error body is parsed into
        // the same model so the server's fields still reach the UI.
        if (response.raw().isSuccessful) {
            resultData = response.body()!!
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                resultData = Gson().fromJson(errorBody.string(), VerifyOtpResponseModel::class.java)
            }
        }

    } catch (e: Throwable) {
        e.printStackTrace()
    } finally {
        // Update UI on Main
        withContext(Dispatchers.Main) {
            viewModel.otpResult.value = resultData
            viewModel.loading.value = false
        }
    }
}
