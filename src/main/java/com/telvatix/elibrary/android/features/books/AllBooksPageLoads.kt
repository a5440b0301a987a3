package com.telvatix.elibrary.android.features.books

import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.books.AllBooksViewModel
import app.books.FreeBooksFetch
import app.books.ListPublicBooksFetcher
import app.books.PublisherBooksFetch
import app.books.bibCategoryDeweyCoroutine
import app.books.listBibAllWriter
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

// The next-page loads of the all-books screen (AllBooksActivity.requestBooks). Each answer is
// published in the view model's result data that the screen observes; the books of a page are
// appended to contents and lastKey moves on to the page after.

/** Guest or preview: the library's free e-books from its public listing (prefix of the library). */
suspend fun AllBooksViewModel.listPublicFreeBooks(betaSiteOrAppName: String?, pageKey: String) =
    loadContentsPage(newContentsResult) {
        ApiClient.publicService.getFreeContents(betaSiteOrAppName ?: "", lastEvaluatedKey = pageKey)
    }

/** Guest or preview, other licence types: the library's public e-book listing. */
suspend fun AllBooksViewModel.listPublicBooks(betaSiteOrAppName: String?, pageKey: String) =
    loadContentsPage(allContentsResult) {
        ApiClient.publicService.getContents(betaSiteOrAppName ?: "", lastEvaluatedKey = pageKey)
    }

/** Signed in, rent list: the store's next page. */
suspend fun AllBooksViewModel.requestFreeBooks(pageKey: String) = FreeBooksFetch(pageKey, this).fetch()

/** Signed in, other licence types: the store's next page of e-books. */
suspend fun AllBooksViewModel.requestBooks(pageKey: String) = ListPublicBooksFetcher("ebook", pageKey, this)()

/** The items of a bibliography or equipment tag (answer in tagItemsResult). */
@Suppress("UNUSED_PARAMETER")
fun AllBooksViewModel.listSpecificTagBooks(tagId: String, pageKey: String, bibType: String) =
    listBibTagItems(tagId, null, bibType)

@Suppress("UNUSED_PARAMETER")
fun AllBooksViewModel.listAllWriterBooks(writerId: String, pageKey: String) =
    listBibAllWriter("bibliography", writerId)

suspend fun AllBooksViewModel.listAllPublisherBooks(publisherId: String, pageKey: String) =
    PublisherBooksFetch(publisherId, pageKey, this)()

/** The books of a library category under a Dewey class (answer in featuredBibsResult). */
suspend fun AllBooksViewModel.listAllCategoryBooks(deweyType: String?, deweyNumber: String?, categoryId: String, pageKey: String) =
    loadBibPage(featuredBibsResult) {
        ApiClient.storeApi.getBibliographyByClassification(deweyType.orEmpty(), deweyNumber.orEmpty(), categoryId, lastEvaluatedKey = pageKey)
    }

suspend fun AllBooksViewModel.listDeweyCategoryBooks(type: String?, number: String?, pageKey: String) =
    bibCategoryDeweyCoroutine(type, number, pageKey)

/** The items of an equipment category, or of one of its subcategories (answer in newBibsResult). */
suspend fun AllBooksViewModel.listEquipmentCategoryBooks(categoryId: String?, pageKey: String, subCategoryId: String?) =
    loadBibPage(newBibsResult) {
        ApiClient.storeApi.getEquipmentCategoryContents(categoryId.orEmpty(), subCategoryId, lastEvaluatedKey = pageKey)
    }

/** A bibliography or equipment segment (ALL_CONTENT, RENTABLE_CONTENT, NEW_CONTENT) of the given type. */
fun AllBooksViewModel.listBibs(type: String?, pageKey: String, rentalType: String) = listBibs(pageKey, type, rentalType)

private suspend fun AllBooksViewModel.loadContentsPage(
    result: MutableLiveData<ResponseModel<ContentsResponseModel>>,
    call: suspend () -> Response<out ResponseModel<ContentsResponseModel>?>
) {
    withContext(Dispatchers.Main) { loading.value = true }
    var model = ResponseModel<ContentsResponseModel>()
    try {
        val response = call()
        if (response.isSuccessful) {
            response.body()?.let { model = it }
        } else {
            response.errorBody()?.string()?.parseResponseModel<ContentsResponseModel>()?.let { model = it }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        model.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            model.data?.ebooks?.mapNotNull { it?.mapToContentModel() }?.let { contents.value?.addAll(it) }
            lastKey.value = model.data?.lastEvaluatedKey
            loading.value = false
            result.value = model
        }
    }
}

private suspend fun AllBooksViewModel.loadBibPage(
    result: MutableLiveData<ResponseModel<BibResponseModel>>,
    call: suspend () -> Response<out ResponseModel<BibResponseModel>?>
) {
    withContext(Dispatchers.Main) { tagLoading.value = true }
    var model = ResponseModel<BibResponseModel>()
    try {
        val response = call()
        if (response.isSuccessful) {
            response.body()?.let { model = it }
        } else {
            response.errorBody()?.string()?.parseResponseModel<BibResponseModel>()?.let { model = it }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        model.message = e.message
    } finally {
        withContext(Dispatchers.Main) {
            model.data?.ebooks?.mapNotNull { it?.mapToContentModel() }?.let { contents.value?.addAll(it) }
            lastKey.value = model.data?.lastEvaluatedKey
            tagLoading.value = false
            result.value = model
        }
    }
}
