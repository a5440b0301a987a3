/*
 * Submits votes for one catalog item and reports progress and outcome through the view model on
 * the main thread. run sets isSubmitting, sends the request on the caller's context, and turns
 * either the success body or a Gson-parsed error body into a StatusResponseModel. The finally
 * block then clears isSubmitting and publishes that result to pollStatus.
 */
package app.catalog

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.VotingStatusModel
import com.telvatix.elibrary.android.model.request.CatalogVotingStatusRequestBody
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the voting status of a catalog item and then publishes
 * the resulting status to the view model.
 *
 */
internal class VotingStatusUpdater(
    private val id: String,
    private val votes: ArrayList<VotingStatusModel>,
    private val viewModel: CatalogViewModel
) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            viewModel.isSubmitting.value = true
        }
        // Starts as an empty model so that a thrown exception still leaves a result to publish,
        // with the exception's message set on it.
        var result = StatusResponseModel()
        try {
            val requestBody = CatalogVotingStatusRequestBody(id, votes)
            val response = ApiClient.catalogService.voteCatalog(requestBody)
            when {
                response.isSuccessful -> {
                    // A successful response with no body throws here, and the catch block turns
                    // that into a message on the default result.
                    result = response.body()!!
                }

                else -> {
                    // With no error body, the default empty result is published unchanged.
                    response.errorBody()?.let { responseBody ->
                        responseBody.charStream().run {
                            val jsonParser = Gson()
                            result = jsonParser.fromJson(this, StatusResponseModel::class.java)
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            result.message = ex.message
        } finally {
            // This runs after a failure as well as a success, so the submitting flag is cleared
            // either way.
            withContext(Dispatchers.Main) {
                viewModel.isSubmitting.value = false
                viewModel.pollStatus.value = result
            }
        }
    }
}
