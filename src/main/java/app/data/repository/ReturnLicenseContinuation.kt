/*
 * Asks the license service to return a license under the given availability label and turns any
 * outcome into a StatusResponseModel. That model is the parsed success body, the error body parsed
 * with Gson, or a default model carrying an exception message. The local cache is then pruned from
 * the final model, whichever path was taken.
 */
package app.data.repository

import app.api.ApiClient
import com.telvatix.elibrary.android.model.request.ReturnLicenseRequestBody
import com.telvatix.utilities.android.models.StatusResponseModel
import app.content.AvailabilityType
import com.google.gson.Gson

suspend fun returnLicense(
    lBy: AvailabilityType,
    licenseId: String,
    licenseCache: LicenseCache
): StatusResponseModel {
    var response = StatusResponseModel()
    try {
        val body = ReturnLicenseRequestBody(lBy.label)
        val apiResponse = ApiClient.licenseService.returnLicense(licenseId, body)

        if (apiResponse.raw().isSuccessful) {
            // A success with an empty body throws here and is handled by the catch below, which
            // leaves the default model with that exception's message.
            response = apiResponse.body()!!
        } else {
            val respError = apiResponse.errorBody()
            // With no error body, the default model is returned unchanged.
            if (respError != null) {
                val body = respError.charStream()
                response = Gson().fromJson(
                    body,
                    StatusResponseModel::class.java
                ) as StatusResponseModel
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        response.message = e.message
    } finally {
        // A returned license, or one the server no longer knows (905), is dropped locally.
        if (response.status == true || response.errorCode == "905") licenseCache.removeLicense(
            licenseId
        )
    }
    return response
}
