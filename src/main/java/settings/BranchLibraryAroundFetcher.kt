/*
 * Asks the bibliography service for library branches around the given coordinate and posts the
 * outcome to the view model. The check-in flag is raised on the main thread before the request and
 * lowered in finally, right after the branches are set.
 */
package settings

import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.LibraryBranchAroundResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ApiServiceProvider
import okhttp3.ResponseBody

internal class BranchLibraryAroundFetcher(
    private val latitude: Double,
    private val longitude: Double,
    private val viewModel: SettingsViewModel
) {

    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            viewModel.isCheckingIn.value = true
        }
        var data = LibraryBranchAroundResponseModel()
        try {
            val response = ApiServiceProvider.bibliographyService()
                .getBranchesAround(latitude, longitude)
            if (response.isSuccessful) {
                data = response.body()!!
            } else {
                // Error responses are parsed with Gson into the same model, so the server's
                // message still reaches observers.
                val value: ResponseBody? = response.errorBody()
                if (value != null) data = Gson().fromJson(value.charStream(), LibraryBranchAroundResponseModel::class.java)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // When the call throws, the empty model is kept and only the exception message is
            // stored in it.
            data.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.libraryBranches.value = data
                viewModel.isCheckingIn.value = false
            }
        }
    }
}
