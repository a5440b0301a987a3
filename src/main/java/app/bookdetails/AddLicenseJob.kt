/*
 * Requests a rental license for a content id and publishes the response model to
 * ContentLicenseViewModel. The loading flag is raised on the main thread before the network call
 * and cleared in finally, so it resets even when the call throws. When the status is true, it
 * starts ReturnSampleCoroutine on the IO dispatcher and then invokes onSuccess.
 */
package app.bookdetails

import app.api.ApiClient
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.AddLicenseRequestBody
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AddLicenseJob(val contentId: String, val viewModel: ContentLicenseViewModel, val onSuccess: (() -> Unit)?) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }

        // Starts as an empty model so the finally block has a value to publish; on an exception
        // only its message is set.
        var result = AddLicenseResponseModel()

        try {
            val response = ApiClient.licenseService.addLicense(AddLicenseRequestBody(contentId, "Rent"))
            with(response) {
                if (raw().isSuccessful) {
                    result = body()!!
                }
                else
                    errorBody()?.let {
                        // The error body of a failed HTTP response is parsed into the same model,
                        // so its status and message still reach the view model.
                        result = Gson().fromJson(it.charStream(), AddLicenseResponseModel::class.java)
                    }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            result.message = t.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.loading.value = false

                with(viewModel) {
                    // Labels the returned license as Rent to match the type sent in the request.
                    result.data?.license?.licenseType = "Rent"
                    licenseResult.value = result


                    if(result.status == true) {
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            ReturnSampleCoroutine(viewModel, contentId).run()
                        }

                        if(onSuccess != null)
                            onSuccess.invoke()
                    }
                }
            }
        }
    }
}
