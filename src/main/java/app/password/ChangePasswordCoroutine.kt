/*
 * Builds a change-password request from the view model's stored password and the three entered
 * fields, sends it through one of two services, and always ends by publishing a
 * ChangePasswordResponseModel. HTTP errors and thrown exceptions are folded into a default model
 * instead of being raised; only cancellation escapes. The result is posted on the main dispatcher,
 * and the loading flag is cleared after it.
 */
package app.password

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

import app.api.ApiClient
import app.api.SignInServiceFactory
import com.telvatix.elibrary.android.model.request.ChangePasswordRequestBody
import com.telvatix.elibrary.android.model.response.ChangePasswordResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangePasswordCoroutine(
    private val oldPassword: String,
    private val newPassword: String,
    private val confirmPassword: String,
    private val viewModel: ChangePasswordViewModel,
    private val useAltService: Boolean,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Starts as an unsuccessful, empty model, so every failure path only has to fill in
        // errorCode or message.
        var _returnObject: ChangePasswordResponseModel = ChangePasswordResponseModel(null, false)

        try {
            val request = ChangePasswordRequestBody(
                viewModel.password.value, ChangePasswordRequestBody.Verification(
                    oldPassword, newPassword, confirmPassword
                )
            )
            val response =
                if (useAltService) SignInServiceFactory.create2().changePasswordOtp(request) else
                    ApiClient.memberService.changePassword(request)

            if (response.isSuccessful) {
                // If the body is null, the exception thrown here is caught by the generic handler
                // below.
                _returnObject = response.body()!!
            } else {
                // An HTTP error keeps the default model and records the status as text, for
                // example 401 becomes "401".
                _returnObject.errorCode = response.code().toString()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine really stops; otherwise the Throwable
            // catch would swallow it and still post a result.
            throw e
        } catch (thr: Throwable) {
            // Any failure leaves the default response in place.
            Log.e("ChangePasswordCoroutine", "Change password request failed", thr)
            _returnObject.message = thr.message
        }

        // LiveData values must be set on the main thread, so both updates switch to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            viewModel.response.value = _returnObject
            viewModel.loading.value = false
        }
    }
}
