package clients

import app.clientlist.ClientListViewModel
import app.clientlist.SetSelectedClientAction
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Marks the library picked in the client list as the selected client. Runs on the main
 * dispatcher, since it sets LiveData.
 */
class SelectClientTask(
    private val viewModel: ClientListViewModel,
    private val client: ClientsRegisterResponseModel.ClientRegister,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SetSelectedClientAction(viewModel, client).invoke()
    }
}
