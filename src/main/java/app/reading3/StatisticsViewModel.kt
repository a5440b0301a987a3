/*
 * Holds LiveData for statistics screens and loads reading statistics for a license. getReadingStat
 * runs the request on the IO dispatcher and switches to the main thread to toggle loadingState and
 * publish the result. GoalPresetLoader writes goalPresetState and loadingState on the same
 * instance.
 */
package app.reading3

import app.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.model.response.GetReadingStatResponseModel
import com.telvatix.elibrary.android.model.response.ReadingGoalPresetResponseModel

class StatisticsViewModel : ViewModel() {
    /** Whether any network request is in flight. */
    val loadingState      = MutableLiveData<Boolean>()
    /** Latest result from `getReadingStat`. */
    val readingStatState  = MutableLiveData<GetReadingStatResponseModel>()
    /** Latest result from `getReadingGoalPreset`. */
    val goalPresetState   = MutableLiveData<ReadingGoalPresetResponseModel>()
    /** Status response. */
    val statusState       = MutableLiveData<com.telvatix.utilities.android.models.StatusResponseModel>()

    init {
        // Start in "not loading" state
        loadingState.value = false
    }

    fun getReadingStat(licenseId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // LiveData.value may only be set on the main thread, hence the switch away from the IO
            // dispatcher.
            withContext(Dispatchers.Main) { loadingState.value = true }
            var result = GetReadingStatResponseModel()
            try {
                val response = ApiClient.licenseService.getReadingStat(licenseId)
                if (response.raw().isSuccessful) {
                    result = response.body()!!
                } else {
                    response.errorBody()?.let { error ->
                        val gson = com.google.gson.Gson()
                        // An error body is parsed into the same model type, so failures reach
                        // readingStatState just like successes.
                        result = gson.fromJson(error.charStream(),
                            GetReadingStatResponseModel::class.java)
                    }
                }
            }
            catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            finally {
                withContext(Dispatchers.Main) {
                    loadingState.value = false
                    // Stamped in finally, so observers can tell which license any result belongs
                    // to, including failed ones.
                    result.licenseId = licenseId
                    readingStatState.value = result
                }
            }
        }
    }

}
