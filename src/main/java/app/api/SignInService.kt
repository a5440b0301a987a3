/*
 * Declares the sign-in, client registration and token endpoints: password, SSO and QR sign-in, SSO
 * client lookup, token refresh, the forgot-password OTP calls, the notification setting and device
 * removal. Sign-ins and refreshes return member data wrapped in ResponseModel, while client
 * registration returns ClientsRegisterResponseModel. SignInServiceFactory builds instances of this
 * interface with Retrofit.
 */
package app.api

import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.ChangePasswordRequestBody
import com.telvatix.elibrary.android.model.request.ForgotPasswordRequestBody
import com.telvatix.elibrary.android.model.request.RefreshSsoTokenRequestBody
import com.telvatix.elibrary.android.model.request.RegisterClientsQrCodeRequestBody
import com.telvatix.elibrary.android.model.request.RemovememberactivedeviceRequestBody
import com.telvatix.elibrary.android.model.request.SignInPasswordRequestBody
import com.telvatix.elibrary.android.model.request.SignInSsoRequestBody
import com.telvatix.elibrary.android.model.request.VerifyOtpRequestBody
import com.telvatix.elibrary.android.model.response.ChangePasswordResponseModel
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import com.telvatix.elibrary.android.model.response.ForgotPasswordResponseModel
import com.telvatix.elibrary.android.model.response.GetSsoUrlResponseModel
import com.telvatix.elibrary.android.model.response.RemovememberactivedeviceResponseModel
import com.telvatix.elibrary.android.model.response.VerifyOtpResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface SignInService {


    @POST("signin/clients/qr")
    suspend fun registerClientsQr(
        @Body body: RegisterClientsQrCodeRequestBody
    ): Response<ClientsRegisterResponseModel>

    @POST("signin/password")
    suspend fun signInPassword(
        @Body body: SignInPasswordRequestBody
    ): Response<ResponseModel<MemberDataModel>>

    @POST("signin/sso")
    suspend fun signInSso(
        @Body body: SignInSsoRequestBody
    ): Response<ResponseModel<MemberDataModel>>

    /**
     * Null query values are dropped but false is not: registerNewClient(null, null, libraryType =
     * "x") requests signin/clients/new?isQRCode=false&libraryType=x, with the parameters in
     * declaration order.
     */
    @GET("signin/clients/new")
    suspend fun registerNewClient(
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("prefix") clientPrefix: String? = null,
        @Query("memberUID") memberUID: String? = null,
        @Query("isQRCode") isQRCode: Boolean? = false,
        @Query("libraryType") libraryType: String
    ): Response<ClientsRegisterResponseModel>

    @GET("signin/sso")
    suspend fun getSsoClients(): Response<ClientsRegisterResponseModel>

    /**
     * clientId is URL-encoded into one path segment.
     */
    @GET("signin/sso/{clientId}")
    suspend fun getSsoUrl(
        @Path("clientId") clientId: String
    ): Response<GetSsoUrlResponseModel>

    @GET("signin/refactorToken")
    suspend fun getRefactorToken(): Response<ClientsRegisterResponseModel>

    /**
     * A null companyPrefix is left out, so the request is just signin/refreshToken.
     */
    @GET("signin/refreshToken")
    suspend fun refreshToken(
        @Query("companyPrefix") companyPrefix: String?
    ): Response<ResponseModel<MemberDataModel>>

    /**
     * Reuses SignInPasswordRequestBody as the body of a PATCH to signin/notification.
     */
    @PATCH("signin/notification")
    suspend fun setNotification(
        @Body body: SignInPasswordRequestBody
    ): Response<StatusResponseModel>

    @POST("signin/forgotPassword")
    suspend fun requestForgotPassword(
        @Body body: ForgotPasswordRequestBody
    ): Response<ForgotPasswordResponseModel>

    /**
     * Shares the name and the body and response types of MemberService.verifyPasswordOtp, but
     * posts to signin/verifyPasswordOTP instead of member/password/verifyOTP.
     */
    @POST("signin/verifyPasswordOTP")
    suspend fun verifyPasswordOtp(
        @Body body: VerifyOtpRequestBody
    ): Response<VerifyOtpResponseModel>

    @PATCH("signin/changePasswordOTP")
    suspend fun changePasswordOtp(
        @Body body: ChangePasswordRequestBody
    ): Response<ChangePasswordResponseModel>

    @HTTP(method = "DELETE", path = "signin/devices", hasBody = true)
    suspend fun removeActiveDevice(
        @Body body: RemovememberactivedeviceRequestBody
    ): Response<RemovememberactivedeviceResponseModel>

    @POST("signin/sso/auth/token")
    suspend fun refreshSsoToken(
        @Body body: RefreshSsoTokenRequestBody
    ): Response<ResponseModel<MemberDataModel>>
}
