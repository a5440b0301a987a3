/*
 * Signs a member in with single sign-on values (code, token, client info) plus the stored
 * notification token and posts the result to memberLoginResult. Reply handling matches the
 * password sign-in: member data is saved on success, 401 bodies are read as active-device data,
 * and other error bodies go through parseResponseModel. It differs in two ways. Loading is
 * switched on first and always switched off at the end, and no phone number is stored.
 */
package app.login

import app.activity.cacheEbookReaderBanner
import app.api.SignInServiceFactory
import app.ui.parseResponseModel
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.SignInSsoRequestBody
import com.telvatix.elibrary.android.model.response.LoginActiveDevicesModel
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs

suspend fun LoginViewModel.loginWithSSO(
    code: String?,
    ssoToken: String?,
    clientInfo: String?
) {

    // Loading is shown before the network call, and the finally block turns it off.
    withContext(Dispatchers.Main) {
        isLoading.postValue(true)
    }
    var loginResult = ResponseModel<MemberDataModel>()

    try {

        val apiService = SignInServiceFactory.create2()

        val response = apiService.signInSso(

            body = SignInSsoRequestBody(
                ssoCode = code,
                ssoToken = ssoToken,
                clientInfo = clientInfo,
                notificationToken = SessionPrefs.getPreference("pref_notification_token")
            )
        )

        if (response.isSuccessful) {
            // Saving happens only when data is present, while cacheEbookReaderBanner runs and the
            // reply is kept as the result regardless.
            response.body()!!.run {
                data?.apply {
                    saveMemberData()

                }

                cacheEbookReaderBanner()
                loginResult = this
            }
        } else {

            response.errorBody()?.run {


                // 401 bodies are decoded as LoginActiveDevicesModel and copied field by field into
                // the result.
                if (response.code() == 401) {
                    loginResult.also { responseModel ->
                        val multiUserLoginResponse =
                            Gson().fromJson(this.charStream(), LoginActiveDevicesModel::class.java)
                        responseModel.errorCode = multiUserLoginResponse.errorCode
                        responseModel.message = multiUserLoginResponse.message
                        responseModel.status = multiUserLoginResponse.status
                        responseModel.data = multiUserLoginResponse.data
                    }
                } else {
                    // A body that cannot be parsed leaves loginResult as the empty default.
                    parseResponseModel<MemberDataModel>(charStream())?.apply {
                        loginResult = this
                    }
                }
            }
        }

    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        // An exception fills in only the message, leaving status and data at their defaults.
        loginResult.message = throwable.message
    } finally {
        withContext(Dispatchers.Main) {
            isLoading.postValue(false)
            memberLoginResult.postValue(loginResult)

        }
    }
}
