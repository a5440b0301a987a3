/*
 * Login-screen ViewModel that exposes its results as LiveData fields for the UI to observe.
 * getSsoUrl and forgotPassword run their network calls on an IO coroutine and switch to the main
 * thread to set isLoading and publish results. Each of these two publishes a response model on
 * every path: the success body, the error body parsed by Gson, or a default model carrying the
 * exception message. The two SSO sign-in entry points only launch coroutines that hand their
 * arguments to functions defined elsewhere.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.SignInServiceFactory
import app.form.LoginFormState
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.ForgotPasswordRequestBody
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import com.telvatix.elibrary.android.model.response.ForgotPasswordResponseModel
import com.telvatix.elibrary.android.model.response.GetSsoUrlResponseModel
import com.telvatix.elibrary.android.model.response.RemovememberactivedeviceResponseModel
import com.telvatix.utilities.android.models.ResponseModel

class LoginViewModel : ViewModel() {
    val memberDataResult = MutableLiveData<ResponseModel<MemberDataModel>?>()
    /**
     * Starts as false rather than null, so the `== true` guard in forgotPassword lets the first
     * call through.
     */
    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    val statusResult = MutableLiveData<LoginFormState>()
    val isPasswordResetSent = MutableLiveData<Boolean>()
    val forgotPasswordResult = MutableLiveData<ForgotPasswordResponseModel?>()
    val removeDeviceResult = MutableLiveData<RemovememberactivedeviceResponseModel?>()
    val clientsRegisterResult = MutableLiveData<ClientsRegisterResponseModel?>()
    val ssoUrlResult = MutableLiveData<GetSsoUrlResponseModel?>()
    val memberLoginResult = MutableLiveData<ResponseModel<MemberDataModel>?>()
    val memberRegisterResult = MutableLiveData<ResponseModel<MemberDataModel>?>()
    val clientsRegisterRetryResult = MutableLiveData<ClientsRegisterResponseModel?>()
    val errorMessage = MutableLiveData<String?>()

    fun getSsoUrl(sso: String?, clientName: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                isLoading.value = true
            }
            // This default is published when there is no error body to parse, and the catch block
            // adds the exception message to it.
            var responseModel: GetSsoUrlResponseModel = GetSsoUrlResponseModel(clientName = clientName)
            try {
                // A null sso is sent as an empty string.
                val response = SignInServiceFactory.create2().getSsoUrl(sso.orEmpty())
                if (response.isSuccessful) {
                    // If a successful response has no body, the `!!` throws, and the catch below
                    // records that message.
                    responseModel = response.body()!!
                } else {
                    // The error body is read as the same model type; if there is none, the model
                    // built before the call is kept.
                    response.errorBody()?.let {
                        responseModel = Gson().fromJson<GetSsoUrlResponseModel>(
                            it.charStream(),
                            GetSsoUrlResponseModel::class.java
                        )
                    }
                }
            } catch (e: Throwable) {
                // Catching Throwable covers network failures and Gson parse errors alike, and the
                // message goes onto whichever model is currently held.
                e.printStackTrace()
                responseModel.message = e.message
            } finally {
                // This runs on every path, so the clientName reaches observers even when the model
                // came from server JSON without it.
                responseModel.clientName = clientName
                // LiveData.value may only be set on the main thread, hence the switch back from
                // IO.
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    ssoUrlResult.value = responseModel
                }
            }
        }
    }

    /**
     * Signs in with what the organisation's sign-in page returned (SingleSignOnActivity): its SSO
     * token (kept in the activity's email field), client info and code.
     */
    fun registerClients(email: String? = null, clientId: String? = null, password: String? = null) {
        viewModelScope.launch(Dispatchers.IO) { loginWithSSO(code = password, ssoToken = email, clientInfo = clientId) }
    }

    /** Signs in with an SSO short token (deep link or stored pref_sso_short_token); the result goes to memberRegisterResult. */
    fun loginWithSsoToken(token: String, clientPrefix: String?) {
        viewModelScope.launch(Dispatchers.IO) { getUserTokenSSOLogin(token, clientPrefix, this@LoginViewModel) }
    }

    fun forgotPassword(userId: String) {
        // isLoading is shared with getSsoUrl, so a reset request is dropped while any load is
        // flagged.
        if (isLoading.value == true) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                isLoading.value = true
            }
            // With status false, a failure that has no parsable body reads as a reset that was not
            // sent.
            var responseModel = ForgotPasswordResponseModel(status = false)
            try {
                val response = SignInServiceFactory.create2().requestForgotPassword(ForgotPasswordRequestBody(userId))
                if (response.isSuccessful) {
                    responseModel = response.body()!!
                } else {
                    response.errorBody()?.let {
                        responseModel = Gson().fromJson<ForgotPasswordResponseModel>(
                            it.charStream(),
                            ForgotPasswordResponseModel::class.java
                        )
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                responseModel.message = e.message
            } finally {
                // The result is set before isLoading is cleared, so an observer of the result
                // still sees loading as true.
                withContext(Dispatchers.Main) {
                    forgotPasswordResult.value = responseModel
                    isLoading.value = false
                }
            }
        }
    }
}
