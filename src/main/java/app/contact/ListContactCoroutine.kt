/*
 * Fetches the contact list and publishes the result to the view model on the main thread. A
 * successful HTTP response supplies the body, and an error response is parsed from its JSON error
 * body. A thrown failure keeps the empty model and sets a network message when the host cannot be
 * resolved, or a server message for any other failure.
 */
package app.contact

import app.api.OnboardingServiceFactory
import com.google.gson.Gson
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ContactResponseModel
import app.files.UserSessionPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.UnknownHostException

suspend fun listContactCoroutine(
    viewModel: ContactViewModel,
) {
    lateinit var responseModel: ContactResponseModel
    responseModel = ContactResponseModel()
    try {
        OnboardingServiceFactory.createOnboardingService().getContactList().run {
            if (raw().isSuccessful) {
                responseModel = body()!!
            } else {
                // Keep the empty model when there is no error body
                errorBody()?.let {
                    responseModel = Gson().fromJson(it.string(), ContactResponseModel::class.java)
                }
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        with(UserSessionPrefs.getAppContext()) {
            responseModel.message = when (t) {
                is UnknownHostException -> getString(R.string.error_network)
                else -> getString(R.string.error_server)
            }
        }
    } finally {
        // Runs in finally, so the loading flag is cleared even after an error.
        withContext(Dispatchers.Main) {
            with(viewModel) {
                contacts.value = responseModel
                loading.value = false
            }
        }
    }
}
