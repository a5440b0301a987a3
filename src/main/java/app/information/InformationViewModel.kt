package app.information

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.response.OtpUpdateEmailResponseModel
import com.telvatix.elibrary.android.model.response.UpdateMemberInformationResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel

class InformationViewModel : ViewModel() {
    /**
     * Starts false so observers see no loading state before the first request; both coroutines set
     * it true and clear it when done.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }

    val updateMemberResult = MutableLiveData<UpdateMemberInformationResponseModel>()

    val otpUpdateResult = MutableLiveData<OtpUpdateEmailResponseModel>()

    val memberData = MutableLiveData<ResponseModel<MemberDataModel>>()

    val statusResult = MutableLiveData<Pair<String, StatusResponseModel>>()
}
