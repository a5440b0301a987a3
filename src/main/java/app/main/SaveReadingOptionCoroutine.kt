/*
 * Sends a book's reading position and reading option to the license service. The resulting status
 * goes to the view model's statusResult on the main thread. That status is the success body, else
 * the parsed error body, else the exception message.
 */
package app.main

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.SaveReadingOptionRequestBody
import com.telvatix.utilities.android.models.StatusResponseModel
import com.melnetec.ebookreader.share.BookReadingLocator
import com.melnetec.ebookreader.share.BookReadingOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveReadingOptionCoroutine(viewModel: MainViewModel, locator: BookReadingLocator.Locator, option:BookReadingOption.ReadingOption, bookId: String) {
    // Starts as an empty status, so an error response with no body still publishes a value.
    var response = StatusResponseModel()
    try
    {
        val apiResponse = ApiClient.licenseService.saveReadingOption(bookId, SaveReadingOptionRequestBody(locator, option))
        if (apiResponse.isSuccessful) {
            response = apiResponse.body()!!
        } else {
            val errorBody = apiResponse.errorBody()
            if (errorBody != null) {
                response = Gson().fromJson(errorBody.charStream(), StatusResponseModel::class.java)
            }
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        response.message = throwable.message
    } finally {
        // The result is always delivered, also when the request failed
        withContext(Dispatchers.Main) {
            viewModel.statusResult.value = response
        }
    }
}
