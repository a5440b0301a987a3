/*
 * Holds the books screen's paged list state and loads bibliography pages from the store API into
 * one shared content list. listBibTagItems and listBibs each reject a call while their own busy
 * flag is set, then make the request with the caller's page key. In a finally block on the main
 * thread, they map the returned ebooks to ContentModel and append them to contents, store the next
 * key in lastKey, clear the flag and publish the whole response model. A non-2xx reply is parsed
 * from its error body, and a thrown exception leaves an empty model carrying the exception's
 * message.
 */
package app.books

import app.api.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.parseResponseModel
import app.util2.LiveDataHelper
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class AllBooksViewModel : ViewModel() {

    /**
     * Pages are appended to this list in place with addAll, which does not set the LiveData value,
     * so an append alone does not notify observers of contents.
     */
    val contents = MutableLiveData<MutableList<ContentModel>>().also {
        LiveDataHelper.initialize(it)
    }
    /**
     * Next-page key from the latest listBibTagItems or listBibs response; it becomes null whenever
     * the response has no data or no key, including after a failure.
     */
    val lastKey = MutableLiveData<String>()
    /**
     * Busy flag for listBibs; it starts false so the first call goes through.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val allContentsResult = MutableLiveData<ResponseModel<ContentsResponseModel>>()
    val newContentsResult = MutableLiveData<ResponseModel<ContentsResponseModel>>()
    /**
     * Receives every listBibs response model, successful or not, after contents and lastKey are
     * already updated.
     */
    val bibsResult = MutableLiveData<ResponseModel<BibResponseModel>>()
    /**
     * Receives every listBibTagItems response model, set last in its finally block.
     */
    val tagItemsResult = MutableLiveData<ResponseModel<BibResponseModel>>()

    val newBibsResult = MutableLiveData<ResponseModel<BibResponseModel>>()
    val rentableBibsResult = MutableLiveData<ResponseModel<BibResponseModel>>()
    val allBibsResult = MutableLiveData<ResponseModel<BibResponseModel>>()

    val featuredBibsResult = MutableLiveData<ResponseModel<BibResponseModel>>()
    val extraBibsResult = MutableLiveData<ResponseModel<BibResponseModel>>()

    /**
     * Busy flag for listBibTagItems, separate from loading, so a tag load and a listBibs load can
     * run at the same time.
     */
    val tagLoading = MutableLiveData<Boolean>().apply { value = false }

    // ===== The next pages the books screen asks for; the fetchers of this package make the calls =====
    /** A guest's next page of a library's free books; [betaSiteOrAppName] is the library's prefix. */
    suspend fun listPublicFreeBooks(betaSiteOrAppName: String?, pageKey: String) =
        ListPublicFreeBooksFetcher(betaSiteOrAppName.orEmpty(), pageKey, this)()

    /** A guest's next page of a library's books. */
    suspend fun listPublicBooks(betaSiteOrAppName: String?, pageKey: String) =
        ListPublicBooksFetcher(betaSiteOrAppName.orEmpty(), pageKey, this)()

    /** A member's next page of free books. */
    suspend fun requestFreeBooks(pageKey: String) = FreeBooksFetch(pageKey, this).fetch()

    /** A member's next page of the store's books. */
    fun requestBooks(pageKey: String) = listBooks("ebook", pageKey)

    /** The next page of the bibliographies (or equipment: [bibType]) under a tag. */
    fun listSpecificTagBooks(tagId: String, pageKey: String, bibType: String) =
        listBibTagItems(tagId, null, bibType, pageKey)

    /** The next page of a writer's bibliographies. */
    fun listAllWriterBooks(writerId: String, pageKey: String) = listBibAllWriter("bibliography", writerId, pageKey)

    /** The next page of a publisher's bibliographies. */
    suspend fun listAllPublisherBooks(publisherId: String, pageKey: String) = PublisherBooksFetch(publisherId, pageKey, this)()

    /** The next page of a category's bibliographies by Dewey class. */
    suspend fun listAllCategoryBooks(deweyType: String?, deweyNumber: String?, categoryId: String, pageKey: String) =
        CategoryBooksFetch(deweyType.orEmpty(), deweyNumber.orEmpty(), categoryId, pageKey, this)()

    /** The next page of a Dewey class's bibliographies. */
    suspend fun listDeweyCategoryBooks(type: String?, number: String?, pageKey: String) = bibCategoryDeweyCoroutine(type, number, pageKey)

    /** The next page of an equipment category (and subcategory). */
    suspend fun listEquipmentCategoryBooks(categoryId: String?, pageKey: String, subCategoryId: String?) =
        EquipmentCategoryFetch(pageKey, categoryId.orEmpty(), subCategoryId.orEmpty(), this).fetch()

    /** The next page of a bibliography or equipment segment ([type] ALL_CONTENT, RENTABLE_CONTENT or NEW_CONTENT). */
    @JvmName("listBibsPage")
    fun listBibs(type: String?, pageKey: String, rentalType: String) = listBibs(subCatId = pageKey, flag = type, catId = rentalType)

    /**
     * Loads one page of a tag's bibliographies. A null tagValue is sent as an empty string, and
     * pageKey is passed as lastEvaluatedKey.
     */
    fun listBibTagItems(tagUID: String, tagName: String?, tagValue: String?, pageKey: String? = null) {
        if (tagLoading.value == true) return
        // Set on the caller's thread before launching, so a second call made straight after is
        // rejected before the coroutine starts; LiveData's value setter requires the main thread.
        tagLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                tagLoading.value = true
            }
            // Stays the result when the call throws or the error body cannot be parsed.
            var responseModel = ResponseModel<BibResponseModel>()
            try {
                val api = ApiClient.storeApi
                with(
                    api.getBibliographyByTag(tagUID, tagValue ?: "", lastEvaluatedKey = pageKey)
                ) {
                    // isSuccessful means a 2xx status. An empty body makes body()!! throw, which
                    // the catch below turns into the default model with that message.
                    if (raw().isSuccessful)
                        responseModel = body()!!
                    else {
                        errorBody()?.let {
                            // A null parse result keeps the default model rather than replacing
                            // it.
                            responseModel = parseResponseModel<BibResponseModel>(it.string())
                                ?: responseModel
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                responseModel.message = e.message
            } finally {
                // Runs after both success and a caught failure, so tagLoading is cleared and a
                // result is published either way.
                withContext(Dispatchers.Main) {
                    val data = responseModel.data
                    // Null entries and entries whose mapping returns null are skipped: a page of
                    // three ebooks with one null appends two items.
                    val ebooks: MutableList<ContentModel> = ArrayList()
                    data?.ebooks?.let {
                        for (bibBook in it)
                            bibBook?.mapToContentModel()?.let { content -> ebooks.add(content) }
                        // Nothing is appended when the response has no ebooks list or contents
                        // holds no list.
                        contents.value?.addAll(ebooks)
                    }
                    lastKey.value = data?.lastEvaluatedKey
                    tagLoading.value = false
                    tagItemsResult.value = responseModel
                }
            }
        }
    }

    /**
     * subCatId is the page key and catId the content type. For example, flag "RENTABLE_CONTENT",
     * subCatId "k" and catId "ebook" call getRentableByType("ebook", lastEvaluatedKey = "k").
     */
    fun listBibs(subCatId: String?, flag: String?, catId: String?) {
        if (loading.value == true) return
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                loading.value = true
            }

            var responseModel = ResponseModel<BibResponseModel>()
            try {
                val api = ApiClient.storeApi

                var response: Response<ResponseModel<BibResponseModel>?>? =
                    null

                // Any other flag, null included, makes no request, so an empty default model is
                // published and lastKey becomes null.
                when (flag) {
                    "ALL_CONTENT" ->
                        response = api.getContentsByType(catId ?: "", lastEvaluatedKey = subCatId)

                    "RENTABLE_CONTENT" ->
                        response =
                            api.getRentableByType(catId ?: "", lastEvaluatedKey = subCatId)

                    "NEW_CONTENT" ->
                        response = api.getNewBibliography(lastEvaluatedKey = subCatId)
                }
                response?.let {

                    if (it.raw().isSuccessful)
                        responseModel = it.body()!!
                    else {
                        it.errorBody()?.let { errorBody ->
                            responseModel = parseResponseModel<BibResponseModel>(errorBody.string())
                                ?: responseModel
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                responseModel.message = e.message
            } finally {
                // Same finishing steps as listBibTagItems, but it clears loading and publishes to
                // bibsResult.
                withContext(Dispatchers.Main) {
                    val data = responseModel.data
                    val ebooks: MutableList<ContentModel> = ArrayList()
                    data?.ebooks?.let {
                        for (bibBook in it)
                            bibBook?.mapToContentModel()?.let { content -> ebooks.add(content) }
                        contents.value?.addAll(ebooks)
                    }
                    lastKey.value = data?.lastEvaluatedKey
                    loading.value = false
                    bibsResult.value = responseModel
                }
            }
        }
    }
}
