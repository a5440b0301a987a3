package app.bookdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.parseResponseModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel

/**
 * Holds request results as LiveData. Each fetch runs on a new coroutine on the IO dispatcher, then
 * switches to Main to set its LiveData value, because setValue may only be called on the main
 * thread.
 */
class BookDetailsViewModel : ViewModel() {

    //equipment category
    private val equipmentCategoryResponse = MutableLiveData<ResponseModel<BibResponseModel>>()
    /**
     * This is the same LiveData object as equipmentCategoryResponse, not a copy, so a value
     * published under one name is seen by observers of the other.
     */
    val bibExtraResponse = equipmentCategoryResponse

    //bib tag items
    private val bibRenewResponse = MutableLiveData<ResponseModel<BibResponseModel>>()

    //Loading
    private val isRequestInFlight = MutableLiveData<Boolean>()

    /*******************Sample Response ********************/
    private val contentSampleResponse = MutableLiveData<ResponseModel<ContentModel>>()

    //equipment details
    private val equipmentDetailsResponse = MutableLiveData<ResponseModel<ContentModel>>()

    /**
     * Publishes into equipmentDetailsResponse, which borrowResult also points to, so observers of
     * borrowResult receive these results too. Unlike borrow, it raises no status flag.
     */
    fun getEquipmentDetails(
        id: String
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            var responseModel = ResponseModel<ContentModel>()
            try {
                val response = ApiClient.storeApi.getEquipmentContent(
                    id
                )
                if (response.isSuccessful) {
                    // A successful response with a null body throws a NullPointerException here;
                    // the catch below records that exception's message on the fresh model.
                    responseModel = response.body()!!
                } else {
                    response.errorBody()?.let {
                        responseModel = parseResponseModel(it.charStream()) ?: ResponseModel()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                responseModel.message = e.message
            } finally {
                // The finally block runs after success, an HTTP error or a thrown exception, so
                // the LiveData gets a value in every case.
                withContext(Dispatchers.Main) {
                    equipmentDetailsResponse.value = responseModel
                }
            }
        }

    }

    fun getFreeBookDetails(
        id: String
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            var responseModel = ResponseModel<ContentModel>()
            try {
                val response = ApiClient.storeApi.getFreeContentDetail(id)
                if (response.isSuccessful) {
                    responseModel = response.body()!!
                } else {
                    response.errorBody()?.let {
                        responseModel = parseResponseModel(it.charStream()) ?: ResponseModel()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()

                responseModel.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    // Only models whose status is true are published. HTTP errors and exceptions
                    // leave contentSampleResponse unchanged, so observers receive nothing for
                    // them.
                    if (responseModel.status == true) {
                        contentSampleResponse.value = responseModel
                    }
                }
            }
        }
    }

    fun listBibTagItems(type: String, value: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // The loading flag is raised from inside the IO coroutine, so it turns true shortly
            // after this method returns, not during the call.
            withContext(Dispatchers.Main) {
                isRequestInFlight.value = true
            }
            var responseModel = ResponseModel<BibResponseModel>()

            try {
                val response = ApiClient.storeApi.getBibliographyByTag(type, value)

                if (response.isSuccessful) {

                    responseModel = response.body()!!
                } else {
                    response.errorBody()?.let {
                        responseModel =
                            parseResponseModel(it.charStream()) ?: ResponseModel()
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()

                responseModel.message = t.message
            } finally {
                withContext(Dispatchers.Main) {
                    // The flag is cleared before the result is set. Observers of the flag
                    // therefore see false while bibRenewResponse still holds the previous value.
                    isRequestInFlight.value = false
                    bibRenewResponse.value = responseModel
                }
            }
        }

    }

    /** True while buy or borrow fetches an item's details for the home shelf's details dialog. */
    @JvmField
    val status = MutableLiveData<Boolean>()

    /** The bibliography record fetched by buy. */
    @JvmField
    val buyResult = MutableLiveData<ResponseModel<ContentModel>>()

    /** The equipment item fetched by borrow: the same data as getEquipmentDetails publishes. */
    @JvmField
    val borrowResult: MutableLiveData<ResponseModel<ContentModel>> = equipmentDetailsResponse

    /**
     * Fetches the bibliography record [bibId] with its lent copy [contentId]. The result is
     * published before status turns false, so observers of status read it already.
     */
    fun buy(bibId: String, contentId: String?) =
        fetchWithStatus(buyResult) { ApiClient.storeApi.getBibliographyDetail(bibId, contentId) }

    /** Fetches the equipment item [id] into borrowResult, with status raised meanwhile. */
    fun borrow(id: String) = fetchWithStatus(borrowResult) { ApiClient.storeApi.getEquipmentContent(id) }

    /** Runs [call] with status raised; publishes its model (or the error's) into [target] before status turns false. */
    private fun fetchWithStatus(
        target: MutableLiveData<ResponseModel<ContentModel>>,
        call: suspend () -> retrofit2.Response<ResponseModel<ContentModel>?>
    ) {
        // Set with setValue before launching, so callers of buy and borrow must be on the main
        // thread. This also guarantees status is true before any result can arrive.
        status.value = true
        CoroutineScope(Dispatchers.IO).launch {
            var responseModel = ResponseModel<ContentModel>()
            try {
                // The call runs inside the try block, so both thrown exceptions and non-2xx
                // responses end in the finally block below.
                val response = call()
                if (response.isSuccessful) {
                    responseModel = response.body()!!
                } else {
                    response.errorBody()?.let {
                        responseModel = parseResponseModel(it.charStream()) ?: ResponseModel()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                responseModel.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    // The target is set first and status second, both in one Main block, so an
                    // observer reacting to status false can read the new target value.
                    target.value = responseModel
                    status.value = false
                }
            }
        }
    }

    /**
     * Only raises the loading flag. The caller performs the request itself and must then call
     * equipmentCategoryPublish to clear the flag.
     */
    suspend fun equipmentCategoryLoadingShow() {
        withContext(Dispatchers.Main) {
            isRequestInFlight.value = true
        }
    }

    suspend fun equipmentCategoryPublish(responseModel: ResponseModel<BibResponseModel>) {
        withContext(Dispatchers.Main) {
            isRequestInFlight.value = false
            bibExtraResponse.value = responseModel
        }
    }


}
