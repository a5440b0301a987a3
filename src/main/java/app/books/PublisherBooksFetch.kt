/*
 * Loads one page of a publisher's books, paged by the pageKey sent as the last evaluated key. The
 * loading flag is raised on the main thread and the store API is called on the caller's
 * dispatcher. The outcome goes to PublisherBooksUpdate on the main thread, which appends books,
 * saves the next key, clears the flag and publishes to allBibsResult.
 */
package app.books

import app.ui.parseResponseModel
import app.api.ApiClient
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PublisherBooksFetch(
    private val publisherCode: String,
    private val pageKey: String,
    private val viewModel: AllBooksViewModel
){
    suspend operator fun invoke(){
        // set loading on
        withContext(Dispatchers.Main) { PublisherLoadingOn(viewModel).invoke() }

        var savedResult = ResponseModel<BibResponseModel>()

        /***********************************************
         * Invoke a request to the API
         ************************************************/
        try {
            val apiResult = ApiClient.storeApi
                .getBibliographyByPublisher(
                    publisherCode,
                    lastEvaluatedKey = pageKey,
                )

            // on success response
            if(apiResult.raw().isSuccessful){ savedResult = apiResult.body()!!}
            // on failed response
            else apiResult.errorBody()?.let {
                parseResponseModel<BibResponseModel>(it.charStream())?.let { model -> savedResult = model }
            }

            // other errors
        }catch (e: Throwable){
            e.printStackTrace()
            // A null success body makes the !! throw too, so the empty model is published with
            // just this message.
            savedResult.message = e.message
        }finally {
            withContext(Dispatchers.Main) { PublisherBooksUpdate(viewModel, savedResult).invoke() }
        }
    }
}
