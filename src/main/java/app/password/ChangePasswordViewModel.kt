/*
 * Holds the change-password screen's state as LiveData: the latest server response, a loading flag
 * starting false, and the typed password.
 */
package app.password

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvatix.elibrary.android.model.response.ChangePasswordResponseModel

class ChangePasswordViewModel : ViewModel() {
    val response = MutableLiveData<ChangePasswordResponseModel>()
    @JvmField val loading = MutableLiveData<Boolean>()
    val password = MutableLiveData<String>()

    init {
        loading.value = false
    }
}
