/*
 * Calls getRefactorToken on the sign-in service and publishes a ClientsRegisterResponseModel to
 * clientsRegisterResult. It follows the same loading, parsing and error flow as getSSOClients, but
 * writes to a different LiveData field. Observers can therefore tell this call apart from the
 * retry fetch.
 */
package app.login

import app.api.SignInServiceFactory
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun listRegisteredClients(viewModel: LoginViewModel) {
    var result = ClientsRegisterResponseModel()
    withContext(Dispatchers.Main) {
        viewModel.isLoading.value = true
    }
    try {
        val signInService = SignInServiceFactory.create2()
        val apiResponse = signInService.getRefactorToken()
        result = if (apiResponse.isSuccessful) {
            apiResponse.body()!!
        } else {
            // Without an error body, the model created at the start is kept, carrying only its
            // default values.
            apiResponse.errorBody()?.let {
                Gson().fromJson(it.charStream(), ClientsRegisterResponseModel::class.java)
            } ?: result
        }
    } catch (error: Throwable) {
        error.printStackTrace()
        // Exceptions, including a missing success body, end up as the message on the default model
        // rather than propagating.
        result.message = error.message
    } finally {
        withContext(Dispatchers.Main) {
            viewModel.isLoading.value = false
            viewModel.clientsRegisterResult.value = result
        }
    }
}
