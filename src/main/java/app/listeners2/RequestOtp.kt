/*
 * Requests a registration OTP from the public service for a user name, optional location and
 * device id. It marks loading on the main thread, sends the request, and reads either the success
 * body or the Gson-parsed error body. In finally it posts the result with the location used and
 * clears loading, so observers of otpRegisterResult get a reply on success, HTTP error or
 * exception.
 */
package app.listeners2

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody
import com.telvatix.elibrary.android.model.response.OtpRegisterResponseModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RegisterViewModel.requestOtp(latitude: Double, longitude: Double, accessToken: String, userName: String, deviceId: String?) {
    // setValue needs the main thread, so the flag is set there before the network call.
    withContext(Dispatchers.Main) {
        isLoading.value = true
    }
    // Both coordinates must be nonzero; for example (0.0, 10.0) sends no location.
    val location = if (latitude != 0.0 && longitude != 0.0) {
        OtpRegisterRequestBody.Location(latitude, longitude)
    } else {
        null
    }
    var responseModel = OtpRegisterResponseModel()
    try {
        val api = ApiClient.publicService
        val response = api.requestRegisterOtp(
            accessToken,
            OtpRegisterRequestBody(userName, location, deviceId)
        )
        if (response.isSuccessful) {
            responseModel = response.body()!!
        } else {
            val error = response.errorBody()
            if (error != null) {
                responseModel = Gson().fromJson(error.string(), OtpRegisterResponseModel::class.java)
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        // Keeps the exception message so the observer sees why the call failed.
        responseModel.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            isLoading.value = false
            // Attaches the location actually sent, null when it was omitted.
            responseModel.location = location
            otpRegisterResult.value = responseModel
        }
    }
}

/** The register OTP request as a coroutine block, for callers that launch it. */
class RequestOtp(
    private val latitude: Double,
    private val longitude: Double,
    private val accessToken: String,
    private val userName: String,
    private val qrCodeToken: String?,
    private val vm: RegisterViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * qrCodeToken is passed on as the deviceId argument.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        vm.requestOtp(latitude, longitude, accessToken, userName, qrCodeToken)
}
