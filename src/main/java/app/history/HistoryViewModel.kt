/*
 * Holds the state the history loaders publish: a loading flag and each request's parsed reply,
 * which stays null until its first reply arrives.
 */
package app.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvatix.elibrary.android.model.response.ListHistoryResponseModel

class HistoryViewModel: ViewModel() {
    init {
        // Created but never stored
        MutableLiveData(false)
    }

    val loading = MutableLiveData(false)
    val history = MutableLiveData<ListHistoryResponseModel?>(null)
    val historyBib = MutableLiveData<ListHistoryResponseModel?>(null)
}
