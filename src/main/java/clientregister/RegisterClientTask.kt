/*
 * Registers the member with one library and publishes the outcome. The library is looked up in the
 * register view model's current clients list, and its prefix routes the request. The reply is
 * copied into a ResponseModel, which is handed over on the main dispatcher.
 */
package clientregister

import app.api.ApiClient
import app.files.UserSessionPrefs
import app.listeners2.RegisterViewModel
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.AddMemberClientStoreBody
import com.telvatix.elibrary.android.model.response.AddMemberClientStoreResponseModel
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds the member to the library with [clientUid] (one of the register view model's clients) and
 * publishes the answer, with the member data it returns, to registerResult.
 */
class RegisterClientTask(
    private val viewModel: RegisterViewModel,
    completion: Continuation<Unit>?,
    private val clientUid: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ResponseModel<MemberDataModel>()
        try {
            // Searches only the list already loaded into clients; a list not yet loaded or an
            // unknown id leads to the not-found message, and no request is sent.
            val client = viewModel.clients.value?.firstOrNull { it.clientId == clientUid }
            val prefix = client?.companyPrefix
            if (prefix == null) {
                result.message = "Library not found"
            } else {
                // Missing coordinates go out as 0.0.
                val body = AddMemberClientStoreBody(
                    null,
                    UserSessionPrefs.userImage.orEmpty(),
                    client.latitude ?: 0.0,
                    client.longitude ?: 0.0
                )
                val response = ApiClient.publicService.addStore(prefix, body)
                val answer = if (response.isSuccessful) {
                    response.body()
                } else {
                    // An error reply is parsed as the same response model, so the server's status,
                    // code and message still reach the observer; with no error body every field
                    // stays null.
                    response.errorBody()?.let {
                        Gson().fromJson(it.charStream(), AddMemberClientStoreResponseModel::class.java)
                    }
                }
                result.status = answer?.status
                result.errorCode = answer?.errorCode
                result.message = answer?.message
                result.data = answer?.data?.token
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            result.status = false
            result.message = ex.message
        }
        withContext(Dispatchers.Main) {
            // Saves the returned member data, when there is any, before the result is published.
            result.data?.saveMemberData()
            viewModel.registerResult.value = result
        }
    }
}
