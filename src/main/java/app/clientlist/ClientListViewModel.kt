package app.clientlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvatix.elibrary.android.model.response.AddMemberClientStoreResponseModel
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import com.telvatix.elibrary.android.model.response.OtpRegisterResponseModel

class ClientListViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val otpResponse = MutableLiveData<OtpRegisterResponseModel>()
    /**
     * Starting with an explicit null means observers get null on first observe; loading and
     * otpResponse stay unset until first posted.
     */
    val selectedClient = MutableLiveData<ClientsRegisterResponseModel.ClientRegister>().apply { value = null }
    val addMemberResult = MutableLiveData<AddMemberClientStoreResponseModel>().apply { value = null }
    /** The library main switches to, apart from selectedClient, which the join sheet reads. */
    val selectResult = MutableLiveData<ClientsRegisterResponseModel.ClientRegister?>()

    /** Requests the register OTP for the phone [query] at the given place, for [companyPrefix]. */
    suspend fun searchNearby(latitude: Double, longitude: Double, companyPrefix: String, query: String, requireStaffId: Boolean) =
        RequestOtpAction(latitude, longitude, companyPrefix, query, this, requireStaffId).invoke()

    /** Adds the member [imagePath] to the store of [companyPrefix]; the outcome goes to addMemberResult. */
    suspend fun AddStore(companyPrefix: String, staffId: String?, imagePath: String, longitude: Double, latitude: Double) =
        AddStoreCoroutine(companyPrefix, staffId, imagePath, latitude, longitude, this).run()
}
