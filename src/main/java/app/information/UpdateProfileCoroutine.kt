/*
 * Sends the member's name, surname and staff id to the profile update endpoint and reports back
 * through the view model: loading is true for the duration, then updateMemberResult receives the
 * server's model, the parsed error body or a default model carrying the exception message.
 */
package app.information

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.UpdateMemberInformationRequestBody
import com.telvatix.elibrary.android.model.response.UpdateMemberInformationResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateProfileCoroutine(
    private val name: String?,
    private val surname: String?,
    private val staffId: String?,
    private val viewModel: InformationViewModel
) {
    suspend fun execute() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }

        // Stays the empty default if the error body is missing, since the let block then never
        // runs.
        var result = UpdateMemberInformationResponseModel()

        try {
            // Null fields go into the request body as they are.
            val requestBody = UpdateMemberInformationRequestBody(name, surname, staffId)
            val responseModel = ApiClient.memberService.updateProfile(requestBody)
            if (responseModel.isSuccessful)
                result = responseModel.body()!!
            else
                // Failed requests carry their response model in the error body
                responseModel.errorBody()?.charStream()?.let {
                    result = Gson().fromJson(it, UpdateMemberInformationResponseModel::class.java)
                }
        } catch (e: Throwable) {
            e.printStackTrace()
            // If Gson fails to parse the error body, result is still the default here and gets the
            // parse error's message.
            result.message = e.message
        } finally {
            // LiveData value may only be set on the main thread, hence the switch back for both
            // writes.
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false
                viewModel.updateMemberResult.value = result
            }
        }
    }
}
