/*
 * Holds the LiveData state of a registration screen: the form being typed, a loading flag, results
 * of OTP, register and change-password requests, the client list and its filter text, and the
 * chosen contact type. Form setters build a LoginFormState on first use and then change that same
 * object's fields. Suspend requests run in the caller's coroutine, and requestOtp and
 * requestChangePasswordOtp publish their results and clear isLoading on the main thread, so
 * observers watch the result LiveData rather than a return value.
 */
package app.listeners2

import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.registerform.ContactType
import app.form.LoginFormState
import com.telvatix.elibrary.android.model.QRCodeLoginLocation
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel
import com.telvatix.elibrary.android.model.response.OtpRegisterResponseModel
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterViewModel : ViewModel() {

    var loading = false
    val memberResult = MutableLiveData<ResponseModel<MemberDataModel>>()
    /**
     * Exposed as a plain Java field, so Java callers read isLoading directly instead of through a
     * getter.
     */
    @JvmField val isLoading = MutableLiveData<Boolean>()
    val form = MutableLiveData<LoginFormState>()
    val criteriaEnabled = MutableLiveData<Boolean>()
    val otpRegisterResult = MutableLiveData<OtpRegisterResponseModel>()
    val registerResult = MutableLiveData<ResponseModel<MemberDataModel>>()
    val changePasswordResult = MutableLiveData<OtpChangePasswordResponseModel>()
    val member = MutableLiveData<MemberDataModel>()
    val updatedMember = MutableLiveData<MemberDataModel>()
    val textFilter = MutableLiveData<String?>()
    /**
     * Starts at false rather than null; setRequestDeleteButtonFlag changes it.
     */
    val deleteButtonFlag = MutableLiveData<Boolean?>(false)
    val message = MutableLiveData<String?>()
    @JvmField val contactType =  MutableLiveData<ContactType?>()
    /** Libraries the member can register with (LoadRegisterTask). */
    val clients = MutableLiveData<List<ClientsRegisterResponseModel.ClientRegister>?>()
    
    /**
     * Sets defaults with setValue, so the ViewModel must be built on the main thread; contact type
     * starts as EMAIL, which toggleRegisterCriteria flips.
     */
    init {
        isLoading.value = false
        message.value = null
        contactType.value = ContactType.EMAIL
    }

    /** Registers with the QR code's client and location; the result goes to memberResult. */
    suspend fun register(clientId: String, location: QRCodeLoginLocation) {
        RegisterLoginJob(this, clientId, location).run()
    }

    /**
     * Registers the member with the client [prefix] using the [otp]; an email that failed the
     * check is sent as a phone number. The result goes to registerResult.
     */
    suspend fun registerClient(prefix: String, otp: String, location: OtpRegisterRequestBody.Location?, emailInvalid: Boolean) {
        RegisterPublicJob(this, location, otp, prefix, emailInvalid).run()
    }

    fun setName(name: String) {
        // Only the first setter call creates the state; for example setName("Ann") then
        // setPassword("x") leaves one object holding both fields. Later edits change the held
        // object without setValue, so observers are not called again.
        if (form.value == null) {
            form.value = LoginFormState(name = name)
            return
        }
        form.value!!.name = name
    }

    fun setPassword(password: String) {
        if (form.value == null) {
            form.value = LoginFormState(password = password)
            return
        }
        form.value!!.password = password
    }

    fun setStaffId(staffId: String){
        if (form.value == null) {
            form.value = LoginFormState(staffId = staffId)
            return
        }
        form.value!!.staffId = staffId
    }

    fun updateEmail(email: String) {
        if (form.value == null) {
            form.value = LoginFormState(email = email)
            return
        }
        form.value!!.email = email
    }

    fun setSurname(surname: String) {
        if (form.value == null) {
            form.value = LoginFormState(surname = surname)
            return
        }
        form.value!!.surname = surname
    }

    /** Sets the client list's filter text at once (main thread only). */
    fun setTextFilter(txtFilter: String) {
        textFilter.value = txtFilter
    }

    fun setTextFilterClients(txtFilter: String) {
        // Posts the update through viewModelScope on Main, so it can be called from any thread;
        // the value changes after dispatch, not on return, and is dropped if the ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.Main){
            textFilter.value = txtFilter
        }
    }

    fun setUsername(username: String) {
        if (form.value == null) {
            form.value = LoginFormState(username = username)
            return
        }
        form.value!!.username = username
    }
}
