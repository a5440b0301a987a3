/*
 * Asks the server to send an OTP to the given email address and publishes the outcome to the view
 * model's otpUpdateResult, with loading set around the call. execute suspends; it hops to Main
 * only for LiveData writes and makes the network call on the caller's dispatcher.
 */
package app.information

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.OtpUpdateEmailRequestBody
import com.telvatix.elibrary.android.model.response.OtpUpdateEmailResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OtpUpdateEmailCoroutine(
    private val email: String,
    private val viewModel: InformationViewModel
) {
    suspend fun execute() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }

        // A default model is ready so that even a thrown exception leads to a posted result.
        var result = OtpUpdateEmailResponseModel()

        try {
            val requestBody = OtpUpdateEmailRequestBody(email)
            val responseModel = ApiClient.memberService.requestEmailOtp(requestBody)
            if (responseModel.isSuccessful)
                result = responseModel.body()!!
            else
                // Failed requests carry their response model in the error body
                responseModel.errorBody()?.charStream()?.let {
                    result = Gson().fromJson(it, OtpUpdateEmailResponseModel::class.java)
                }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only the message is filled in, on the default model, since each assignment above is
            // the last step of its branch.
            result.message = e.message
        } finally {
            // Runs after success, an error response or a caught exception, so loading is cleared
            // and a result posted in each of these cases.
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                // loading is cleared first, so observers of the result find the spinner already
                // off.
                viewModel.otpUpdateResult.value = result
            }
        }
    }
}
