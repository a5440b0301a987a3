/*
 * Loads the subscription sets of one category and publishes the result to the view model's
 * allSets. It also clears its isLoading flag, whether the call succeeded, returned an error body
 * or threw.
 */
package app.sets.ui

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun listAllSets(category: String?, contentsViewModel: SetContentsViewModel)
{
    contentsViewModel.run()
    {
        var responseModel = ListAllSetsResponseModel()

        try
        {
            // A null category falls back to "Magazine".
            val response = ApiClient.setService.getSubscriptionSets(category ?: "Magazine")
            when (response.isSuccessful)
            {
                // A successful response with no body throws here, so the catch keeps the empty
                // model with the exception message.
                true -> responseModel = response.body()!!
                false -> response.errorBody()?.let()
                {
                    responseModel = Gson().fromJson(it.string(), ListAllSetsResponseModel::class.java)
                }
            }
        }
        catch (e: Throwable)
        {
            e.printStackTrace()
            responseModel.message = e.message
        }
        finally
        {
            withContext(Dispatchers.Main)
            {
                isLoading.value = false

                responseModel.let(allSets::setValue)
            }
        }
    }
}
