/*
 * Declares the endpoints for the signed-in member's account: QR code, profile read and update,
 * active devices, password change, email change, account deletion and logout. Each suspend method
 * yields the raw Retrofit Response, leaving status checks to the caller. The OTP endpoints come as
 * separate request and verify calls under member/password and member/email.
 */
package app.api

import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.ChangePasswordRequestBody
import com.telvatix.elibrary.android.model.request.DeleteProfileRequestBody
import com.telvatix.elibrary.android.model.request.OtpUpdateEmailRequestBody
import com.telvatix.elibrary.android.model.request.RemoveDeviceRequestBody
import com.telvatix.elibrary.android.model.request.UpdateMemberInformationRequestBody
import com.telvatix.elibrary.android.model.request.VerifyOTPEmailRequestBody
import com.telvatix.elibrary.android.model.request.VerifyOtpRequestBody
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel
import com.telvatix.elibrary.android.model.response.ChangePasswordResponseModel
import com.telvatix.elibrary.android.model.response.GetMemberProfilesResponseModel
import com.telvatix.elibrary.android.model.response.GetSsoUrlResponseModel
import com.telvatix.elibrary.android.model.response.MyQRCodeResponseModel
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel
import com.telvatix.elibrary.android.model.response.OtpUpdateEmailResponseModel
import com.telvatix.elibrary.android.model.response.UpdateMemberInformationResponseModel
import com.telvatix.elibrary.android.model.response.VerifyOTPEmailResponseModel
import com.telvatix.elibrary.android.model.response.VerifyOtpResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST

interface MemberService {

    @GET("member/qrcode")
    suspend fun getQrCode(): Response<MyQRCodeResponseModel>

    @GET("member/preLogout")
    suspend fun getPreLogoutSsoUrl(): Response<GetSsoUrlResponseModel>

    @GET("member/profiles")
    suspend fun getProfiles(): Response<GetMemberProfilesResponseModel>

    /**
     * Shares the member/profiles path with getProfiles; only the HTTP method tells the two apart.
     */
    @PATCH("member/profiles")
    suspend fun updateProfile(
        @Body body: UpdateMemberInformationRequestBody
    ): Response<UpdateMemberInformationResponseModel>

    @GET("member/devices")
    suspend fun getActiveDevices(): Response<ActiveDevicesResponseModel>

    @HTTP(method = "DELETE", path = "member/devices", hasBody = true)
    suspend fun removeDevice(@Body body: RemoveDeviceRequestBody): Response<StatusResponseModel>

    @PATCH("member/password")
    suspend fun changePassword(
        @Body body: ChangePasswordRequestBody
    ): Response<ChangePasswordResponseModel>

    /**
     * No parameters are declared, so Retrofit sends this POST with an empty body.
     */
    @POST("member/password/otp")
    suspend fun requestPasswordOtp(): Response<OtpChangePasswordResponseModel>

    @POST("member/password/verifyOTP")
    suspend fun verifyPasswordOtp(
        @Body body: VerifyOtpRequestBody
    ): Response<VerifyOtpResponseModel>

    @POST("member/email/requestotp")
    suspend fun requestEmailOtp(
        @Body body: OtpUpdateEmailRequestBody
    ): Response<OtpUpdateEmailResponseModel>

    @POST("member/email/verifyotp")
    suspend fun verifyEmailOtp(
        @Body body: VerifyOTPEmailRequestBody
    ): Response<VerifyOTPEmailResponseModel>

    /**
     * deleteMember and deleteClient send the same DeleteProfileRequestBody to different paths, and
     * return a plain status and wrapped member data respectively.
     */
    @HTTP(method = "DELETE", path = "member/delete", hasBody = true)
    suspend fun deleteMember(@Body body: DeleteProfileRequestBody): Response<StatusResponseModel>

    @HTTP(method = "DELETE", path = "member/delete/client", hasBody = true)
    suspend fun deleteClient(@Body body: DeleteProfileRequestBody): Response<ResponseModel<MemberDataModel>>

    /**
     * A PATCH with no parameters; Retrofit supplies an empty request body for it.
     */
    @PATCH("member/logout")
    suspend fun logout(): Response<StatusResponseModel>
}
