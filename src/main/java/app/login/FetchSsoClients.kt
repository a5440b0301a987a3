/*
 * Fetches the SSO client list from the sign-in service and publishes the outcome to
 * clientsRegisterRetryResult. isLoading is raised on the main thread before the request and
 * lowered in the finally block, so the flag always drops, even when the call throws.
 */
package app.login

import app.api.SignInServiceFactory
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getSSOClients(viewModel: LoginViewModel) {
    var result = ClientsRegisterResponseModel()
    withContext(Dispatchers.Main) {
        viewModel.isLoading.value = true
    }
    try {
        val signInService = SignInServiceFactory.create2()
        val apiResponse = signInService.getSsoClients()
        result = if (apiResponse.isSuccessful) {
            // A successful response with a null body throws here, and the catch below turns that
            // into a message on the empty default model.
            apiResponse.body()!!
        } else {
            // A failed call is read from its error body, and with no error body the empty default
            // model is published.
            apiResponse.errorBody()?.let {
                Gson().fromJson(it.charStream(), ClientsRegisterResponseModel::class.java)
            } ?: result
        }
    } catch (error: Throwable) {
        error.printStackTrace()
        result.message = error.message
    } finally {
        withContext(Dispatchers.Main) {
            viewModel.isLoading.value = false
            viewModel.clientsRegisterRetryResult.value = result
        }
    }
}
