/*
 * Removes a device through the member service and publishes progress and the outcome on the view
 * model's LiveData. On the main thread it first sets loading and stores the device id in message.
 * It then calls the API, and in finally it always posts the resulting status and clears loading.
 */
package settings

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.RemoveDeviceRequestBody
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveDeviceCoroutine (private val deviceToken: String,
                             private val viewModel: SettingsViewModel,
                             private val deviceId: String){
    suspend fun run(){
        withContext(Dispatchers.Main){
            viewModel.isLoading.value = true
            // ResponseStateCallback reads the device id back from message to remove its row.
            viewModel.message.value = deviceId
        }

        var statusResponseModel = StatusResponseModel()

        try {
            val response = ApiClient.memberService.removeDevice(RemoveDeviceRequestBody(deviceToken))
            // A non-success HTTP reply is parsed from its error body; with no body, the empty
            // default model is kept.
            statusResponseModel = if(response.raw().isSuccessful){
                response.body()!!
            }else{
                response.errorBody()?.string()?.let { Gson().fromJson(it, StatusResponseModel::class.java) } ?: statusResponseModel
            }
        }catch (throwable: Throwable){
            throwable.printStackTrace()
            statusResponseModel.message = throwable.message
        }finally {
            withContext(Dispatchers.Main){
                viewModel.status.value = statusResponseModel
                viewModel.isLoading.value = false
            }
        }
    }
}
