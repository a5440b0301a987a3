/*
 * Declares one Retrofit POST that sends a QR sign-in body to qrcode/validation and returns the
 * member data wrapped in ResponseModel.
 */
package app.api

import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.SignInQrCodeRequestBody
import com.telvatix.utilities.android.models.ResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface QrCodeService {


    @POST("qrcode/validation")
    suspend fun validateQrCode(
        @Body body: SignInQrCodeRequestBody
    ): Response<ResponseModel<MemberDataModel>>
}
