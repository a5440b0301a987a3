/*
 * Holds the state behind the book and bibliography details screens and runs their network calls.
 * Each public fetch or action method starts a coroutine on the IO dispatcher and makes one
 * Retrofit call, mostly through callOrError. It then switches to the main dispatcher and posts the
 * model to its own MutableLiveData, which screens observe. Busy flags such as isLicensing,
 * isActionLoading and isBibLoading go true before a call and false when its result is posted.
 * addLicense also reads the Room-backed sample licence list to avoid duplicates, and after success
 * it hands off to ReturnSampleBooks and UpdateBookDelayed. Within this class, only
 * clearAddLicenseResponse and clearListBooksResponse reset results to null.
 */
package com.telvatix.elibrary.android.features.library.details

import app.api.ApiClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.AvailabilityType
import app.data.repository.LicenseCache
import app.files.UserSessionPrefs
import app.license2.License
import com.google.gson.Gson
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.request.AddLicenseRequestBody
import com.telvatix.elibrary.android.model.request.BibContentBody
import com.telvatix.elibrary.android.model.request.BookingContentRequestBody
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import com.telvatix.elibrary.android.model.response.BibCirculationResponseModel
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.elibrary.android.model.response.ContentsResponseModel
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import com.telvatix.elibrary.android.model.response.GetClientBooksResponseModel
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel
import com.telvatix.elibrary.android.room.AppDatabase
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs

/**
 * Every coroutine below runs in viewModelScope, so it is cancelled when the ViewModel is cleared,
 * and any result still in flight is then never posted.
 */
class BookDetailsViewModel : ViewModel() {

    /**
     * Starts false so an observer gets a defined value at once. It is true only from the start of
     * addLicense's coroutine until its finally block.
     */
    private val _isLicensing = MutableLiveData<Boolean>().apply { value = false }

    private val _contentDetailResponse =
        MutableLiveData<ResponseModel<ContentModel>?>()

    private val _contentSampleResponse =
        MutableLiveData<ResponseModel<ContentModel>?>()

    private val _contentRenewResponse =
        MutableLiveData<ResponseModel<ContentModel>?>()

    private val _contentReturnResponse =
        MutableLiveData<ResponseModel<ContentModel>?>()

    private val _contentDeleteResponse =
        MutableLiveData<ResponseModel<ContentModel>?>()

    private val _contentLicenseResponse =
        MutableLiveData<ResponseModel<ContentModel>?>()

    /**
     * Filled by fetchBibDetail, not by fetchContentDetail, which posts to contentReturnResponse
     * instead.
     */
    val contentDetailResponse: MutableLiveData<ResponseModel<ContentModel>?>
        get() {
            return _contentDetailResponse
        }

    val contentsResponse = MutableLiveData<ResponseModel<ContentsResponseModel>?>()

    /**
     * Set by startEbookDownload.
     */
    val clientBooksResponse = MutableLiveData<GetClientBooksResponseModel?>()
    /**
     * Set by loadClientCategories.
     */
    val clientCategoryResponse = MutableLiveData<GetClientCategoryResponseModel?>()
    val categoryResponse = MutableLiveData<GetCategoryResponseModel?>()

    /**
     * Set by loadCategoryBooks, which calls the one-argument processClientSubcategories.
     */
    val categoryListResponse = MutableLiveData<GetCategoryResponseModel?>()

    /**
     * Set by addLicense on both success and failure. clearAddLicenseResponse resets it to null so
     * a re-attached observer does not act on the old answer again.
     */
    val addLicenseResponse = MutableLiveData<AddLicenseResponseModel?>()

    /**
     * Set by purchaseContent from the free-content detail call.
     */
    private val _contentPurchaseResponse =
        MutableLiveData<ResponseModel<ContentModel>?>()

    val contentPurchaseResponse: MutableLiveData<ResponseModel<ContentModel>?>
        get() {
            return _contentPurchaseResponse
        }

    /**
     * Shared by cancelWaiting and requestLicenseTransfer. Only cancelWaiting replaces data with
     * ContentModel(contentId), so that is how an observer can tell the two apart.
     */
    private val _contentLoanResponse =
        MutableLiveData<ResponseModel<ContentModel>?>()

    /**
     * Shared by bibCirculation and submitBibAction, both of which also drive isActionLoading.
     */
    val bibCirculationResponse = MutableLiveData<BibCirculationResponseModel?>()

    /**
     * Set by loadTagBooks.
     */
    private val _bibResponse =
        MutableLiveData<ResponseModel<BibResponseModel>?>()

    private val _isDownloadBusy = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Starts as an empty list rather than null, so a first observer receives an empty list.
     */
    private val _similarContents =
        MutableLiveData<List<ContentModel>?>().apply { value = mutableListOf() }

    /**
     * Same empty-list start as similar contents.
     */
    private val _relatedContents =
        MutableLiveData<List<ContentModel>?>().apply { value = mutableListOf() }

    private val _errorMessage = MutableLiveData<String?>()

    private val _bibDetailResponse =
        MutableLiveData<ResponseModel<BibResponseModel>?>()

    /**
     * The bib result holders below: hold is set by fetchBibHolds and extra by loadRelatedContents.
     * clearListBooksResponse nulls all of them except remove.
     */
    private val _bibRenewResponse =
        MutableLiveData<ResponseModel<BibResponseModel>?>()

    private val _bibReturnResponse =
        MutableLiveData<ResponseModel<BibResponseModel>?>()

    private val _bibHoldResponse =
        MutableLiveData<ResponseModel<BibResponseModel>?>()

    private val _bibCancelResponse =
        MutableLiveData<ResponseModel<BibResponseModel>?>()

    private val _bibRemoveResponse =
        MutableLiveData<ResponseModel<BibResponseModel>?>()

    private val _bibExtraResponse =
        MutableLiveData<ResponseModel<BibResponseModel>?>()

    /**
     * Guard read by loadTagBooks and loadRelatedContents. Within this class only its initial false
     * is ever set, so the guard only takes effect when a caller sets it through isRequestInFlight.
     */
    private val _isRequestInFlight = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Shared by fetchBibDetail and fetchBibHolds. Whichever finishes first sets it to false, even
     * if the other is still running.
     */
    private val _isBibLoading = MutableLiveData<Boolean>().apply { value = false }


    // Read-only views of the state above, for the screens and tasks that observe or set it.
    val isLicensing: MutableLiveData<Boolean>
        get() = _isLicensing

    /**
     * Set by removeContent with the equipment details. marcDataList maps each new value to
     * data?.marc, so a null response or null data gives null.
     */
    val contentDeleteResponse: MutableLiveData<ResponseModel<ContentModel>?>
        get() = _contentDeleteResponse

    /** The MARC fields of the record that BookMarcDetailsAction fetched into contentDeleteResponse. */
    val marcDataList: LiveData<List<ContentModel.Marc?>?> = Transformations.map(_contentDeleteResponse) { it?.data?.marc }

    val contentSampleResponse: MutableLiveData<ResponseModel<ContentModel>?>
        get() = _contentSampleResponse

    /**
     * Set by renewContent, which posts the same getContent details that fetchContentDetail
     * fetches.
     */
    val contentRenewResponse: MutableLiveData<ResponseModel<ContentModel>?>
        get() = _contentRenewResponse

    val contentReturnResponse: MutableLiveData<ResponseModel<ContentModel>?>
        get() = _contentReturnResponse

    val bibRenewResponse: MutableLiveData<ResponseModel<BibResponseModel>?>
        get() = _bibRenewResponse

    val bibReturnResponse: MutableLiveData<ResponseModel<BibResponseModel>?>
        get() = _bibReturnResponse

    val bibExtraResponse: MutableLiveData<ResponseModel<BibResponseModel>?>
        get() = _bibExtraResponse

    /**
     * Public handle on the shared loan result; see its backing field for the two writers.
     */
    val contentLoanResponse: MutableLiveData<ResponseModel<ContentModel>?>
        get() = _contentLoanResponse

    val bibResponse: MutableLiveData<ResponseModel<BibResponseModel>?>
        get() = _bibResponse

    val isDownloadBusy: MutableLiveData<Boolean>
        get() = _isDownloadBusy

    val similarContents: MutableLiveData<List<ContentModel>?>
        get() = _similarContents

    val relatedContents: MutableLiveData<List<ContentModel>?>
        get() = _relatedContents

    val errorMessage: MutableLiveData<String?>
        get() = _errorMessage

    val bibHoldResponse: MutableLiveData<ResponseModel<BibResponseModel>?>
        get() = _bibHoldResponse

    val bibCancelResponse: MutableLiveData<ResponseModel<BibResponseModel>?>
        get() = _bibCancelResponse

    val bibRemoveResponse: MutableLiveData<ResponseModel<BibResponseModel>?>
        get() = _bibRemoveResponse

    val isRequestInFlight: MutableLiveData<Boolean>
        get() = _isRequestInFlight

    val isBibLoading: MutableLiveData<Boolean>
        get() = _isBibLoading

    // Flag: true while a bib circulation request is in-flight
    val isActionLoading = MutableLiveData<Boolean>().apply { value = false }
    val bibDetailResponse: MutableLiveData<ResponseModel<BibResponseModel>?>
        get() {
            return _bibDetailResponse
        }

    /**
     * Builds the Room database from the app context and viewModelScope, wraps its licence DAO in
     * LicenseCache, and keeps that cache's licences LiveData. If the list has not loaded yet, its
     * value is null, and addLicense's ?: false then lets the request go ahead.
     */
    private val _sampleLicenses: LiveData<List<License>> = AppDatabase
        .provider
        .getInstance(UserSessionPrefs.getAppContext(), viewModelScope)
        .getLicenseDao()
        .let { LicenseCache(it) }
        .licenses

    /** The member's stored sample licences, read by the details screens to grey out the sample button. */
    val sampleLicenses: LiveData<List<License>>
        get() = _sampleLicenses

    /**
     * Posts a licence of licenseType for contentId. For example, with SAMPLE and a stored licence
     * whose contentId matches, it returns at once: no flag changes, no request, and
     * addLicenseResponse is left as it was.
     */
    fun addLicense(
        contentId: String,
        licenseType: AvailabilityType
    ) {
        // A sample license that is already stored is not added again.
        if (licenseType == AvailabilityType.SAMPLE) {
            val licenseSample = _sampleLicenses.value
            val isLicenseSampleAdded = licenseSample?.any {
                it.contentId == contentId
            } ?: false

            if (isLicenseSampleAdded) {
                return
            }
        }

        // The body runs on IO, so each LiveData write below switches to Main, because setValue
        // must run on the main thread.
        viewModelScope.launch(Dispatchers.IO) {

            withContext(Dispatchers.Main) {
                _isLicensing.value = true
            }
            // An empty default model, so the finally block always has something to post even when
            // the call throws before any reply.
            var data = AddLicenseResponseModel()
            try {
                val body = AddLicenseRequestBody(contentId, licenseType.label)
                val response = ApiClient.licenseService.addLicense(body)
                if (response.isSuccessful) {
                    // A successful reply with no body throws here, and the catch below puts the
                    // exception's message on the empty default.
                    data = response.body()!!
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        // The server's error body is parsed as the same model, so its status and
                        // message reach the observer. A Gson failure lands in the catch.
                        data = Gson().fromJson(
                            errorBody.charStream(),
                            AddLicenseResponseModel::class.java
                        )
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                data.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    // A null status counts as not licensed.
                    val isLicensed = data.status == true
                    if (isLicensed) {
                        // Only a successful non-sample licence hands the content to
                        // ReturnSampleBooks. That work runs in its own IO coroutine, so posting
                        // the result below does not wait for it.
                        if (licenseType != AvailabilityType.SAMPLE) {
                            viewModelScope.launch(Dispatchers.IO) {
                                app.bookdetails.ReturnSampleBooks(this@BookDetailsViewModel, contentId).returnBooks()
                            }
                        }
                    }
                    // Cleared before the result is posted, so when the observer sees the result,
                    // licensing already reads false.
                    _isLicensing.value = false
                    // Overwrites the licence type in the reply with the requested label whenever
                    // the reply has both data and licence. A reply without them is left unchanged.
                    data.data?.license?.licenseType = licenseType.label
                    addLicenseResponse.value = data
                    // Launched in viewModelScope's default Main context after the result is
                    // posted. It runs for failed replies too, receiving the same model.
                    viewModelScope.launch {
                        app.bookdetails.UpdateBookDelayed(
                            model = data,
                            licenseType = licenseType,
                            viewModel = this@BookDetailsViewModel,
                            contentId = contentId
                        ).update()
                    }
                }
            }
        }

    }

    /**
     * Posts a circulation action for bibId as master and itemId as content, and puts the reply in
     * bibCirculationResponse.
     */
    fun bibCirculation(
        action: String,
        bibId: String?,
        notes: String?,
        itemId: String?
    ) {
        // Set directly rather than through withContext, so this method must be called on the main
        // thread.
        isActionLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val response = processBibCirculation(
                actionType = action,
                notes = notes,
                bibId = bibId,
                itemId = itemId,
            )
            withContext(Dispatchers.Main) {
                isActionLoading.value = false
                bibCirculationResponse.value = response
            }
        }
    }

    /**
     * The confirm dialog's answer on a bibliography or equipment item: posts [action] ("Booking",
     * "Booked", "Extendable") for the lent copy [contentId] of the record [masterId] (null for
     * equipment), tagged with [contentType]. Same flags and result as bibCirculation.
     */
    fun submitBibAction(
        action: String,
        contentId: String?,
        masterId: String?,
        contentType: String?
    ) {
        isActionLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // Calls callOrError directly, not processBibCirculation, because only this path sends
            // contentType in the body.
            val response = callOrError(BibCirculationResponseModel(), { r, m -> r.message = m }) {
                ApiClient.storeApi.postCirculationAction(
                    action,
                    BibContentBody(masterUID = masterId, contentUID = contentId, contentType = contentType)
                )
            }
            withContext(Dispatchers.Main) {
                isActionLoading.value = false
                bibCirculationResponse.value = response
            }
        }
    }

    /**
     * Drops the member's place in the waiting list of [contentId]; the answer, tagged with that id,
     * goes to contentLoanResponse.
     */
    fun cancelWaiting(contentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val callResult = processCancelBooking(bookingId = contentId)
            withContext(Dispatchers.Main) {
                // Replaces whatever data the server sent with a model holding only contentId, so
                // the observer knows which item was cancelled.
                callResult.data = ContentModel(contentId)
                _contentLoanResponse.value = callResult
                // The rental-state flag is set from status, and a null status is treated as false.
                UserSessionPrefs.setRentalStateChanged(callResult.status ?: false)
            }
        }
    }

    /**
     * Adds itemId to the waiting list with the licence type's label. A null itemId is sent as an
     * empty string by processBooking.
     */
    fun requestLicenseTransfer(
        itemId: String?,
        licenseType: AvailabilityType
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val callResult = processBooking(
                licenseType = licenseType,
                itemId = itemId
            )
            withContext(Dispatchers.Main) {
                _contentLoanResponse.value = callResult
            }
        }
    }

    /**
     * Unlike fetchBibDetail, this sets no loading flag, so observers only see the result arrive.
     */
    fun fetchContentDetail(contentId: String) {
        viewModelScope.launch(Dispatchers.IO) {

            // The details come from GET store/contents/{id}; DELETE licenses/{id}/waiting only cancels a reservation.
            val callResult = processBookDetails(
                contentId = contentId
            )
            withContext(Dispatchers.Main) {
                // The e-book page binds (rental state included) from contentReturnResponse, which nothing else sets;
                // contentDetailResponse's observer is the printed-item layout.
                _contentReturnResponse.value = callResult
            }
        }
    }

    /**
     * It launches on Dispatchers.Main instead of setting the value directly, so the null is posted
     * on a later main-loop turn. Code that runs right after the call still sees the old value.
     */
    fun clearAddLicenseResponse() {
        viewModelScope.launch(Dispatchers.Main) {
            addLicenseResponse.value = null
        }
    }

    /**
     * Nulls five of the bib results. bibRemoveResponse is left untouched.
     */
    fun clearListBooksResponse() {
        viewModelScope.launch(Dispatchers.Main) {
            _bibRenewResponse.value = null
            _bibReturnResponse.value = null
            _bibHoldResponse.value = null
            _bibCancelResponse.value = null
            _bibExtraResponse.value = null
        }
    }

    /**
     * sessionId is passed through to getBibliographyDetail unchanged, null included.
     */
    fun fetchBibDetail(bibId: String, sessionId: String?) {
        _isBibLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val response = processBibDetails(bibId, sessionId)
            withContext(Dispatchers.Main) {
                _isBibLoading.value = false
                _contentDetailResponse.value = response
            }
        }
    }

    /**
     * Re-fetches the same getContent details as fetchContentDetail but posts them to
     * contentRenewResponse.
     */
    fun renewContent(
        contentId: String
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            val callResult = processBookDetails(
                contentId = contentId
            )
            withContext(Dispatchers.Main) {
                _contentRenewResponse.value = callResult
            }
        }
    }


    /**
     * When the user is not subscribed, it returns without a request and without posting anything.
     */
    fun removeContent(
        contentId: String,
    ) {

        if (!UserSessionPrefs.isUserSubscribed) return

        viewModelScope.launch(Dispatchers.IO) {
            val callResult = processClientBookDetails(
                contentId = contentId
            )
            withContext(Dispatchers.Main) {
                _contentDeleteResponse.value = callResult
            }
        }
    }

    /**
     * Fetches equipment category contents for bibId, with null sent as an empty string, into
     * bibHoldResponse.
     */
    fun fetchBibHolds(bibId: String?) {
        _isBibLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val response = processEquipmentDetails(bibId)
            withContext(Dispatchers.Main) {
                _isBibLoading.value = false
                _bibHoldResponse.value = response
            }
        }
    }

    fun purchaseContent(
        contentId: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val callResult = processFreeBookDetails(
                contentId = contentId
            )
            withContext(Dispatchers.Main) {
                _contentPurchaseResponse.value = callResult
            }
        }
    }

    /** Skipped while a request is in flight. */
    fun loadTagBooks(
        tagUID: String,
        sessionId: String?
    ) {
        if (_isRequestInFlight.value == true) return
        viewModelScope.launch(Dispatchers.IO) {
            // A null sessionId is replaced by the string "bibliography" in processBibTagItems.
            val response = processBibTagItems(
                tagUID = tagUID,
                sessionId = sessionId,
            )
            withContext(Dispatchers.Main) {
                _bibResponse.value = response
            }
        }
    }

    /**
     * Same in-flight guard as loadTagBooks. It fetches equipment category contents for categoryId
     * and sessionId into bibExtraResponse.
     */
    fun loadRelatedContents(sessionId: String?, categoryId: String?) {
        if (_isRequestInFlight.value == true) return
        viewModelScope.launch(Dispatchers.IO) {
            val response = processEquipmentCategory(
                categoryID = categoryId,
                sessionId = sessionId,
            )
            withContext(Dispatchers.Main) {
                _bibExtraResponse.value = response
            }
        }
    }

    fun loadClientCategories(categoryId: String) {
        // An empty authorization header means no session, so the call is skipped without posting
        // anything.
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            val dataResponse = processSubcategories(
                categoryId = categoryId
            )
            withContext(Dispatchers.Main) {
                clientCategoryResponse.value = dataResponse
            }
        }
    }

    fun loadCategoryBooks(
        categoryId: String
    ) {
        // Same session guard; the one-argument overload calls getStoreCategoryContents.
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            val dataResponse = processClientSubcategories(
                categoryId = categoryId
            )
            withContext(Dispatchers.Main) {
                categoryListResponse.value = dataResponse
            }
        }
    }

    /**
     * Three guards in order: no session, not subscribed, then an empty categoryId. Any one of them
     * returns with nothing posted. Otherwise it fetches the category's books with licence type
     * "ebook" into clientBooksResponse.
     */
    fun startEbookDownload(categoryId: String) {
        if (SessionPrefs.getAuthorizationHeader().isEmpty()) return
        val subscribed = UserSessionPrefs.isUserSubscribed
        if (!subscribed) return
        if (categoryId.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            val dataResponse = processClientSubcategories(
                categoryId = categoryId,
                licenseType = "ebook",
            )
            withContext(Dispatchers.Main) {
                clientBooksResponse.value = dataResponse
            }
        }
    }

    // Runs one request: the body on success, else the error body parsed as the same model, else
    // the empty default; an exception leaves its message on the default.
    private inline fun <reified T : Any> callOrError(default: T, setMessage: (T, String?) -> Unit, call: () -> retrofit2.Response<out T?>): T {
        // The reified T is what lets T::class.java name the error-body type, so each caller gets
        // its own model back.
        var result = default
        try {
            val response = call()
            // For example, a 404 whose error body parses gives that parsed model. A body Gson
            // cannot parse gives the empty default with no message.
            if (response.isSuccessful) {
                // A successful reply with a null body keeps the default instead of throwing,
                // unlike addLicense.
                response.body()?.let { result = it }
            } else {
                // runCatching swallows parse failures, so a bad error body falls back to the
                // default instead of reaching the outer catch.
                response.errorBody()?.let { body ->
                    runCatching { Gson().fromJson(body.charStream(), T::class.java) }.getOrNull()?.let { result = it }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The message is written on whatever result holds at that point, which is the default
            // when call() itself throws.
            setMessage(result, e.message)
        }
        return result
    }

    /**
     * bibId goes in as masterUID and itemId as contentUID. contentType keeps BibContentBody's
     * default.
     */
    private suspend fun processBibCirculation(actionType: String, notes: String?, bibId: String?, itemId: String?): BibCirculationResponseModel =
        callOrError(BibCirculationResponseModel(), { r, m -> r.message = m }) {
            ApiClient.storeApi.postCirculationAction(actionType, BibContentBody(masterUID = bibId, contentUID = itemId))
        }

    /**
     * A null itemId is sent as an empty string.
     */
    private suspend fun processBooking(licenseType: AvailabilityType, itemId: String?): ResponseModel<ContentModel> =
        callOrError(ResponseModel(), { r, m -> r.message = m }) { ApiClient.licenseService.addToWaitingList(itemId.orEmpty(), BookingContentRequestBody(licenseType.label)) }

    private suspend fun processCancelBooking(bookingId: String): ResponseModel<ContentModel> =
        callOrError(ResponseModel(), { r, m -> r.message = m }) { ApiClient.licenseService.removeFromWaitingList(bookingId) }

    private suspend fun processBibDetails(bibId: String, sessionId: String?): ResponseModel<ContentModel> =
        callOrError(ResponseModel(), { r, m -> r.message = m }) { ApiClient.storeApi.getBibliographyDetail(bibId, sessionId) }

    private suspend fun processBookDetails(contentId: String): ResponseModel<ContentModel> =
        callOrError(ResponseModel(), { r, m -> r.message = m }) { ApiClient.storeApi.getContent(contentId) }

    // removeContent's details: the library's device (store/equipment/{id}), for the page opened with license type Equipment.
    private suspend fun processClientBookDetails(contentId: String): ResponseModel<ContentModel> =
        callOrError(ResponseModel(), { r, m -> r.message = m }) { ApiClient.storeApi.getEquipmentContent(contentId) }

    private suspend fun processEquipmentDetails(bibId: String?): ResponseModel<BibResponseModel> =
        callOrError(ResponseModel(), { r, m -> r.message = m }) { ApiClient.storeApi.getEquipmentCategoryContents(bibId.orEmpty()) }

    private suspend fun processFreeBookDetails(contentId: String): ResponseModel<ContentModel> =
        callOrError(ResponseModel(), { r, m -> r.message = m }) { ApiClient.storeApi.getFreeContentDetail(contentId) }

    /**
     * Without a sessionId, the literal "bibliography" is sent in its place.
     */
    private suspend fun processBibTagItems(tagUID: String, sessionId: String?): ResponseModel<BibResponseModel> =
        callOrError(ResponseModel(), { r, m -> r.message = m }) { ApiClient.storeApi.getBibliographyByTag(tagUID, sessionId ?: "bibliography") }

    private suspend fun processEquipmentCategory(categoryID: String?, sessionId: String?): ResponseModel<BibResponseModel> =
        callOrError(ResponseModel(), { r, m -> r.message = m }) { ApiClient.storeApi.getEquipmentCategoryContents(categoryID.orEmpty(), sessionId) }

    /**
     * PdfModule.createService() is called again on each request. The category type is fixed to
     * "ebook".
     */
    private suspend fun processSubcategories(categoryId: String): GetClientCategoryResponseModel =
        callOrError(GetClientCategoryResponseModel(), { r, m -> r.message = m }) {
            app.pdf.PdfModule.createService().getClientCategory(categoryId, "ebook")
        }

    /**
     * This overload is chosen by argument count: loadCategoryBooks calls it with one argument, and
     * startEbookDownload calls the two-argument version below.
     */
    private suspend fun processClientSubcategories(categoryId: String): GetCategoryResponseModel =
        callOrError(GetCategoryResponseModel(), { r, m -> r.message = m }) {
            app.pdf.PdfModule.createService().getStoreCategoryContents(categoryId)
        }

    /**
     * Returns a different model type from the overload above and goes through ApiClient.storeApi
     * instead of PdfModule.
     */
    private suspend fun processClientSubcategories(categoryId: String, licenseType: String): GetClientBooksResponseModel =
        callOrError(GetClientBooksResponseModel(), { r, m -> r.message = m }) {
            ApiClient.storeApi.getPrivateSubcategoryBooks(categoryId, licenseType)
        }
}
