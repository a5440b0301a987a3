/*
 * Holds the publisher book screen's state as LiveData. listFreeBooksCoroutine reads
 * lastEvaluatedKey, then writes books, lastEvaluatedKey, loading and response after each page.
 */
package app.publisher

import app.util2.LiveDataHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.EvaluatedKey
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.elibrary.android.model.response.GetClientBooksResponseModel
import com.telvatix.utilities.android.models.ResponseModel

class PublisherBooksViewModel :
    ViewModel() {

    /**
     * Starts false, so nothing shows as loading before the first request.
     */
    val loading = MutableLiveData<Boolean>().apply {
        value = false
    }

    val books = MutableLiveData<MutableList<ContentModel>>().apply {
        LiveDataHelper.initialize(this)
    }

    val bookBuffer = MutableLiveData<MutableList<ContentModel>>().apply {
        LiveDataHelper.initialize(this)
    }
    /**
     * Stays null until a page returns a key; while it is null, requests send an empty key.
     */
    val lastEvaluatedKey = MutableLiveData<String>()

    val evaluatedKeyData = MutableLiveData<EvaluatedKey>()

    val response = MutableLiveData<ResponseModel<ContentsResponseModel>>()

    val clientBooks = MutableLiveData<GetClientBooksResponseModel>()

}
