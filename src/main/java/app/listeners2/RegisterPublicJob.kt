/*
 * Validates the register form on the main thread and, if it passes, posts a public registration
 * request to the given endpoint and publishes the outcome. Validation writes its verdict to
 * criteriaEnabled, which the code reads back after leaving the main context to decide whether to
 * send anything. When a check fails, the form's errorField names the first failing check and
 * isLoading is cleared at once. When all checks pass, isLoading stays true until the finally block
 * resets it alongside registerResult.
 */
package app.listeners2

import app.activity.cacheEbookReaderBanner
import app.api.ApiClient
import app.form.LoginFormState
import app.ui.isInvalidEmail
import app.ui.isInvalidPhone
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody
import com.telvatix.elibrary.android.model.request.RegisterPublicRequestBody
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import validation.Validator

class RegisterPublicJob(
    val viewModel: RegisterViewModel,
    val location: OtpRegisterRequestBody.Location?,
    val phone: String, val endpoint: String, val rememberMe: Boolean) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            viewModel.isLoading.value = true
            // Checks run in a fixed order and stop at the first failure: for example, a name of
            // "Ann" with a surname of "  " trims to empty and gives errorField 1, even if the
            // password is also invalid.
            viewModel.form.value.let { form ->
                if (form != null) {
                    // errorField marks the first form field that failed validation
                    if (form.name.trim().isEmpty()) {
                        form.errorField = 0
                        viewModel.isLoading.value = false
                        viewModel.criteriaEnabled.value = false
                    } else if (form.surname.trim().isEmpty()) {
                        form.errorField = 1
                        viewModel.isLoading.value = false
                        viewModel.criteriaEnabled.value = false
                    } else if (form.staffId.trim().isEmpty() && viewModel.loading) {
                        form.errorField = 2
                        viewModel.isLoading.value = false
                        viewModel.criteriaEnabled.value = false
                    } else if (!Validator.isValid(form.password)) {
                        form.errorField = 3
                        viewModel.isLoading.value = false
                        viewModel.criteriaEnabled.value = false
                    } else if (rememberMe && form.username.isInvalidPhone() &&
                        form.username.isInvalidEmail()
                    ) {
                        form.errorField = 4
                        viewModel.isLoading.value = false
                        viewModel.criteriaEnabled.value = false
                    } else if (form.username.isInvalidEmail() && !rememberMe) {
                        form.errorField = 4
                        viewModel.isLoading.value = false
                        viewModel.criteriaEnabled.value = false
                    } else {
                        viewModel.criteriaEnabled.value = true
                    }
                } else {
                    // A missing form is replaced with a fresh LoginFormState, and the job then
                    // stops without sending a request.
                    viewModel.form.value = LoginFormState()
                    viewModel.criteriaEnabled.value = false
                    viewModel.isLoading.value = false
                }
            }
        }
        // A null value is treated like false, so a request is sent only when validation has set
        // the flag to true.
        if (viewModel.criteriaEnabled.value == null || !viewModel.criteriaEnabled.value!!) return
        var result: ResponseModel<MemberDataModel>
        result = ResponseModel()
        val form = viewModel.form.value!!
        try {
            val memberId = if (viewModel.loading) form.staffId else null
            val latitude = location?.latitude
            val longitude = location?.longitude
            // In request order (keys surname, userID, name, otp, password): the form's surname, user ID, name, the
            // OTP and the password its watchers set.
            val responseBody = RegisterPublicRequestBody(
                form.surname,
                form.username,
                form.name,
                phone,
                form.password,
                memberId,
                latitude,
                longitude
            )
            val otpRegisterResult = ApiClient.publicService.register(endpoint, responseBody)
            if (otpRegisterResult.raw().isSuccessful) {
                val body = otpRegisterResult.body()!!
                body.data?.let { it.saveMemberData() }
                viewModel.cacheEbookReaderBanner()
                result = body
            } else {
                // As with a failed QR sign-in, result keeps its empty default when the error body
                // can't be parsed, and an exception adds only its message.
                otpRegisterResult.errorBody()?.charStream()?.let { It ->
                    parseResponseModel<MemberDataModel>(It)?.let { It -> result = It }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.isLoading.value = false
                viewModel.registerResult.value = result
            }
        }
    }
}
