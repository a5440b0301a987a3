package app.util2

import androidx.lifecycle.MutableLiveData

/**
 * Gives a list LiveData an empty list as its first value, so observers and code that appends
 * pages in place never meet null.
 */
object LiveDataHelper {
    fun <T> initialize(liveData: MutableLiveData<in MutableList<T>>) {
        liveData.value = mutableListOf()
    }
}
