/*
 * Fetches the reading-goal preset through the license service and posts it to the view model's
 * goalPresetState. A success body, a Gson-parsed error body or a caught error all end up as one
 * response model. That model is published on the main thread in finally, along with clearing
 * loadingState and stamping isSync.
 */
package app.reading3

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ReadingGoalPresetResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ── Goal-preset loader ─────────────────────────────────────────────────────
class GoalPresetLoader(
    private val viewModel: StatisticsViewModel,
    private val sync: Boolean
) {
    suspend fun load() {
        // The sync flag also decides whether the loading indicator is shown
        withContext(Dispatchers.Main) { viewModel.loadingState.value = sync }

        // This default model stays in place if the call throws or the error body is null, so
        // finally always has a value to post.
        var result = ReadingGoalPresetResponseModel()

        try{
            val response = ApiClient.licenseService.getReadingGoalPreset()
            if (response.raw().isSuccessful) {
                // A null success body makes !! throw, which lands in the catch and sets message.
                result = response.body()!!
            } else {
                response.errorBody()?.let { error ->
                    val gson = Gson()
                    result = gson.fromJson(error.charStream(),
                        ReadingGoalPresetResponseModel::class.java)
                }
            }
        }
        catch (e: Throwable) {
            e.printStackTrace()
            result.message = e.message
        }
        finally {
            // For this exact errorCode the message is dropped before the model is posted.
            if (result.errorCode == "jwt must be provided") result.message = null
            withContext(Dispatchers.Main) {
                viewModel.loadingState.value = false
                result.isSync = sync
                viewModel.goalPresetState.value = result
            }
        }
    }
}
