package app.listeners2

import app.activity.cacheEbookReaderBanner
import app.ui.parseResponseModel
import app.api.ApiClient
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody
import com.telvatix.elibrary.android.model.request.RegisterPublicRequestBody
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RegisterViewModel.addProfileCoroutine(
    referralCode: String?,
    location: OtpRegisterRequestBody.Location?,
    firstName: String,
    lastName: String,
    email: String,
    country_code: String,
    authorization: String
) {
    // Loading is raised before any request work, so observers see it even if building the request
    // throws.
    withContext(Dispatchers.Main) { isLoading.postValue(true) }
    // Starts as an empty response so that an HTTP error with no parseable body still posts a
    // result object rather than nothing.
    var model = ResponseModel<MemberDataModel>()

    try {
        // The referral code is sent only while loading is true; otherwise the request carries
        // null.
        val referral = if (loading) referralCode else null
        val request = RegisterPublicRequestBody(
            firstName = firstName,
            lastName = lastName,
            email = email,
            countryCode = country_code,
            password = null,
            referralCode = referral,
            latitude = location?.latitude,
            longitude = location?.longitude,
        )

        val response =
            ApiClient.publicService.register(
                authorization = authorization,
                requestBody = request
            )
        if (response.isSuccessful) {
            val body = response.body()!!
            // Member data is saved only when the body carries it; the banner cache step runs
            // either way.
            body.data?.let { it.saveMemberData() }
            cacheEbookReaderBanner()
            model = body
        } else response.errorBody()?.let {
            parseResponseModel<MemberDataModel>(it.charStream())?.let { error ->
                model = error
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        // Only the message is set, and the rest of the model keeps its empty defaults.
        model.message = t.message
    } finally {
        // Runs after success, HTTP error or exception alike, clearing loading before the result is
        // posted.
        withContext(Dispatchers.Main) {
            isLoading.postValue(false)
            registerResult.postValue(model)
        }
    }
}
