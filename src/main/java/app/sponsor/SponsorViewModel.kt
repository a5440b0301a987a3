package app.sponsor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvatix.elibrary.android.model.SponsorDetailsModel
import com.telvatix.elibrary.android.model.SponsorListModel
import com.telvatix.utilities.android.models.ResponseModel

/**
 * A sponsor's details, loaded by fetchSponsorDetails and shown in the sponsor details sheet.
 */
class SponsorViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val details = MutableLiveData<ResponseModel<SponsorDetailsModel>>()
    val errorMessage = MutableLiveData<String?>()
    /** The sponsor list, published by the sponsor loaders. */
    val data = MutableLiveData<ResponseModel<SponsorListModel>?>()
}
