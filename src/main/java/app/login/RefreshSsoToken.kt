/*
 * Exchanges an SSO access token for member data and publishes the result to memberRegisterResult.
 * isLoading brackets the call on the main thread. On success the member data is persisted before
 * it is published. Failures are read from the error body: a 401 reply uses a
 * LoginActiveDevicesModel shape, any other status goes through parseResponseModel, and a thrown
 * exception supplies only the message.
 */
package app.login

import app.api.SignInServiceFactory
import app.ui.parseResponseModel
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.elibrary.android.model.request.RefreshSsoTokenRequestBody
import com.telvatix.elibrary.android.model.response.LoginActiveDevicesModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getUserTokenSSOLogin(tokenValue: String, clientKey: String?, viewModel: LoginViewModel) {
    var result = ResponseModel<MemberDataModel>()
    withContext(Dispatchers.Main) {
        viewModel.isLoading.value = true
    }
    try {
        val signInService = SignInServiceFactory.create2()
        // A null clientKey is passed through unchanged as clientPrefix.
        val requestBody = RefreshSsoTokenRequestBody(accessToken = tokenValue, clientPrefix = clientKey)
        val apiResponse = signInService.refreshSsoToken(requestBody)
        result = if (apiResponse.isSuccessful) {
            // As with the password login, the returned member data (token and claims) is stored.
            apiResponse.body()!!.also { it.data?.saveMemberData() }
        } else if (apiResponse.code() == 401) {
            // For 401, the fields of the error model are copied one by one into the existing
            // result, because its shape differs from ResponseModel<MemberDataModel>.
            apiResponse.errorBody()?.let {
                val errorModel = Gson()
                    .fromJson(it.charStream(), LoginActiveDevicesModel::class.java)
                result.errorCode = errorModel.errorCode
                result.message = errorModel.message
                result.status = errorModel.status
                result.data = errorModel.data
                result
            } ?: result
        } else {
            // For any other failure status, the error body is parsed as a generic ResponseModel,
            // and the default model is used when there is no body.
            apiResponse.errorBody()?.let { parseResponseModel<MemberDataModel>(it.charStream()) } ?: result
        }
    } catch (error: Throwable) {
        error.printStackTrace()
        result.message = error.message
    } finally {
        // This runs last, whatever the outcome, so the UI always leaves its loading state and
        // receives a result.
        withContext(Dispatchers.Main) {
            viewModel.isLoading.value = false
            viewModel.memberRegisterResult.value = result
        }
    }
}
