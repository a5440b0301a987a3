/*
 * Deletes the member profile through the member service and reports the outcome to
 * InformationViewModel. Loading is switched on before the request. The request runs on the
 * caller's context. The finally block then clears loading on the main dispatcher and publishes the
 * result, paired with the "delete-account" key. It does this whether the call succeeded, returned
 * an error body or threw.
 */
package app.information

import app.api.ApiClient
import com.telvatix.elibrary.android.model.request.DeleteProfileRequestBody
import com.telvatix.utilities.android.models.StatusResponseModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs

suspend fun DeleteAccountCoroutine(
    clientId: String,
    viewModel: InformationViewModel,
) {

    withContext(Dispatchers.Main) {
        viewModel.loading.value = true
    }

    var responseModel = StatusResponseModel()
    try {
        val deleteAccountRequest = DeleteProfileRequestBody(
            password = clientId, clientId = null
        )
        val response = ApiClient.memberService
        val call = response.deleteMember(body = deleteAccountRequest)
        if (call.raw().isSuccessful)
            responseModel = call.body() as StatusResponseModel
        else {
            // A failed response with no error body leaves the default, empty StatusResponseModel
            // to be published.
            val error = call.errorBody()
            if (error != null) {
                val mError = Gson().fromJson<StatusResponseModel>(
                    error.charStream(), StatusResponseModel::class.java
                )
                responseModel = mError
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        responseModel.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = false
            viewModel.statusResult.value = Pair(
                first = "delete-account", second = responseModel
            )
        }
    }
}
