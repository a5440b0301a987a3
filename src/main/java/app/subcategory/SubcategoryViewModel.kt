/*
 * Holds the subcategory screen's state as LiveData and starts its loads. The fetch functions pass
 * this view model to helpers that fill the LiveData, while getSubcategoryBooks pages through the
 * member listing itself. Paging shares books and lastEvaluatedKey. Each page appends its mapped
 * ebooks and stores the next key, then relaunches until the key comes back null.
 */
package app.subcategory

import app.content.AvailabilityType

import app.api.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.parseResponseModel
import app.util2.LiveDataHelper
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubcategoryViewModel: ViewModel()
{
    //region Variables

    val loading = MutableLiveData<Boolean>()
    val category = MutableLiveData<GetCategoryResponseModel>()

    /**
     * Accumulates every page. addAll changes the list in place without setting a new value, so
     * observers learn of each page through booksResponse, which is set right after.
     */
    val books: MutableLiveData<MutableList<ContentModel>> = MutableLiveData()

    /**
     * Receives every member page's result, including failures, from getSubcategoryBooks.
     */
    val booksResponse = MutableLiveData<ResponseModel<ContentsResponseModel>>() as MutableLiveData<ResponseModel<ContentsResponseModel>>
    /**
     * Filled by PublicSubcategoryBooksFetch.
     */
    val publicBooksResponse = MutableLiveData<ResponseModel<ContentsResponseModel>>() as MutableLiveData<ResponseModel<ContentsResponseModel>>
    val booksPageResponse = MutableLiveData<ResponseModel<ContentsResponseModel>>() as MutableLiveData<ResponseModel<ContentsResponseModel>>

    /**
     * Cursor for the next member page; null means there is no further page. It is never reset
     * here, so it carries over between calls.
     */
    val lastEvaluatedKey = MutableLiveData<String?>()

    //endregion

    init { loading.value = false; LiveDataHelper.initialize(books) }

    // The subcategory screen's loads, each run by its coroutine in this package. The public
    // endpoints take the library's prefix in front of the category and subcategory ids.

    suspend fun fetchPublicFreeSubcategoryBooks(clientPrefix: String, categoryId: String, subcategoryId: String) =
        getPublicFreeSubcategoryBooks(clientPrefix, categoryId, subcategoryId, this)

    suspend fun fetchFreeSubcategoryBooks(categoryId: String, subcategoryId: String) =
        getFreeSubcategoryBooks(categoryId, subcategoryId, this)

    /**
     * clientPrefix, categoryId and subcategoryId go in that order into the fetch's categoryId,
     * subcategoryId and pageKey.
     */
    suspend fun fetchPublicSubcategoryBooks(clientPrefix: String, categoryId: String, subcategoryId: String) =
        PublicSubcategoryBooksFetch(clientPrefix, categoryId, subcategoryId, this)()

    /** The member's listing of a subcategory, page after page; loadRecent shows the loader for the first page. */
    fun loadSubcategoryBooks(categoryId: String, subcategoryId: String?, loadRecent: Boolean) =
        getSubcategoryBooks(categoryId, subcategoryId, loadRecent)

    suspend fun fetchSubCategories(type: AvailabilityType, categoryId: String) =
        ListSubCategoriesLambda(type, categoryId, this).run()


    /**
     * Work runs on the IO dispatcher, so every LiveData write is wrapped in withContext(Main).
     * showLoader only sets the flag at the start of this page.
     */
    fun getSubcategoryBooks(categoryId: String, subcategoryId: String?, showLoader: Boolean)
    {
        viewModelScope.launch(Dispatchers.IO)
        {
            withContext(Dispatchers.Main) { loading.value = showLoader }
            var responseModel = ResponseModel<ContentsResponseModel>()
            try {
                val response = ApiClient.storeApi.getCategorySubcategoryContents(
                    categoryUID = categoryId,
                    subcategoryUID = subcategoryId ?: "",
                    lastEvaluatedKey = lastEvaluatedKey.value ?: ""
                )
                responseModel = if (response.raw().isSuccessful) response.body()!!
                else response.errorBody()?.charStream()?.parseResponseModel<ContentsResponseModel>() ?: responseModel
            }
            catch (e: Throwable) {
                e.printStackTrace()
                responseModel.message = e.message
            }
            finally {
                withContext(Dispatchers.Main) {
                    // Null entries and items whose mapping returns null are dropped, so a page of
                    // [a, null, b] appends two items. With no data, the list is unchanged.
                    responseModel.data?.ebooks?.mapNotNull { it?.mapToContentModel() }?.let { books.value?.addAll(it) }
                    // Overwritten from every response, so a failed request (no data) sets the key
                    // to null and ends the loop.
                    lastEvaluatedKey.value = responseModel.data?.lastEvaluatedKey
                    loading.value = false
                    booksResponse.value = responseModel
                }
                // Keep loading the next page while the server returns a key
                delay(700)
                if(lastEvaluatedKey.value != null)
                    // This launches a new coroutine and returns at once, so the calls do not nest.
                    // Later pages pass false, so a three-page listing started with the loader
                    // shows it only during the first request.
                    getSubcategoryBooks(categoryId, subcategoryId, false)
            }
        }
    }

}
