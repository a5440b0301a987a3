/*
 * Requests a private license for a content item as an extension on PodcastDetailsViewModel,
 * following the same flow as the booking call. Loading is raised on the main thread and the
 * license call runs in the caller's context. The finally block always clears loading, publishes
 * the whole response model to addLicenseResult and flags a rental state change.
 */
package app.bookdetails

import app.api.ApiClient
import app.files.UserSessionPrefs
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.AddLicenseRequestBody
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PodcastDetailsViewModel.addLicenseCoroutine(contentId: String) {
    withContext(Dispatchers.Main) {
        this@addLicenseCoroutine.isLoading.value = true
    }
    // Default model, so the finally block publishes something even when the request throws.
    var addToLicenseResp = AddLicenseResponseModel()

    try {
        val availabilityType = "Private"
        val request =
            AddLicenseRequestBody(contentUID = contentId, licenseType = availabilityType)
        val response = ApiClient.licenseService.addLicense(request)
        if (response.isSuccessful) {
            addToLicenseResp = response.body()!!
        } else {
            // Failed calls carry their response model in the error body
            val errorBody = response.errorBody()
            if (errorBody != null) {
                // Gson parses the error body straight into the response model, and a null error
                // body keeps the default.
                addToLicenseResp =
                    Gson().fromJson(errorBody.charStream(), AddLicenseResponseModel::class.java)
            }
        }

    } catch (e: Throwable) {
        e.printStackTrace()
        addToLicenseResp.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            this@addLicenseCoroutine.isLoading.value = false
            this@addLicenseCoroutine.addLicenseResult.value = addToLicenseResp
            UserSessionPrefs.setRentalStateChanged(addToLicenseResp.status ?: false)
        }
    }
}
