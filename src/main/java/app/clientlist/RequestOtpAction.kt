/*
 * Requests a registration OTP from the public API and publishes the outcome on a
 * ClientListViewModel. The loading flag is set on the main thread before the call and cleared in
 * finally, so it resets even on failure. otpResponse then receives the success body, the parsed
 * error body, or an empty model holding the exception message.
 */
package app.clientlist

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody
import com.telvatix.elibrary.android.model.response.OtpRegisterResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestOtpAction(
    private val latitude: Double,
    private val longitude: Double,
    private val authToken: String,
    private val phone: String,
    private val viewModel: ClientListViewModel,
    private val useGps: Boolean,
) : (suspend () -> Unit) {

    override suspend fun invoke() {
        withContext(Dispatchers.Main) { viewModel.loading.value = true }
        var response = OtpRegisterResponseModel()
        // A location is only sent when both coordinates are nonzero
        val location = if (latitude != 0.0 && longitude != 0.0) OtpRegisterRequestBody.Location(latitude, longitude) else null
        try {
            val payload = OtpRegisterRequestBody(phone, location, null)
            val apiService = ApiClient.publicService
            val result = apiService.requestRegisterOtp(authToken, payload)
            if (result.raw().isSuccessful) {
                response = result.body()!!
            } else {
                // Failure bodies are parsed as the same model. When there is no error body, the
                // empty default model is published.
                result.errorBody()?.let { body ->
                    response = Gson()
                        .fromJson(body.charStream(), OtpRegisterResponseModel::class.java)
                }
            }
        } catch (exception: Throwable) {
            exception.printStackTrace()
            response.message = exception.message
        } finally {
            withContext(Dispatchers.Main) {
                // The staff flag and company prefix travel on the location, so they are dropped
                // whenever either coordinate was zero and location is null.
                location?.requireStaffId = useGps
                location?.companyPrefix = authToken
                response.location = location

                viewModel.loading.value = false
                viewModel.otpResponse.value = response
            }
        }
    }
}
