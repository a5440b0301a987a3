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
}
