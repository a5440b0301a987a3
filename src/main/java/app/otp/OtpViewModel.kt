/*
 * Holds the OTP screen's state as LiveData and starts each verification on Dispatchers.IO in
 * viewModelScope, so the calls are cancelled along with the ViewModel. The top-level coroutine
 * functions write back into loading and one of the three result fields, each on the main thread.
 */
package app.otp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.telvatix.elibrary.android.model.response.StatusResponseOTPModel
import com.telvatix.elibrary.android.model.response.VerifyOTPEmailResponseModel
import com.telvatix.elibrary.android.model.response.VerifyOtpResponseModel

class OtpViewModel : ViewModel() {
    /**
     * Starts false so observers see no spinner until a call sets it.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val otpResult = MutableLiveData<VerifyOtpResponseModel>()         // Verify OTP
    val registerResult = MutableLiveData<StatusResponseOTPModel>()    // Verify Register OTP
    val emailOtpResult = MutableLiveData<VerifyOTPEmailResponseModel>() // Verify Email OTP

    /** Checks a registration code: public/{prefix}/register/verify. */
    fun confirmRegisterOtp(userId: String, referenceCode: String, otp: String, prefix: String) {
        // The five-argument call resolves to the top-level confirmRegisterOtp, not this
        // four-argument method, so it does not recurse.
        viewModelScope.launch(Dispatchers.IO) { confirmRegisterOtp(this@OtpViewModel, referenceCode, userId, otp, prefix) }
    }

    /** Checks the code sent to a new e-mail address (member/verifyEmailOTP). */
    fun confirmEmailOtp(uid: String, referenceCode: String, otp: String) {
        viewModelScope.launch(Dispatchers.IO) { confirmInformationEmailOtp(this@OtpViewModel, otp, referenceCode, uid) }
    }

    /** Checks a forgot-password code: signin/verifyPasswordOTP. */
    fun confirmOtp(uid: String, referenceCode: String, otp: String) {
        viewModelScope.launch(Dispatchers.IO) { confirmOtp(this@OtpViewModel, referenceCode, otp, uid) }
    }
}
