/*
 * Verifies a registration OTP through the public service, passing token as its own argument beside
 * the request body, and posts the outcome to registerResult. Unlike the other OTP calls, it sets
 * loading to true on the main thread first, so the spinner shows before the network call starts.
 */
package app.otp

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.VerifyRegisterOtpRequestBody
import com.telvatix.elibrary.android.model.response.StatusResponseOTPModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun confirmRegisterOtp(
    viewModel: OtpViewModel,
    email: String,
    otp: String,
    deviceId: String,
    token: String
) {
    withContext(Dispatchers.Main) {
        viewModel.loading.value = true
    }

    var resultData = StatusResponseOTPModel()
    try {
        val request = VerifyRegisterOtpRequestBody(
            email,
            otp,
            deviceId
        )
        val api = ApiClient.publicService
        val response = api.verifyRegisterOtp(
            token,
            request
        )

        if (response.raw().isSuccessful) {
            resultData = response.body()!!
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                resultData = Gson().fromJson(errorBody.string(), StatusResponseOTPModel::class.java)
            }
        }

    } catch (e: Throwable) {
        e.printStackTrace()
        // Puts the exception text on the default model so the UI can show why it failed, for
        // example a timeout message, while its other fields keep their defaults.
        resultData.message = e.message
    } finally {
        // Post final result + loading false
        withContext(Dispatchers.Main) {
            viewModel.registerResult.value = resultData
            viewModel.loading.value = false
        }
    }
}
