/*
 * Signs a member in with phone and password and publishes the outcome to the view model's
 * LiveData. The request body is built from the stored notification token and the phone and
 * password held in statusResult, then sent through the sign-in service. Each possible outcome is
 * folded into a single ResponseModel: success, a 401 reply, any other error reply, or a thrown
 * exception.
 */
package app.login

import app.activity.cacheEbookReaderBanner
import app.api.SignInServiceFactory
import app.files.UserSessionPrefs
import app.ui.parseResponseModel
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.SignInPasswordRequestBody
import com.telvatix.elibrary.android.model.response.LoginActiveDevicesModel
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs

/**
 * request authentication  from the data source and cache login credentials
 */
suspend fun LoginViewModel.login() {
    // Starts as an empty model so the finally block always has something to post, even when the
    // call throws before any reply arrives.
    var loginResult = ResponseModel<MemberDataModel>()

    try {
        val body = SignInPasswordRequestBody(
            notificationToken = SessionPrefs.getPreference("pref_notification_token"),
            password = statusResult.value!!.password,
            userID = statusResult.value!!.phone
        )

        val apiService = SignInServiceFactory.create2()

        val response = apiService.signInPassword(body = body)

        if (response.isSuccessful) {
            // Member data is saved only when the reply carries data, but cacheEbookReaderBanner
            // runs and the reply becomes the result either way.
            response.body()!!.run {
                data?.apply {

                   saveMemberData()

                }

                cacheEbookReaderBanner()
                loginResult = this
            }
        } else {
            response.errorBody()?.run {
                // A 401 body is decoded as LoginActiveDevicesModel, and its four fields are copied
                // into the existing result instead of being parsed as a member response.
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
                    // If the body cannot be parsed, loginResult stays the empty default.
                    parseResponseModel<MemberDataModel>(charStream())?.apply {
                        loginResult = this
                    }
                }
            }
        }

    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        // Only the message is filled in here, so status and data keep their defaults.
        loginResult.message = throwable.message
    } finally {
        withContext(Dispatchers.Main) {
            // The loading value comes from the reply's status field.
            isLoading.postValue(loginResult.status)
            memberDataResult.postValue(loginResult)

            // The phone number is stored on every path, including failed and thrown attempts.
            UserSessionPrefs.putPrefString(
                "pref_phone_number",
                statusResult.value!!.phone.toString()
            )
        }
    }
}
