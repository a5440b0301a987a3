/*
 * Loads the public free homepage for a client prefix and hands the outcome to the view model. The
 * view model's loading step runs on the main thread before the request starts. Success bodies,
 * parsed error bodies and thrown errors all end up in one response model. The finally block always
 * passes that model to ApplyFreeSectionResult on the main thread.
 */
package app.library.viewmodel

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ListPublicFreeSectionJob(
    private val type: String,
    private val viewModel: LibraryViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            LibraryViewModel.ShowFreeSectionLoading(viewModel).execute()
        }

        // Starts empty, so the message of a thrown error has somewhere to go.
        var result = ListCustomHomeResponseModel()
        try {
            val response = ApiClient.publicService
                .getFreeHomepage(clientPrefix = type, contentType = null)

            if (response.isSuccessful) {
                // A null body throws here and is caught below.
                result = response.body()!!
            } else {
                response.errorBody()?.let {
                    result = Gson().fromJson(it.string(), ListCustomHomeResponseModel::class.java)
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            result.message = throwable.message
        } finally {
            withContext(Dispatchers.Main) {
                LibraryViewModel.ApplyFreeSectionResult(result, viewModel, type).execute()
            }
        }
    }
}
