package clientregister

import app.api.SignInServiceFactory
import app.files.UserSessionPrefs
import app.listeners2.RegisterViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the public libraries the member can still register with into the register view model's
 * clients. A failed request leaves the list as it was.
 */
class LoadRegisterTask(
    private val viewModel: RegisterViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = SignInServiceFactory.create2().registerNewClient(
                latitude = null,
                longitude = null,
                memberUID = UserSessionPrefs.userImage,
                libraryType = "public",
            )
            val body = response.body()
            if (response.isSuccessful && body?.status == true) {
                withContext(Dispatchers.Main) { viewModel.clients.value = body.data?.clients }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
