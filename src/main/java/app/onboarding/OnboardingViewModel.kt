/*
 * Holds the LiveData that onboarding screens observe and starts each request on the IO dispatcher
 * inside viewModelScope. Most requests are handed to helper classes such as
 * GetClientListCoroutine, PrivacyPolicyFetch and the QR code continuations, which receive this
 * view model and fill its LiveData. getQRCodeToken does its request inline. It switches to the
 * main thread for every LiveData write, sets loading around the call and always posts a result
 * model.
 */
package app.onboarding

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import com.telvatix.elibrary.android.model.response.GetQRCodeTokenByUidResponseModel
import com.telvatix.elibrary.android.model.response.TermsOfUseResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

class OnboardingViewModel: ViewModel() {
    /**
     * Starts as false so observers get a defined value before any request runs.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val memberData = MutableLiveData<ResponseModel<MemberDataModel>>()
    @JvmField val termsOfUse = MutableLiveData<TermsOfUseResponseModel>()
    val termsOfUseStatus = MutableLiveData<TermsOfUseResponseModel>()
    /**
     * Nullable so ClearClientsRegisterCoroutine can reset it to null.
     */
    val clientListState  = MutableLiveData<ClientListState?>()
    /**
     * Both this and publicClientsResult are reset to null by GetClientListCoroutine before its two
     * fetches start.
     */
    val nonPublicClientsResult = MutableLiveData<ClientsRegisterResponseModel>()
    val publicClientsResult = MutableLiveData<ClientsRegisterResponseModel>()
    val clientsRegisterResult = MutableLiveData<ClientsRegisterResponseModel>()
    val registerResult = MutableLiveData<ClientsRegisterResponseModel>()
    var clients: ArrayList<*>? = null
    val qrCodeToken = MutableLiveData<GetQRCodeTokenByUidResponseModel>()

    data class ClientListState(
        val nonPublicClients: ArrayList<ClientsRegisterResponseModel.ClientRegister>? = null,
        val publicClients: ArrayList<ClientsRegisterResponseModel.ClientRegister>? = null,
        val message: String? = null,
        val status: Boolean? = false,
    )

    fun getOnboardingList() {
        viewModelScope.launch(Dispatchers.IO) { onboardingListCoroutine() }
    }

    fun getTermsOfUse() {
        viewModelScope.launch(Dispatchers.IO) { getTermsOfUseCoroutine() }
    }

    fun fetchPrivacyPolicy() {
        viewModelScope.launch(Dispatchers.IO) { PrivacyPolicyFetch(this@OnboardingViewModel).fetch() }
    }

    fun getSsoClients(isLogin: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { getSsoClientsCoroutine(isLogin) }
    }

    /**
     * Not launched here, because GetClientListCoroutine writes LiveData synchronously on the
     * calling thread and starts its own coroutines.
     */
    fun getClientList(latitude: Double?, longitude: Double?) {
        GetClientListCoroutine(this, latitude, longitude).run()
    }

    fun anonymousLogin(qrCode: String, location: Location) {
        viewModelScope.launch(Dispatchers.IO) { LoginQrCodeContinuation(qrCode, location, this@OnboardingViewModel).run() }
    }

    fun registerClientWithQrCode(
        latitude: Double?,
        longitude: Double?,
        qrCode: String,
        callback: (Boolean, List<ClientsRegisterResponseModel.ClientRegister>) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            RegisterClientQrCodeContinuation(latitude, longitude, qrCode, this@OnboardingViewModel, callback).run()
        }
    }

    fun getQRCodeToken(accessToken: String?, uid: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // LiveData values must be set on the main thread, so each write switches context from
            // the IO dispatcher.
            withContext(Dispatchers.Main) {
                loading.value = true
            }
            // A default model is kept so that every failure path still has something to post.
            var result = GetQRCodeTokenByUidResponseModel()
            try {
                // Null arguments are sent as empty strings.
                val apiResult = ApiClient.publicService.getQrCodeToken(uid.orEmpty(), accessToken.orEmpty())
                if (apiResult.isSuccessful) {
                    // A successful response with a null body throws here, and the catch block then
                    // posts the default model with the exception message.
                    result = apiResult.body()!!
                } else {
                    // The error body is parsed as the same response model. If there is no error
                    // body, the default model is posted unchanged.
                    apiResult.errorBody()?.let {
                        val jsonParser = Gson()
                        result = jsonParser.fromJson(it.string(), GetQRCodeTokenByUidResponseModel::class.java)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            } finally {
                // Runs whether the call succeeded, failed or threw, so loading is cleared and
                // qrCodeToken receives the result.
                withContext(Dispatchers.Main) {
                    loading.value = false
                    qrCodeToken.value = result
                }
            }
        }
    }
}
