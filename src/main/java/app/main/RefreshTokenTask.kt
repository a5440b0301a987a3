/*
 * Refreshes the session from a token while flagging the list as loading, then hands the response
 * model to a callback on the main thread. It follows the same flow as refreshTokenJob, with three
 * differences. There is no 909 message swap. The token is saved before switching to main. The
 * caller decides what to publish.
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
suspend fun refreshTokenTask(
    token: String,
    viewModel: MainViewModel,
    callback: (ResponseModel<MemberDataModel>) -> Unit
) {
    // Set on the main thread before the network call, so the loading state shows first.
    withContext(Dispatchers.Main) {
        viewModel.listLoading.value = true
    }

    // Starts empty, so a thrown exception still leaves a model for the callback.
    var responseModel = ResponseModel<MemberDataModel>()

    runCatching {
        val response = SignInServiceFactory.create2().refreshToken(token)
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
        responseModel.message = it.message
    }

    // Saved even from an error body, as long as that body carries a userToken.
    responseModel.data?.userToken?.let { SessionPrefs.saveAccessToken(it) }

    withContext(Dispatchers.Main) {
        callback(responseModel)
    }
}
