/*
 * Fetches library, member and shelf data from remote services and publishes each result through
 * LiveData fields that the screens observe. Most request methods follow one path: raise a loading
 * flag on the main thread, call the service on the IO dispatcher, take the body on success or
 * parse the error body into the same model, turn a thrown exception into a model carrying its
 * message, then clear the flag and publish the result on the main thread. Only the category and
 * client-list requests refuse to start while their own flag is set. The init block sets up the app
 * database, a license cache over its DAO, the reading-position store and the tutorial flag from
 * preferences.
 */
package app.main

import app.api.ApiClient
import android.app.Application
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.SignInServiceFactory
import app.network.NetworkState
import app.data.repository.LicenseCache
import app.files.UserSessionPrefs
import app.reading4.ReadingRecord
import app.ui.parseResponseModel
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.elibrary.android.model.response.BibBookshelf
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import com.telvatix.elibrary.android.model.response.ContentMemberShelf
import com.telvatix.elibrary.android.model.response.GetMemberProfilesResponseModel
import com.telvatix.elibrary.android.model.response.GetNewContentResponseModel
import com.telvatix.elibrary.android.model.response.GetQRCodeTokenByUidResponseModel
import com.telvatix.elibrary.android.model.response.ListCategoriesResponseModel
import com.telvatix.elibrary.android.room.AppDatabase
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import com.melnetec.ebookreader.database.ReadingPositionDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the latest category page, successful or not; each call replaces it rather than
     * appending.
     */
    val categories = MutableLiveData<ListCategoriesResponseModel>()
    /**
     * Paging cursor kept between category requests; a null argument to the loader continues from
     * here. It is rewritten from the IO coroutine after every response.
     */
    var lastEvaluatedKey: String? = null
    val categoriesLoading: MutableLiveData<Boolean>
    val contentsEmpty: MutableLiveData<Boolean>
    val memberDataResult: MutableLiveData<ResponseModel<MemberDataModel>>
    val clientsLoading: MutableLiveData<Boolean>
    val listLoading: MutableLiveData<Boolean>
    val syncLoading: MutableLiveData<Boolean>
    val deleteLoading: MutableLiveData<Boolean>
    /**
     * Observable copy of the cursor, so the screen can tell whether another page exists.
     */
    val lastEvaluatedKeyData: MutableLiveData<String?>
    val memberDataBackup: MutableLiveData<ResponseModel<MemberDataModel>?>
    val memberDataSecond: MutableLiveData<ResponseModel<MemberDataModel>>
    val registeringClient: MutableLiveData<Boolean>
    val updatingProfile: MutableLiveData<Boolean>

    val statusResult: MutableLiveData<StatusResponseModel>
    val memberShelf: MutableLiveData<ContentMemberShelf>
    val memberBooksLoading: MutableLiveData<Boolean>
    val newContent: MutableLiveData<GetNewContentResponseModel>
    val clientsResult: MutableLiveData<ClientsRegisterResponseModel?>
    val tutorialShown: MutableLiveData<Boolean>
    val networkState: MutableLiveData<NetworkState>
    /**
     * Database instance obtained from the provider with viewModelScope.
     */
    val database: AppDatabase
    val bookshelf: MutableLiveData<BibBookshelf?>
    val bookshelfLoading: MutableLiveData<Boolean>
    val logoutResult: MutableLiveData<StatusResponseModel>
    val firstUpdateTime: MutableLiveData<Long?>
    val lastUpdateTime: MutableLiveData<Long?>
    val expiryTime: MutableLiveData<Long?>
    val retryTime: MutableLiveData<Long?>
    val deadlineTime: MutableLiveData<Long?>
    /**
     * License cache built over the license DAO of the same database provider.
     */
    val repository: LicenseCache

    //for reading
    val readingPositions: LiveData<List<ReadingRecord>>

/**
 * Loads one page of at most 48 categories. The cursor is the argument if given, else the stored
 * one, sent as an empty string when null. For example, a first call with null sends "", the
 * reply's key "k1" is stored, and the next call with null sends "k1". A failed reply has no data,
 * so the cursor falls back to null and the next null call starts again from the first page.
 */
fun getAllEquipmentCategory(lastKey: String? = null) {
        // Skips the call while a page is loading. The flag is set on the calling thread before
        // the coroutine starts, so this method must be called on the main thread.
        if (categoriesLoading.value == true) return
        categoriesLoading.value = true
        lastEvaluatedKey = lastKey ?: lastEvaluatedKey
        // The coroutine runs on IO, so the flags inside it go through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            categoriesLoading.postValue(true)
            val requestVal = try {
                val response = ApiClient.storeApi.getEquipmentCategories(
                    limit = 48,
                    lastEvaluatedKey = lastEvaluatedKey.orEmpty()
                )
                when (response.isSuccessful) {
                    // A missing body throws here and lands in the catch below, so the result is
                    // still an empty model carrying the exception message.
                    true -> response.body()!!
                    else -> ListCategoriesResponseModel()
                }
            } catch (ex: Throwable) {
                ListCategoriesResponseModel().also { it.message = ex.message }
            }
            val value = requestVal.data
            // Overwritten on every reply, including failures and the last page, which resets
            // paging.
            lastEvaluatedKey = value?.lastEvaluatedKey
            lastEvaluatedKeyData.postValue(value?.lastEvaluatedKey)
            categories.postValue(requestVal)
            categoriesLoading.postValue(false)
        }
    }

    init {
        memberDataBackup = MutableLiveData()
        categoriesLoading = MutableLiveData()
        categoriesLoading.value = false
        contentsEmpty = MutableLiveData(false)
        memberDataResult = MutableLiveData()
        lastEvaluatedKeyData = MutableLiveData()
        clientsLoading = MutableLiveData(false)
        registeringClient = MutableLiveData(false)
        updatingProfile = MutableLiveData(false)
        listLoading = MutableLiveData()
        syncLoading = MutableLiveData()
        deleteLoading = MutableLiveData()
        memberDataSecond = MutableLiveData()
        statusResult = MutableLiveData()
        memberShelf = MutableLiveData()
        newContent = MutableLiveData()
        clientsResult = MutableLiveData()
        tutorialShown = MutableLiveData()
        // The tutorial flag comes from the lifetime preferences and defaults to false when never
        // saved.
        tutorialShown.value =
            UserSessionPrefs.lifeTimePrefs.getBoolean("pref_tutorial2", false)
        networkState = MutableLiveData()
        database = AppDatabase.provider.getInstance(application, viewModelScope)
        bookshelf = MutableLiveData()
        bookshelfLoading = MutableLiveData(false)
        logoutResult = MutableLiveData()
        firstUpdateTime = MutableLiveData()
        lastUpdateTime = MutableLiveData()
        expiryTime = MutableLiveData()
        retryTime = MutableLiveData()
        deadlineTime = MutableLiveData()
        repository = LicenseCache(AppDatabase.provider.getInstance(application, viewModelScope).getLicenseDao())
        val readingDao = ReadingPositionDatabase.getInstance(application).readingDao()
        // Reading positions come straight from the DAO's LiveData; this field is not a
        // MutableLiveData, so the view model cannot set it.
        readingPositions = readingDao.observeAll()
        memberBooksLoading = MutableLiveData(false)
    }

    /**
     * Runs on the main dispatcher, so it can be called from any thread.
     */
    fun clearClientList() {
        viewModelScope.launch(Dispatchers.Main) {
            clientsResult.value = null
        }
    }

    /**
     * Loads the member's bookshelf. memberBooksLoading is shared with getQrCodeToken and logout,
     * so when these overlap the first to finish clears the flag for all. statusResult is set after
     * every attempt, while the shelf, reading goal, stored licenses and contentsEmpty change only
     * when status is true.
     */
    fun getMemberBooks() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                memberBooksLoading.value = true
            }
            val requestVal = try {
                val response = ApiClient.licenseService.getBookshelf(true)
                when (response.isSuccessful) {
                    true -> {
                        response.body()!!
                    }

                    else -> {
                        // The error body is parsed into the same response shape, so server error
                        // codes and messages reach statusResult. An absent or unparseable body
                        // leaves an empty model.
                        val resp = (response.errorBody()?.charStream()
                            ?.let { parseResponseModel<ContentMemberShelf>(it) })
                        resp ?: ResponseModel()
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                ResponseModel<ContentMemberShelf>().also { it.message = ex.message }
            }
            // For this error code the message is dropped, so observers get the code without any
            // text to show.
            if (requestVal.errorCode == "jwt must be provided") {
                requestVal.message = null
            }
            withContext(Dispatchers.Main) {
                memberBooksLoading.value = false
                statusResult.value = StatusResponseModel(requestVal.status, requestVal.errorCode, requestVal.message)
                if (requestVal.status == true) {
                    memberShelf.value = requestVal.data!!
                    // The reading goal is saved as an Int and only when the server sends one, so
                    // an earlier saved goal stays otherwise.
                    if (requestVal.data?.readingGoal != null) UserSessionPrefs.appPrefs
                        .edit()
                        .putInt("pref_reading_goal", requestVal.data?.readingGoal!!.toInt())
                        .apply()
                    requestVal.data?.let {
                        // Storing licenses runs in its own IO coroutine, so the main-thread block
                        // publishes the shelf without waiting for the database.
                        viewModelScope.launch(Dispatchers.IO) {
                            StoreLicenseEntities(it, this@MainViewModel).store()
                        }
                    }
                    contentsEmpty.value = requestVal.data?.isContentsEmpty
                }
            }
        }
    }

    /**
     * Exchanges the given ids for a QR code token and, when one comes back, runs loginQRCode with
     * it and the location on IO. A failure publishes nothing except the cleared loading flag.
     */
    fun getQrCodeToken(uid: String?, token: String?, currentLocation: Location) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                memberBooksLoading.value = true
            }
            val requestVal = try {
                // The service takes token first and uid second; null values are sent as empty
                // strings.
                val response = ApiClient.publicService.getQrCodeToken(token.orEmpty(), uid.orEmpty())
                when (response.isSuccessful) {
                    true -> {
                        response.body()!!
                    }

                    else -> {
                        // An unreadable error body falls back to an empty model, whose status is
                        // not true, so no login follows.
                        val resp = (response.errorBody()?.charStream()?.let { Gson().fromJson(it, GetQRCodeTokenByUidResponseModel::class.java) }) ?: GetQRCodeTokenByUidResponseModel()
                        resp
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                GetQRCodeTokenByUidResponseModel().also { it.message = ex.message }
            }
            withContext(Dispatchers.Main) {
                memberBooksLoading.value = false
                // Both a true status and a token are needed; the token is then passed on as a
                // string.
                if (requestVal.status == true && requestVal.data?.qrcodeToken != null) {
                    val qrCodeToken = requestVal.data?.qrcodeToken.toString()
                    viewModelScope.launch(Dispatchers.IO) {
                        loginQRCode(qrCodeToken, currentLocation)
                    }
                }
            }
        }
    }

    /**
     * Fetches the libraries the member can register with and hands the result to onResult on the
     * main thread instead of a LiveData field. A second call while one is running returns without
     * calling onResult.
     */
    fun getRegisteredClients(onResult: (ClientsRegisterResponseModel?) -> Unit) {
        // The flag is read and set on the calling thread, so this method must be called on the
        // main thread.
        if (clientsLoading.value == true) return
        clientsLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                clientsLoading.value = true
            }
            val requestVal = try {
                val response = SignInServiceFactory.create2().getRefactorToken()
                when (response.isSuccessful) {
                    true -> {
                        response.body()!!
                    }

                    else -> {
                        // The callback type allows null, so callers must handle a null model as
                        // well as a failed one.
                        Gson().fromJson(
                            response.errorBody()?.charStream(),
                            ClientsRegisterResponseModel::class.java
                        )
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                ClientsRegisterResponseModel().also { it.message = ex.message }
            }
            withContext(Dispatchers.Main) {
                clientsLoading.value = false
                onResult.invoke(requestVal)
            }
        }
    }

    /**
     * Sets the flag on the calling thread before launching, so it must be called on the main
     * thread. Overlapping calls are not refused; each one replaces bookshelf when it finishes.
     */
    fun listBibBookshelf() {
        bookshelfLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val requestVal = try {
                val response = ApiClient.storeApi.getBookshelf()
                when (response.isSuccessful) {
                    true -> response.body()!!
                    else -> {
                        response.errorBody()?.charStream()?.let {
                            Gson().fromJson(it, BibBookshelf::class.java)
                        } ?: BibBookshelf()
                    }

                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                BibBookshelf().also { it.message = ex.message }
            }
            withContext(Dispatchers.Main) {
                bookshelfLoading.value = false
                bookshelf.value = requestVal
            }
        }
    }


    /**
     * Signs the member out on the server and publishes the outcome to logoutResult. It reuses
     * memberBooksLoading as its progress flag.
     */
    fun logout() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                memberBooksLoading.value = true
            }
            val requestVal = try {
                val response = ApiClient.memberService.logout()
                when (response.isSuccessful) {
                    true -> {
                        response.body()!!
                    }

                    else -> {
                        response.errorBody()?.charStream()?.let {
                            Gson().fromJson(it, StatusResponseModel::class.java)
                        } ?: StatusResponseModel()
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                StatusResponseModel().also { it.message = ex.message }
            }
            withContext(Dispatchers.Main) {
                memberBooksLoading.value = false
                logoutResult.value = requestVal
            }
        }

    }

    /**
     * Launched on the main dispatcher, so it can be called from any thread; the value is set once
     * the main thread runs the coroutine.
     */
    fun updateNetworkState(event: NetworkState) {
        viewModelScope.launch(Dispatchers.Main) { networkState.value = event }
    }

    /**
     * Null arguments become empty strings before refreshTokenJob runs in viewModelScope, which
     * uses the main dispatcher.
     */
    fun refreshToken(
        refreshToken: String? = null,
        rememberMe: Boolean = false,
        nextRequest: String? = null,
        active: Boolean = false,
    ) {
        viewModelScope.launch {
            refreshTokenJob(refreshToken.orEmpty(), nextRequest.orEmpty(), this@MainViewModel, rememberMe, active)
        }
    }


    /** Failure messages of the member-profile request. */
    val errorMessage = MutableLiveData<String?>()
    /** Set to true when the stored token has expired or was issued in the future. */
    val sessionExpired = MutableLiveData<Boolean>()
    /** Set to true when the refresh expiry of the stored token has passed. */
    val refreshTokenExpired = MutableLiveData<Boolean>()
    /**
     * Set only when the profile request succeeds; failures go to errorMessage instead.
     */
    val userProfile = MutableLiveData<GetMemberProfilesResponseModel>()

    /**
     * Loads the member's shelf; its outcome also reaches statusResult, where a blocked error code
     * signs the member out.
     */
    fun fetchMemberStatus() {
        getMemberBooks()
    }

    /**
     * Loads the member's profiles. A true status fills userProfile; anything else, including a
     * thrown exception, puts the message into errorMessage, which may be null when the server sent
     * none.
     */
    fun fetchMemberProfile() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                val response = ApiClient.memberService.getProfiles()
                if (response.isSuccessful) response.body()!!
                else response.errorBody()?.charStream()?.let {
                    Gson().fromJson(it, GetMemberProfilesResponseModel::class.java)
                } ?: GetMemberProfilesResponseModel()
            } catch (ex: Throwable) {
                ex.printStackTrace()
                GetMemberProfilesResponseModel(message = ex.message)
            }
            withContext(Dispatchers.Main) {
                if (result.status == true) userProfile.value = result else errorMessage.value = result.message
            }
        }
    }

    fun loadEquipmentCategories(lastKey: String?) {
        // A null key continues from the stored cursor instead of starting over.
        getAllEquipmentCategory(lastKey)
    }

    /** Checks in with a library's QR code at the given place; the login result reaches memberDataResult. */
    fun checkInWithQrCode(qrCode: String, clientPrefix: String?, location: Location) {
        // The QR code is passed as the uid and the prefix as the token, so the service receives
        // the prefix first and the QR code second.
        getQrCodeToken(qrCode, clientPrefix, location)
    }

    /** Takes a token for another library; the result reaches memberDataSecond. */
    fun switchClient(clientUid: String, branchUid: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            selectedClientTokenCoroutine(this@MainViewModel, clientUid, "")
        }
    }

    /** The result of a QR login; success restarts the main screen. */
    val qrCodeResult = MutableLiveData<ResponseModel<MemberDataModel>?>()
    /** Libraries the member can join, shown in the client list sheet and cleared after. */
    val clientsRegisterResult = MutableLiveData<ClientsRegisterResponseModel?>()

    /**
     * Takes a token for the member's library with this prefix and saves it; the response is handed
     * to onResult on the main thread.
     */
    suspend fun registerClient(clientPrefix: String, onResult: (ResponseModel<*>) -> Unit) {
        // The response starts empty, so an unparseable error body, or a thrown exception together
        // with its message, still yields a model for onResult.
        var response = ResponseModel<MemberDataModel>()
        try {
            val apiResponse = SignInServiceFactory.create2().refreshToken(clientPrefix)
            if (apiResponse.isSuccessful) {
                response = apiResponse.body()!!
                // Member data is saved only on success and before onResult runs, so the callback
                // sees the saved state.
                response.data?.saveMemberData()
            } else {
                // A parsed error body replaces the empty default; otherwise the default stays.
                apiResponse.errorBody()?.charStream()?.let { parseResponseModel<MemberDataModel>(it) }?.let { response = it }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            response.message = ex.message
        }
        // The callback runs on the main thread, and because this function suspends, the caller
        // resumes only after onResult returns.
        withContext(Dispatchers.Main) { onResult(response) }
    }

    /** Drops the results of earlier check-ins and switches so they are not handled again. */
    fun resetClientState() {
        // Uses setValue, so this must be called on the main thread.
        memberDataResult.value = null
        memberDataSecond.value = null
    }

}
