package notice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvatix.elibrary.android.model.response.NotificationOnMenuResponseModel

/**
 * The member's notices: the menu notifications that have something waiting (amount above 0).
 */
class NoticeViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val notices = MutableLiveData<List<NotificationOnMenuResponseModel.Notification>>()
}
