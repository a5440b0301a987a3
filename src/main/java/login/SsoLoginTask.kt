package login

import app.login.LoginViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Signs in with the SSO token of a deep link; a missing token does nothing. The answer reaches
 * the login view model's result.
 */
class SsoLoginTask(
    private val token: String?,
    private val clientPrefix: String?,
    private val viewModel: LoginViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val jwt = token ?: return
        viewModel.loginWithSsoToken(jwt, clientPrefix)
    }
}
