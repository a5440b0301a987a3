package app.otp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvatix.elibrary.android.model.response.StatusResponseOTPModel
import com.telvatix.elibrary.android.model.response.VerifyOTPEmailResponseModel
import com.telvatix.elibrary.android.model.response.VerifyOtpResponseModel

/**
 * Each OTP call posts its result to its own field, then clears loading.
 */
class OtpViewModel : ViewModel() {
    /**
     * Starts false so observers see no loading before any call runs.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val otpResult = MutableLiveData<VerifyOtpResponseModel>()         // Verify OTP
    val registerResult = MutableLiveData<StatusResponseOTPModel>()    // Verify Register OTP
    val emailOtpResult = MutableLiveData<VerifyOTPEmailResponseModel>() // Verify Email OTP
}
