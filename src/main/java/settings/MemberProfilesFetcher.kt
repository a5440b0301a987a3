/*
 * Loads member profiles and publishes them to the view model's memberProfiles, with the loading
 * flag set on the main thread around the request. The class is also a suspending function that
 * takes a CoroutineScope, so it can be passed directly to a coroutine builder, where invoke runs
 * fetch.
 */
package settings

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetMemberProfilesResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

internal class MemberProfilesFetcher(
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {

    /** Lets Java callers hand this to launch as the coroutine's block. */
    override suspend fun invoke(scope: CoroutineScope) = fetch()

    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            viewModel.isLoading.value = true
        }
        // Starts empty so the finally block has a value to post whether the request succeeds,
        // returns an error body or throws.
        var data = GetMemberProfilesResponseModel()
        try {
            val response = ApiClient.memberService.getProfiles()
            if (response.isSuccessful) {
                data = response.body()!!
            } else {
                val value: ResponseBody? = response.errorBody()
                if (value != null) data = Gson().fromJson(value.charStream(), GetMemberProfilesResponseModel::class.java)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            data.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.memberProfiles.value = data
                viewModel.isLoading.value = false
            }
        }
    }
}
