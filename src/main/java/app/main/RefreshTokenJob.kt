/*
 * Refreshes the member session from a refresh token and publishes the outcome to MainViewModel.
 * The network call runs on the caller's dispatcher. The published result is one of three things:
 * the success body, the parsed error body, or an empty model holding the exception message. It is
 * posted to the view model's fields on the main thread.
 */
package app.main

import app.activity.cacheEbookReaderBanner
import app.api.SignInServiceFactory
import session.prefs.SessionPrefs
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
suspend fun refreshTokenJob(
    refreshToken: String,
    msg: String,
    viewModel: MainViewModel,
    fromCompleteProfile: Boolean,
    fromLogin: Boolean,
) {
    // Starts empty, so a failure before any response still yields a model to publish.
    var responseModel = ResponseModel<MemberDataModel>()

    runCatching {
        val response = SignInServiceFactory.create2().refreshToken(refreshToken)
        if (response.isSuccessful) {
            val body = response.body()!!
            body.data?.let { data -> data.saveMemberData() }
            viewModel.cacheEbookReaderBanner()
            responseModel = body
        } else {
            // Error responses still carry a ResponseModel in their body
            response.errorBody()?.let { errorBody ->
                errorBody.string().parseResponseModel<MemberDataModel>()?.let {
                    responseModel = it
                }
            }
        }
    }.onFailure {
        it.printStackTrace()
        // The message goes onto whichever model is current, which may still be the empty one.
        responseModel.message = it.message
    }

    val userToken = responseModel.data?.userToken
    // Error code 909 replaces the server message with the caller's msg.
    if (responseModel.errorCode == "909") {
        responseModel.message = msg
    }

    withContext(Dispatchers.Main) {
        viewModel.registeringClient.value = fromCompleteProfile
        viewModel.updatingProfile.value = fromLogin
        viewModel.memberDataBackup.value = responseModel
        // The access token is saved only when the response carried one.
        userToken?.let { SessionPrefs.saveAccessToken(it) }
    }
}
