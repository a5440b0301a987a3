/*
 * Holds the contact screen's observable state: the contact response, a loading flag and the logout
 * status. The loading flag starts false rather than unset.
 */
package app.contact

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvatix.elibrary.android.model.response.ContactResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel

class ContactViewModel : ViewModel() {
    val contacts = MutableLiveData<ContactResponseModel>()

    val loading = MutableLiveData<Boolean>()

    val logoutStatus = MutableLiveData<StatusResponseModel>()


    init {
        loading.value = false
    }


}
