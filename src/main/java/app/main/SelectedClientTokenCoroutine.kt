/*
 * Refreshes the member session with a client token. On success it stores the returned member data
 * and the ebook reader banner. Error bodies are parsed into the same response type, and exceptions
 * keep the empty response with their message. The finally block posts the result to
 * memberDataSecond on the main thread and saves the access token when the response carries one.
 */
package app.main

import app.activity.cacheEbookReaderBanner
import app.api.SignInServiceFactory
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs

suspend fun selectedClientTokenCoroutine(viewModel: MainViewModel, clientToken: String, loginErrorMsg: String) {
    var response = ResponseModel<MemberDataModel>()
    try {
        val apiResponse = SignInServiceFactory.create2().refreshToken(clientToken)
        if (apiResponse.isSuccessful) {
            val body = apiResponse.body()!!
            body.data?.let { it.saveMemberData() }
            viewModel.cacheEbookReaderBanner()
            response = body
        } else {
            val errorBody = apiResponse.errorBody()
            if (errorBody != null) {
                // If the error body cannot be parsed, the empty response is kept.
                parseResponseModel<MemberDataModel>(errorBody.charStream())?.let { response = it }
            }
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        response.message = throwable.message
    } finally {
        // On failure data is usually null, so no token is saved.
        val data = response.data
        val userToken = data?.userToken
        // Error code 909 is reported with the given login error message
        if (response.errorCode == "909") {
            response.message = loginErrorMsg
        }
        withContext(Dispatchers.Main) {
            if (userToken != null) {
                SessionPrefs.savePreference("pref_access_token", userToken)
            }
            viewModel.memberDataSecond.value = response
        }
    }
}
