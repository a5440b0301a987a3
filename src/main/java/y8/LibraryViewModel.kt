/*
 * Loads library listings from a store API inside suspend functions and publishes each outcome
 * through MutableLiveData fields. Every flow keeps the same order: a loading helper raises a flag
 * on the main thread, then a fetch builds a result from the success body, the parsed error body or
 * a caught exception, and then a result helper, called from finally, posts that result and clears
 * the flag. The ageGroup argument both feeds the API query and picks which LiveData receives the
 * result.
 */
package y8

import app.api.ApiClient
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.elibrary.android.model.response.ListBibHomeResponseModel
import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import app.ui.parseResponseModel

class LibraryViewModel {

    /**
     * Each flag starts false and is raised by one helper: isSegmentsLoading by listBibAll,
     * isCategoriesLoading by listBibHome, isCategoryLoading by listCategories and isSetLoading by
     * gotoCategoryTabLoading.
     */
    val isCategoriesLoading = MutableLiveData(false)
    val isCategoryLoading = MutableLiveData(false)
    val isSetLoading = MutableLiveData(false)
    val isSegmentsLoading = MutableLiveData(false)

    val categoriesResponse = MutableLiveData<ListCategoriesResponseModel>()
    val bibHomeResponse = MutableLiveData<ListBibHomeResponseModel>()
    val bibHomeSummaryResponse = MutableLiveData<ListBibHomeResponseModel>()

    val bibResponse = MutableLiveData<ResponseModel<BibResponseModel>>()
    internal val bibDetailResponse = MutableLiveData<ResponseModel<BibResponseModel>>()

    /**
     * Both keys are written by listBibAllResult for any ageGroup, so they record the contentType
     * and contentFor of the latest listBibAll call.
     */
    internal val contentsKeyString = MutableLiveData<String>()
    internal val contentsLastKey = MutableLiveData<String>()

    private suspend fun gotoCategoryTabLoading() {
        // The switch to Main is needed because LiveData.value may only be set on the main thread.
        withContext(Dispatchers.Main) {
            isSetLoading.value = true
        }
    }

    //******************* start listBibAll
    private suspend fun listBibAllLoading() {
        withContext(Dispatchers.Main) {
            isSegmentsLoading.value = true
        }
    }

    private suspend fun listBibAllFetch(
        contentFor: String,
        ageGroup: String,
        contentType: String,
    ) {
        listBibAllLoading()
        // This default stands when no response is made or the error body yields nothing; an
        // exception, including the !! on a null success body, only adds its message to it.
        var result = ResponseModel<BibResponseModel>()
        try {
            var response: Response<ResponseModel<BibResponseModel>?>? = null
            // A contentFor outside these three leaves response null, so the default
            // ResponseModel() is published unchanged.
            when (contentFor) {
                "ALL_CONTENT" -> {
                    response = ApiClient.storeApi.getContentsByType(ageGroup)
                }
                "NEW_CONTENT" -> {
                    response = ApiClient.storeApi.getNewBibliography()
                }
                "RENTABLE_CONTENT" -> {
                    response = ApiClient.storeApi.getRentableByType(ageGroup)
                }
            }
            response?.let {
                if (it.isSuccessful) {
                    result = it.body()!!
                } else {
                    val errorBody = it.errorBody()
                    errorBody?.let {
                        val errorReader = errorBody.charStream()
                        parseResponseModel<BibResponseModel>(errorReader)?.let { responseModel ->
                            result = responseModel
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            result.message = t.message
        } finally {
            // Calling the result step from finally means the keys are recorded and
            // isSegmentsLoading is reset even after an exception.
            listBibAllResult(contentFor, contentType, ageGroup, result)
        }
    }

    private suspend fun listBibAllResult(
        contentFor: String,
        contentType: String,
        ageGroup: String,
        result: ResponseModel<BibResponseModel>,
    ) {
        withContext(Dispatchers.Main) {
            contentsKeyString.value = contentType
            contentsLastKey.value = contentFor
            // For example, listBibAllFetch("RENTABLE_CONTENT", "equipment", "x") queries
            // getRentableByType("equipment"), stores the result in bibDetailResponse and sets
            // contentsLastKey to "RENTABLE_CONTENT" and contentsKeyString to "x".
            when (ageGroup) {
                "bibliography" -> {
                    bibResponse.value = result
                }
                "equipment" -> {
                    bibDetailResponse.value = result
                }
            }
            isSegmentsLoading.value = false
        }
    }

    //******************* end listBibAll
    //******************* start listBibHome
    private suspend fun listBibHomeLoading() {
        withContext(Dispatchers.Main) {
            isCategoriesLoading.value = true
        }
    }

    private suspend fun listBibHomeFetch(ageGroup: String) {
        listBibHomeLoading()
        var result1 = ListBibHomeResponseModel()
        try {
            val response = ApiClient.storeApi.getHomepageByType(ageGroup, true)
            if (response.isSuccessful) {
                result1 = response.body()!!
            } else {
                val errorBody = response.errorBody()
                errorBody?.let {
                    val errorReader = errorBody.charStream()
                    // Unlike listBibAllFetch, the error JSON is read straight into the home model
                    // with Gson rather than through parseResponseModel.
                    result1 =
                        Gson().fromJson(errorReader, ListBibHomeResponseModel::class.java)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            result1.message = t.message
        } finally {
            // For this errorCode the message is cleared before publishing, so observers get the
            // result with its errorCode but no message.
            if (result1.errorCode == "jwt must be provided") {
                result1.message = null
            }
            listBibHomeResult(ageGroup, result1)
        }
    }

    private suspend fun listBibHomeResult(
        ageGroup: String,
        result1: ListBibHomeResponseModel,
    ) {
        withContext(Dispatchers.Main) {
            // Routing matches listBibAllResult: any other ageGroup publishes nothing, yet the
            // loading flag is still cleared.
            when (ageGroup) {
                "bibliography" -> {
                    bibHomeResponse.value = result1
                }
                "equipment" -> {
                    bibHomeSummaryResponse.value = result1
                }
            }
            isCategoriesLoading.value = false
        }
    }

    //******************* end listBibHome
    //******************* start listCategories
    private suspend fun listCategoriesLoading() {
        withContext(Dispatchers.Main) {
            isCategoryLoading.value = true
        }
    }

    /**
     * The result is posted unchanged, and isCategoryLoading is reset here, after
     * listCategoriesLoading raised it.
     */
    private suspend fun listCategoriesResult(result: ListCategoriesResponseModel) {
        withContext(Dispatchers.Main) {
            categoriesResponse.value = result
            isCategoryLoading.value = false
        }
    }

    //******************* end listCategories

}
