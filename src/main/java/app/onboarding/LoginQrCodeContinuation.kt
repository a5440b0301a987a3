/*
 * Performs a QR-code sign-in and publishes the result to the view model. Run turns loading on
 * using the main dispatcher and sends the code with the device coordinates. On success it saves
 * member data and caches the ebook reader banner. Back on the main dispatcher it turns loading off
 * and posts the response. Each failure path still produces a ResponseModel, so observers of
 * memberData get a value on failure as well.
 */
package app.onboarding

import android.location.Location
import app.api.ApiClient
import app.activity.cacheEbookReaderBanner
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.QRCodeLoginLocation
import com.telvatix.elibrary.android.model.request.SignInQrCodeRequestBody
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoginQrCodeContinuation(
    private val qrCode: String,
    private val location: Location,
    private val viewModel: OnboardingViewModel,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        val memberDataResponse: ResponseModel<MemberDataModel> = try {
            val request = SignInQrCodeRequestBody(
                token = qrCode,
                location = QRCodeLoginLocation(
                    latitude = location.latitude,
                    longitude = location.longitude
                ),
                registerData = null
            )
            val response = ApiClient.qrCodeService.validateQrCode(request)
            if (response.isSuccessful) {
                // A successful response is assumed to carry a body; a null body throws and is
                // handled by the catch below.
                val body = response.body()!!
                body.data?.let {
                    it.saveMemberData()
                }
                viewModel.cacheEbookReaderBanner()
                body
            } else {
                // The error body is parsed into the same model so the server's message can be
                // shown; with no error body an empty ResponseModel is used.
                response.errorBody()?.charStream()?.parseResponseModel<MemberDataModel>() ?: ResponseModel()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // The exception message becomes the response message, so the UI can show it like a
            // server error.
            ResponseModel<MemberDataModel>(message = throwable.message)
        }
        withContext(Dispatchers.Main) {
            viewModel.loading.value = false
            viewModel.memberData.value = memberDataResponse
        }
    }
}
