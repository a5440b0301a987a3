/*
 * Fetches the reading option for a book and passes a response model to the callback on the main
 * thread. A successful HTTP reply supplies its body, and an error reply is parsed from its error
 * body with Gson. An exception leaves the default model, carrying the exception message.
 */
package app.main

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.room.AppDatabase
import com.telvatix.elibrary.android.model.response.SyncReadingResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun syncReadingOption(
    viewModel: MainViewModel,
    bookId: String,
    login: String,
    token: String,
    callback: (SyncReadingResponseModel) -> Unit,
) {
    var out = SyncReadingResponseModel()

    try {
        val response = ApiClient.licenseService.getReadingOption(bookId, login, token)
        if (response.raw().isSuccessful) {
            out = response.body()!!
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                out = Gson().fromJson(errorBody.charStream(), SyncReadingResponseModel::class.java)
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        out.message = e.message
    } finally {
        withContext(Dispatchers.Main) {

            callback.invoke(out)
            // Error code 905 deletes the book's stored license, and only after the callback has
            // seen the response.
            if (out.errorCode == "905") {
                AppDatabase.deleteLicense(bookId)
            }

        }
    }
}
