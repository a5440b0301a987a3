package app.reading3

import app.api.ApiClient
import app.files.UserSessionPrefs
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.SetReadingGoalRequestBody
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the reading goal picked from the presets (POST licenses/readingGoal) and publishes the
 * status to the view model. Java callers hand it to launch as the coroutine's block.
 */
class SaveGoalPresetAction(
    private val readingGoal: Int,
    private val viewModel: StatisticsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { viewModel.loadingState.value = true }
        // A failed call still publishes a model, carrying only the exception message.
        var result = StatusResponseModel()
        try {
            val response = ApiClient.licenseService.setReadingGoal(SetReadingGoalRequestBody(readingGoal))
            if (response.isSuccessful) {
                result = response.body()!!
                // Kept locally too, so the preset list and the stats sheet show the new goal.
                if (result.status == true) UserSessionPrefs.appPrefs.edit().putInt("pref_reading_goal", readingGoal).apply()
            } else {
                response.errorBody()?.let {
                    result = Gson().fromJson(it.charStream(), StatusResponseModel::class.java)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.loadingState.value = false
                viewModel.statusState.value = result
            }
        }
    }
}
