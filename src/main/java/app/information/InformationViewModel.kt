/*
 * Holds the profile screen's state as LiveData that background coroutines fill in.
 * updateMemberData starts UpdateProfileCoroutine, which sets loading, calls the server and posts
 * its outcome to updateMemberResult; otpUpdateResult is filled the same way by
 * OtpUpdateEmailCoroutine.
 */
package app.information

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.response.OtpUpdateEmailResponseModel
import com.telvatix.elibrary.android.model.response.UpdateMemberInformationResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel

class InformationViewModel : ViewModel() {
    /**
     * Starts at false so observers see an idle state before any request runs.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }

    val updateMemberResult = MutableLiveData<UpdateMemberInformationResponseModel>()

    val otpUpdateResult = MutableLiveData<OtpUpdateEmailResponseModel>()

    val memberData = MutableLiveData<ResponseModel<MemberDataModel>>()

    val statusResult = MutableLiveData<Pair<String, StatusResponseModel>>()

    /** Sends the changed profile fields (null = unchanged); the result arrives in updateMemberResult. */
    fun updateMemberData(name: String?, surname: String?, staffId: String?) {
        // viewModelScope cancels the work when the ViewModel is cleared; the coroutine itself
        // switches to Main for every LiveData write.
        viewModelScope.launch(Dispatchers.IO) { UpdateProfileCoroutine(name, surname, staffId, this@InformationViewModel).execute() }
    }
}
