/*
 * Sends an add-license request for one content id and hands the result to the view model. The
 * loading flag is raised on the main thread before the call and cleared after it.
 */
package app.bookdetails

import app.api.ApiClient
import app.files.UserSessionPrefs
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.AddLicenseRequestBody
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addVideoSuspendLambda(contentId:String,vm: VideoDetailsViewModel) {
    withContext(Dispatchers.Main) {
        vm.loadingState.value = true
    }
    // This empty default means the catch branch can still attach a message, and the finally block
    // always has a model to publish.
    var modelData = AddLicenseResponseModel()
    try {
        val body = AddLicenseRequestBody(contentId,
            "Private"
        )
        val response = ApiClient.licenseService.addLicense(body)
        if (response.isSuccessful) {
            modelData = response.body()!!
        } else {
            // When the reply is not successful, the error body is parsed as the same model; if
            // there is no error body, the empty default stays.
            if (response.errorBody() != null) {
                val json = response.errorBody()?.charStream()
                modelData = Gson().fromJson(json, AddLicenseResponseModel::class.java)
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        modelData.message = e.message
    } finally {
        // This block runs even after an exception, and the rental-changed flag takes the status,
        // or false when the status is null.
        withContext(Dispatchers.Main) {
            vm.loadingState.value = false
            vm.licenseLiveData.value = modelData
            UserSessionPrefs.setRentalStateChanged(modelData.status ?: false)
        }
    }
}
