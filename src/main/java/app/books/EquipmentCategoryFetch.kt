/*
 * Loads one page of an equipment category into AllBooksViewModel. fetch sets tagLoading on the
 * main thread, calls the store API, and reduces a success body, a parsed error body or a thrown
 * exception to one ResponseModel. Then, on the main thread, it appends the mapped contents, stores
 * the next page key, clears tagLoading and publishes the model.
 */
package app.books

import app.api.ApiClient
import app.api.StoreApi
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EquipmentCategoryFetch(
    private val libraryKey: String,
    private val categoryType: String,
    private val sortOrder: String,
    private val viewModel: AllBooksViewModel,
) {

    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            viewModel.tagLoading.value = true
        }
        // Starts empty so that an unparseable error body or an exception still yields a model to
        // publish.
        var rm = ResponseModel<BibResponseModel>()
        try {
            val response = ApiClient.storeApi.getEquipmentCategoryContentsDefault(
                libraryKey= libraryKey,
                equipmentCategoryType= categoryType,
                sortByOption = sortOrder,
            )
            if (response.isSuccessful) {
                // A null body throws here and is handled by the catch block like any other
                // failure.
                rm = response.body()!!
            } else {
                response.errorBody()?.string()?.let { errStr ->
                    rm = parseResponseModel(errStr) ?: rm
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            rm.message = ex.message
        } finally {
            // The result is published on the main thread even if the error handling itself fails
            withContext(Dispatchers.Main) {
                // Appends to the current list, so pages accumulate; null entries are skipped.
                rm.data?.let { model ->
                    model.ebooks?.let { list ->
                        list.mapNotNull { it?.mapToContentModel() }.let { newList ->
                            viewModel.contents.value?.addAll(newList)
                        }
                    }
                }
                viewModel.lastKey.value = rm.data?.lastEvaluatedKey
                viewModel.tagLoading.value = false
                // Published last, after the contents, the key and the flag are updated.
                viewModel.newBibsResult.value = rm
            }
        }

    }

}

// The equipment category's contents (of the subcategory [sortByOption], when given) from the page
// key [libraryKey] on.
private suspend fun StoreApi.getEquipmentCategoryContentsDefault(
    libraryKey: String,
    equipmentCategoryType: String,
    sortByOption: String,
) = getEquipmentCategoryContents(
    equipmentCategoryType,
    subcategoryUID = sortByOption.ifEmpty { null },
    lastEvaluatedKey = libraryKey.ifEmpty { null },
)
