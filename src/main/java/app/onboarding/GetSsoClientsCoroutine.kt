/*
 * Fetches the SSO client list for OnboardingViewModel and publishes the result on the main thread.
 * A successful body, a Gson-parsed error body, or a default model holding the exception message
 * all reach the same finally block. That block clears loading and sends the model to
 * registerResult when isLogin is true, or stores its clients otherwise.
 */
package app.onboarding

import app.api.SignInServiceFactory
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OnboardingViewModel.getSsoClientsCoroutine(isLogin: Boolean) {
    withContext(Dispatchers.Main) {
        // Loading is shown only on the login path; with isLogin false it is set to false here.
        this@getSsoClientsCoroutine.loading.value = isLogin
    }
    var clientsResponseModel = ClientsRegisterResponseModel()
    try {
        val response = SignInServiceFactory.create2().getSsoClients()
        if (response.isSuccessful) {
            clientsResponseModel = response.body()!!
        } else {
            response.errorBody()?.let { stream ->
                clientsResponseModel = Gson().fromJson(
                    stream.charStream(),
                    ClientsRegisterResponseModel::class.java
                )
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        clientsResponseModel.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            this@getSsoClientsCoroutine.loading.value = false
            if (isLogin) {
                this@getSsoClientsCoroutine.registerResult.value = clientsResponseModel
            } else {
                // A missing data or clients list sets clients to null rather than to an empty
                // list.
                this@getSsoClientsCoroutine.clients =
                    clientsResponseModel.data?.clients?.let { ArrayList(it) }
            }
        }
    }
}
