/*
 * Requests the client registration list for library type "public" and stores it in
 * publicClientsResult, paired with the non-public fetch. Whichever of the two publishes while the
 * other's result is already non-null starts VerifyClientsContinuation. On a failed call the error
 * body is decoded into the same model, and if the request throws, an empty model with the
 * exception message is used, so a result is always published.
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

internal class PublicClientsFetch(
    private val viewModel: OnboardingViewModel,
    private val latitude: Double?,
    private val longitude: Double?,
) {

    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            viewModel.loading.value = true
        }
        // The empty default lets an exception still produce a publishable result that carries only
        // a message.
        var responseModel = ClientsRegisterResponseModel()
        try {
            val response: Response<ClientsRegisterResponseModel> =
                SignInServiceFactory.create2().registerNewClient(latitude, longitude, null, libraryType = "public")
            if (response.isSuccessful) {
                // A successful response with no body throws here and is handled by the catch block
                // below.
                responseModel = response.body()!!
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val gson = Gson()
                    // An error response body is parsed as the same model, so server error messages
                    // reach the view model.
                    responseModel = gson.fromJson(errorBody.charStream(), ClientsRegisterResponseModel::class.java)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The message is set on the untouched empty model, because any throw happens before an
            // assignment completes.
            responseModel.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // Running on Dispatchers.Main serializes this with the other fetch's finally
                // block, so the two results cannot both be missed.
                viewModel.publicClientsResult.value = responseModel
                // Continue once the non-public clients result is in as well.
                if (viewModel.nonPublicClientsResult.value != null) {
                    // The continuation is launched in a separate coroutine in the view model's
                    // scope rather than run inside this fetch's finally block.
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        VerifyClientsContinuation(viewModel).run()
                    }
                }
            }
        }
    }
}
