/*
 * Sends a QR-code sign-in request built from the register form and publishes the outcome to the
 * view model. A successful response stores the member data and caches the banner before it becomes
 * the result. A failed response is replaced by its parsed error body when that parses. The finally
 * block runs on the main thread and always clears isLoading and sets memberResult, so observers
 * get a result even after an exception.
 */
package app.listeners2

import app.activity.cacheEbookReaderBanner
import app.api.ApiClient
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.QRCodeLoginLocation
import com.telvatix.elibrary.android.model.QRCodeRegisterData
import com.telvatix.elibrary.android.model.request.SignInQrCodeRequestBody
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterLoginJob(val viewModel: RegisterViewModel, val clientId : String, val location : QRCodeLoginLocation) {
     suspend fun run() {
        var result: ResponseModel<MemberDataModel>
        // Starts empty so that an unparseable error body or an early exception still leaves a
        // model to publish.
        result =

            ResponseModel()

        try {
            // The !! sits inside try, so a null form ends up as the caught exception's message in
            // result rather than a crash.
            val form = viewModel.form.value!!
            // In QRCodeRegisterData's order (userID, password, name, surname): what RegisterActivity's watchers set,
            // its user ID field (email), the password, the name and the surname (its field etxtConfirmPassword).
            val mobilePhone = form.email
            val email = form.password
            val lastName = form.name
            val firstName = form.confirmPassword
            // The staff ID is sent as the member ID only while viewModel.loading is true;
            // otherwise null is sent.
            val memberId = if (viewModel.loading) form.staffId else null

            val responseBody = SignInQrCodeRequestBody(
                clientId,
                location,
                QRCodeRegisterData(mobilePhone, email, lastName, firstName, memberId)
            )
            val signInResult = ApiClient.qrCodeService.validateQrCode(responseBody)
            if (signInResult.raw().isSuccessful) {
                val body = signInResult.body()!!
                body.data?.let { it.saveMemberData() }
                viewModel.cacheEbookReaderBanner()
                result = body
            } else {
                signInResult.errorBody()?.charStream()?.let { It ->
                    parseResponseModel<MemberDataModel>(It)?.let { It -> result = It }
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
            result.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.isLoading.value = false
                viewModel.memberResult.value = result
            }
        }
    }
}
