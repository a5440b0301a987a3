/*
 * Requests a password-change OTP and posts the result to the view model, then clears loading on
 * the main thread. It never sets loading to true itself. On an exception, the empty default model
 * is published.
 */
package settings

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestPasswordOtpCoroutine (private val viewModel: SettingsViewModel){
    suspend fun run(){
        var requestPasswordOtpResponseModel = OtpChangePasswordResponseModel()

        try {
            val response = ApiClient.memberService.requestPasswordOtp()
            requestPasswordOtpResponseModel = if(response.raw().isSuccessful){
                response.body()!!
            }else{
                response.errorBody()?.string()?.let { Gson().fromJson(it, OtpChangePasswordResponseModel::class.java) } ?: requestPasswordOtpResponseModel
            }
        }catch (throwable: Throwable){
            throwable.printStackTrace()
        }finally {
            withContext(Dispatchers.Main){
                viewModel.otpChangePassword.value = requestPasswordOtpResponseModel
                viewModel.isLoading.value = false
            }
        }
    }
}
