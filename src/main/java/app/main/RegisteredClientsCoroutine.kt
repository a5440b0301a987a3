/*
 * Fetches the registered clients in a coroutine, bracketing the request with clientsLoading on the
 * main thread, and publishes to clientsResult a model built from the success body, the error body
 * or the exception's message.
 */
package app.main

import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.SignInServiceFactory

suspend fun MainViewModel.getRegisteredClients() {
	withContext(Dispatchers.Main) {
		clientsLoading.value = true
	}

	var response = ClientsRegisterResponseModel()
	try {
		SignInServiceFactory.create2().getRefactorToken().also {
			if (it.isSuccessful) {
				response = it.body()!!
			} else {
				@Suppress("BlockingMethodInNonBlockingContext")
				val errorBody = it.errorBody()?.charStream()
				// Gson maps the error body's JSON directly onto the same response model type that
				// the success path uses.
				response = Gson()
					.fromJson(
						errorBody, ClientsRegisterResponseModel::class.java
					)
			}
		}
	} catch (t: Throwable) {
		t.printStackTrace()
		response.message = t.message
	}

	withContext(Dispatchers.Main) {
		clientsLoading.value = false
		clientsResult.value = response
	}
}
