/*
 * Exposes two LiveData event streams, each a pair of a string key with a float or a boolean value.
 */
package app.ui.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ContentViewModel : ViewModel() {

    val floatEvents = MutableLiveData<Pair<String, Float>>()
    val boolEvents = MutableLiveData<Pair<String, Boolean>>()

}
