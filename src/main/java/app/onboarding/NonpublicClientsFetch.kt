/*
 * Requests the client registration list for library type "private" at the given coordinates and
 * publishes the outcome to the view model. It mirrors the public clients fetch: each one, on
 * finishing, checks whether the other's result is already set and, if so, launches
 * VerifyClientsContinuation. Loading is switched on before the call. The result comes from the
 * success body, from the error body decoded with Gson, or is an empty model carrying the exception
 * message.
 */
package app.onboarding

import androidx.lifecycle.viewModelScope
import app.api.SignInServiceFactory
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class NonpublicClientsFetch(
    private val viewModel: OnboardingViewModel,
    private val latitude: Double?,
    private val longitude: Double?,
) {

    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        // Starts empty so the catch and finally blocks always have a model to publish, even when
        // the call throws.
        var responseModel = ClientsRegisterResponseModel()
        try {
            val response: Response<ClientsRegisterResponseModel> =
                SignInServiceFactory.create2().registerNewClient(latitude, longitude, null, libraryType = "private")
            if (response.isSuccessful) {
                // A null body makes this throw, which the catch block below handles, keeping the
                // empty model.
                responseModel = response.body()!!
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val gson = Gson()
                    // With no error body the empty initial model is kept and still published.
                    responseModel = gson.fromJson(errorBody.charStream(), ClientsRegisterResponseModel::class.java)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only the empty initial model can reach here, because each assignment above is the
            // last step that could throw.
            responseModel.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // Both fetches write on the main thread, so their finally blocks run one after the
                // other and this null check sees the other result once it is stored.
                viewModel.nonPublicClientsResult.value = responseModel
                // Continue once the public clients result is in as well.
                if (viewModel.publicClientsResult.value != null) {
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        VerifyClientsContinuation(viewModel).run()
                    }
                }
            }
        }
    }
}
