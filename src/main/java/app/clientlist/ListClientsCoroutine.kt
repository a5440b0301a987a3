/*
 * Loads the user's private and public client lists and publishes one combined ClientListState to
 * the view model. It sets isLoading on the main thread, then makes two sequential
 * registerNewClient calls that differ only in libraryType. Each call stores either the body or the
 * error body decoded by Gson. A non-cancellation failure copies its message into both responses.
 * The finally block clears isLoading and posts the result on the main thread, even after
 * cancellation.
 */
package app.clientlist

import app.api.SignInServiceFactory
import app.files.UserSessionPrefs
import app.onboarding.OnboardingViewModel.ClientListState
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun SwitchProfileViewModel.listClientsCoroutine(
    latitude: Double?,
    longitude: Double?,
) {
    // LiveData's value setter must be called on the main thread.
    withContext(
        Dispatchers.Main,
    ) {
        isLoading.value = true
    }
    // Both responses start as empty models, so the finally block still has objects to read if a
    // call throws before assigning.
    var privateResponse = ClientsRegisterResponseModel()
    var publicResponse = ClientsRegisterResponseModel()
    try {
        SignInServiceFactory.create2().let {
            val userImage = UserSessionPrefs.userImage
            it.registerNewClient(
                latitude = latitude,
                longitude = longitude,
                memberUID = userImage,
                libraryType = "private",
            ).let { response2 ->
                if (response2.isSuccessful) {
                    privateResponse = response2.body()!!
                } else {
                    // An error body is decoded into the same model, so the server's status and
                    // message reach the UI; with no error body, the empty default stays.
                    response2.errorBody()?.let {
                        privateResponse = Gson().fromJson(
                            it.charStream(),
                            ClientsRegisterResponseModel::class.java,
                        )
                    }
                }
            }
        }
        SignInServiceFactory.create2().let {
            val userImage = UserSessionPrefs.userImage
            it.registerNewClient(
                latitude = latitude,
                longitude = longitude,
                memberUID = userImage,
                libraryType = "public",
            ).let { response2 ->
                if (response2.isSuccessful) {
                    publicResponse = response2.body()!!
                } else {
                    response2.errorBody()?.let {
                        publicResponse = Gson().fromJson(
                            it.charStream(),
                            ClientsRegisterResponseModel::class.java,
                        )
                    }
                }
            }
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine really stops; any other error only sets the
        // messages.
        if (e is CancellationException) throw e
        e.printStackTrace()
        privateResponse.message = e.message
        publicResponse.message = e.message
    } finally {
        // NonCancellable lets this switch to Main run after cancellation, so isLoading is not left
        // true.
        withContext(
            NonCancellable + Dispatchers.Main,
        ) {
            isLoading.value = false
            // Every returned client is stamped with the request coordinates; null entries are
            // skipped.
            privateResponse.data?.clients?.forEach {
                it?.longitude = longitude
                it?.latitude = latitude
            }
            publicResponse.data?.clients?.forEach {
                it?.longitude = longitude
                it?.latitude = latitude
            }
            // The call fails only when neither response has status true. For example, private
            // false and public null take the private message, while private null and public false
            // take the public one.
            if (privateResponse.status != true && publicResponse.status != true) {
                result.value =
                    ClientListState(
                        message = if (privateResponse.status == false) {
                            privateResponse.message
                        } else {
                            publicResponse.message
                        },
                    )
            } else {
                result.value =
                    ClientListState(
                        nonPublicClients = privateResponse.data?.clients?.let {
                            ArrayList(
                                it,
                            )
                        }?.let {
                            it
                        }?.takeIf {
                            it.isNotEmpty()
                        },
                        publicClients = publicResponse.data?.clients?.let {
                            ArrayList(it)
                        }?.takeIf {
                            it.isNotEmpty()
                        },
                        status = true,
                    )
            }
        }
    }
}
