/*
 * Asks the member service for a change-password OTP and publishes the parsed response and a
 * cleared loading flag on the main thread, whether the call succeeds, returns an HTTP error or
 * throws.
 */
package app.listeners2

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RegisterViewModel.requestChangePasswordOtp() {
    // Stays an empty model if the call throws or an error reply has no body.
    var responseModel = OtpChangePasswordResponseModel()
    try {
        val api = ApiClient.memberService
        val response = api.requestPasswordOtp()
        if (response.isSuccessful) {
            responseModel = response.body()!!
        } else {
            val error = response.errorBody()
            if (error != null) {
                responseModel = Gson().fromJson(error.string(), OtpChangePasswordResponseModel::class.java)
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    } finally {
        withContext(Dispatchers.Main) {
            changePasswordResult.value = responseModel
            isLoading.value = false
        }
    }
}
