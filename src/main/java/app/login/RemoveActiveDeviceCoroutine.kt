/*
 * Asks the sign-in service to remove an active device for a member, posts the reply to
 * removeDeviceResult, and then clears the loading flag.
 */
package app.login

import app.api.SignInServiceFactory
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.RemovememberactivedeviceRequestBody
import com.telvatix.elibrary.android.model.response.RemovememberactivedeviceResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginViewModel.removeActiveDevice(
    deviceToken: String,
    memberid: String
) {
    // A default model, so something is posted even when the call throws.
    var deviceDeletResponse = RemovememberactivedeviceResponseModel()

    try {

        val body = RemovememberactivedeviceRequestBody(deviceToken, memberid)

        val apiService = SignInServiceFactory.create2()

        val response = apiService.removeActiveDevice(body)

        if (response.isSuccessful) {
            response.body()!!.run {
                deviceDeletResponse = this
            }
        } else {
            // Error bodies use the same response type as success, so Gson decodes them directly.
            response.errorBody()?.run {

                deviceDeletResponse =
                    Gson().fromJson(this.charStream(), RemovememberactivedeviceResponseModel::class.java)

            }
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        // Only the message is set on an exception, and the other fields stay at their defaults.
        deviceDeletResponse.message = throwable.message
    } finally {
        // Runs on every outcome, and the result is posted before isLoading turns false.
        withContext(Dispatchers.Main) {
            removeDeviceResult.postValue(deviceDeletResponse)
            isLoading.postValue(false)
        }
    }

}
