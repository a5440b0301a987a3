/*
 * Sends a request to add a member client store for one client and reports the outcome through the
 * view model's LiveData. run first raises the loading flag on the main thread, then calls the API.
 * On success it takes the response body; on failure it parses the error body as the same model.
 * Whatever happens, the finally block returns to the main thread, saves any returned token, clears
 * loading and posts the result.
 */
package app.clientlist

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.AddMemberClientStoreBody
import com.telvatix.elibrary.android.model.response.AddMemberClientStoreResponseModel
import com.telvatix.elibrary.android.model.saveMemberData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddStoreCoroutine(
    private val clientId: String,
    private val name: String?,
    private val email: String,
    private val latitude: Double,
    private val longitude: Double,
    private val viewModel: ClientListViewModel
) {
    suspend fun run() {
        val a = clientId
        val b = name
        val c = email
        val d = latitude
        val e = longitude
        val f = viewModel
        withContext(Dispatchers.Main) {
            f.loading.value = true
        }
        // Starts as an empty model so that a thrown error still yields an object whose message can
        // be set and posted.
        var result = AddMemberClientStoreResponseModel()
        try {
            val service = ApiClient.publicService
            val body = AddMemberClientStoreBody(b, c, d, e)
            val response = service.addStore(a, body)
            if (response.isSuccessful) {
                // A null success body throws here and lands in the catch, which leaves the empty
                // model in place.
                result = response.body()!!
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val reader = errorBody.charStream()
                    result = Gson().fromJson(reader, AddMemberClientStoreResponseModel::class.java)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.message = e.message
        } finally {
            // Publish the result on the main thread, also when the request failed
            withContext(Dispatchers.Main) {
                val data = result.data
                if (data != null) {
                    val token = data.token
                    if (token != null) {
                        token.saveMemberData()
                    }
                }
                // Loading is cleared before the result is posted, so observers of the result
                // already see loading as false.
                f.loading.value = false
                f.addMemberResult.value = result
            }
        }
    }
}
