/*
 * Registers clients from a scanned QR code and reports the outcome through the view model and a
 * callback. It turns loading on using the main dispatcher and sends the request with the optional
 * coordinates. Each outcome becomes a ClientsRegisterResponseModel: a success body, a parsed error
 * body, an empty model or an exception message. Back on the main dispatcher it turns loading off
 * and gives the callback the status and client list.
 */
package app.onboarding

import app.api.SignInServiceFactory
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.RegisterClientsQrCodeRequestBody
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RegisterClientQrCodeContinuation(
    private val latitude: Double?,
    private val longitude: Double?,
    private val qrCode: String,
    private val viewModel: OnboardingViewModel,
    private val callback: (Boolean, List<ClientsRegisterResponseModel.ClientRegister>) -> Unit,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        val result = try {
            val requestBody = RegisterClientsQrCodeRequestBody(
                latitude = latitude,
                longitude = longitude,
                qrCodeToken = qrCode
            )
            val service = SignInServiceFactory.create2()
            val response = service.registerClientsQr(requestBody)
            if (response.isSuccessful) {
                // A null body on success throws and is turned into a message-only model by the
                // catch.
                response.body()!!
            } else {
                val reader = response.errorBody()?.charStream()
                if (reader != null) {
                    // Gson decodes the error body into the same model, so the server's status and
                    // message are kept.
                    Gson().fromJson(reader, ClientsRegisterResponseModel::class.java)
                } else {
                    ClientsRegisterResponseModel()
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            ClientsRegisterResponseModel(message = throwable.message)
        }
        withContext(Dispatchers.Main) {
            viewModel.loading.value = false
            // A missing data or clients field gives an empty list, so the callback always receives
            // a list.
            val clients = result.data?.clients.orEmpty()
            // Only an explicit true status counts as success; false or null also stores the result
            // in clientsRegisterResult before calling back.
            if (result.status == true) {
                callback(true, clients)
            } else {
                viewModel.clientsRegisterResult.value = result
                callback(false, clients)
            }
        }
    }
}
