/*
 * Deletes a client record through the member service and publishes the resulting member response
 * to InformationViewModel.memberData. When no client id is passed in, it falls back to the client
 * id in the user payload of the stored authorization header. If neither source yields an id, no
 * request is sent and a localized invalid-id message is published instead. Loading is raised on
 * the main dispatcher first and cleared in the finally block alongside publishing.
 */
package app.information

import app.api.ApiClient
import app.ui.parseResponseModel
import app.ui.parseUserPayload
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.DeleteProfileRequestBody
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs

suspend fun DeleteClientCoroutine(
    clientId: String?,
    viewModel: InformationViewModel,
    subscriptionId: String,
) {

    withContext(Dispatchers.Main) {
        viewModel.loading.value = true
    }

    var responseModel = ResponseModel<MemberDataModel>()
    try {
        var clientIdIn = clientId
        if (clientIdIn == null) {
            val m = SessionPrefs.getAuthorizationHeader().parseUserPayload()
            clientIdIn = m?.clientId
        }

        // Still null only when the argument was null and the header payload gave no client id.
        if (clientIdIn == null) {
            responseModel.message =
                SessionPrefs.getAppContext().getString(R.string.client_id_invalid)
        } else {
            // The typed confirmation goes in as the password and the resolved client id as
            // clientUID.
            val deleteAccountRequest = DeleteProfileRequestBody(
                password = subscriptionId, clientId = clientIdIn
            )
            val response = ApiClient.memberService
            val call = response.deleteClient(body = deleteAccountRequest)
            if (call.raw().isSuccessful)
                responseModel = call.body() as ResponseModel<MemberDataModel>
            else {
                val error = call.errorBody()
                if (error != null) {
                    val mError = error.charStream().parseResponseModel<MemberDataModel>()
                    // If parsing yields null, the empty default model is kept and published.
                    if (mError != null) responseModel = mError
                }
            }
        }

    } catch (e: Throwable) {
        e.printStackTrace()
        responseModel.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = false
            viewModel.memberData.value = responseModel
        }
    }
}
