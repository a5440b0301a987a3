/*
 * Loads one page of a category's books and hands the outcome to the view model. The loading flag
 * is set on the main thread, the store API is called on the caller's dispatcher, and the result
 * goes to CategoryBooksUpdate on the main thread, which appends books, saves the next key and
 * clears the flag.
 */
package app.books

import app.ui.parseResponseModel
import app.api.ApiClient
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CategoryBooksFetch(
    private val categoryCode: String,
    private val pageKey: String,
    private val language: String,
    private val keyword: String,
    private val viewModel: AllBooksViewModel
){
    suspend operator fun invoke(){
        // set loading on
        withContext(Dispatchers.Main) { CategoryBooksLoadingOn(viewModel).invoke() }

        // Starts empty, so a failed error-body parse or an exception still leaves a result to
        // publish.
        var savedResult = ResponseModel<BibResponseModel>()

        /***********************************************
         * Invoke a request to the API
         ************************************************/
        try{
            val apiResult = ApiClient.storeApi
                .getBibliographyByClassification(
                    categoryCode,
                    pageKey,
                    language,
                    lastEvaluatedKey = keyword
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
            // A null success body makes the !! above throw, landing here with only the message
            // set.
            savedResult.message = e.message
        }finally {
            withContext(Dispatchers.Main) {
                CategoryBooksUpdate(viewModel, savedResult).invoke()
            }
        }
    }
}
