package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val memberData = MutableLiveData<ResponseModel<MemberDataModel>>()
    val termsOfUse = MutableLiveData<TermsOfUseResponseModel>()
    val termsOfUseStatus = MutableLiveData<TermsOfUseResponseModel>()
    val clientListState  = MutableLiveData<ClientListState?>()
    val nonPublicClientsResult = MutableLiveData<ClientsRegisterResponseModel>()
    val publicClientsResult = MutableLiveData<ClientsRegisterResponseModel>()
    val clientsRegisterResult = MutableLiveData<ClientsRegisterResponseModel>()
    val registerResult = MutableLiveData<ClientsRegisterResponseModel>()
    var clients: ArrayList<*>? = null
    val qrCodeToken = MutableLiveData<GetQRCodeTokenByUidResponseModel>()

    data class ClientListState(
        val nonPublicClients: ArrayList<*>? = null,
        val publicClients: ArrayList<*>? = null,
        val message: String? = null,
        val status: Boolean? = false,
    )

    fun getQRCodeToken(accessToken: String, uid: String) {
        // LiveData.setValue must run on the main thread, so every update below switches to Main.
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                loading.value = true
            }
            // This default ensures the finally block always has a model to post, even when the
            // call throws.
            var result = GetQRCodeTokenByUidResponseModel()
            try {
                val apiResult = com.bumptech.glide.manager.f_2.b().getQrCodeToken(uid, accessToken)
                // On failure the error body is parsed into the same model type.
                if (apiResult.a.h()) {
                    // A null body throws here and is reported through the catch block.
                    result = apiResult.b!!
                } else {
                    apiResult.c?.let {
                        val jsonParser = b7.f_2()
                        result = jsonParser.d(it.c(), GetQRCodeTokenByUidResponseModel::class.java)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // The exception message goes on whatever result holds, so observers still get a
                // value.
                result.message = e.message
            } finally {
                // Runs on success and on failure, so loading is always cleared.
                withContext(Dispatchers.Main) {
                    loading.value = false
                    qrCodeToken.value = result
                }
            }
        }
    }
}
