/*
 * Backs the home screen: it exposes Room-backed license and reading lists and holds LiveData for
 * loading state, action results and progress, which the methods below update. downloadContent asks
 * the license service for a file URL and client key, then passes a request body to an IO download
 * coroutine. requestDownloadUrl starts a separate file download from a fulfillment URL.
 * returnLicense reports through statusResult and, on success, deletes the license locally.
 * loadLicenses prunes expired rows in a single database transaction. LiveData values are set from
 * main-thread contexts.
 */
package app.home2

import app.api.ApiClient
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.content.AvailabilityType
import app.data.repository.LicenseCache
import app.data.repository.PasswordRepository
import app.data.repository.ReadingRepository
import app.data.repository.returnLicense
import com.telvatix.elibrary.android.model.request.SaveReadingTimeRequestBody
import app.files.UserSessionPrefs
import app.license2.Password
import app.download.ActionResult
import app.download.DownloadItem
import com.telvatix.elibrary.android.model.request.LoadActualFileUrlRequestBody
import com.telvatix.elibrary.android.model.response.DownloadContentResponseModel
import com.telvatix.elibrary.android.model.response.LoadActualFileUrlResponseModel
import com.telvatix.elibrary.android.room.AppDatabase
import com.telvatix.elibrary.android.services.JNIProvider
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.Gson

class HomeViewModel(application: Application, title: String): AndroidViewModel(application) {

    val tag = HomeViewModel::class.java.simpleName

    /**
     * The database is built with viewModelScope, so any work it launches is tied to this view
     * model's lifetime.
     */
    private val database = AppDatabase.provider.getInstance(application, viewModelScope)
    val licenseRepository = LicenseCache(database.getLicenseDao())
    val licenses = licenseRepository.licenses
    val overviewRepository = ReadingRepository(database.getPlaybackDao())
    val overviews = overviewRepository.readings
    val downloadRepository = PasswordRepository(database.getReadingDao())

    /**
     * Starts false so observers see "not loading" before any request runs.
     */
    val isLoading = MutableLiveData<Boolean>()
    init {
        isLoading.value = false
    }

    val licenseStatus = MutableLiveData<Password>()

    val message = MutableLiveData<String>()

    val returnResult : MutableLiveData<ActionResult> = MutableLiveData<ActionResult>()

    val isDownloading : MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val items : MutableLiveData<List<DownloadItem>> = MutableLiveData<List<DownloadItem>>()

    /**
     * Starts with a default DownloadProgress so observers never receive a null state.
     */
    val viewState = MutableLiveData<DownloadProgress>().apply { value = DownloadProgress() }

    /**
     * Receives the outcome of returnLicense, success or failure.
     */
    val statusResult : MutableLiveData<StatusResponseModel> = MutableLiveData()

    init {
        // the title is put into a live data that is not kept
        MutableLiveData<String>().value = title
    }

    /**
     * Holds the id of the last license that returnLicense removed, so the list can drop it.
     */
    val removedLicenseId = MutableLiveData<String>()
    val lastUpdated = MutableLiveData<Long>()

    internal fun requestDownloadUrl(licenseId: String, contentId: String, content: DownloadContentResponseModel.Data, sample: Boolean, listener: ProgressListener?) {
        val url = content.fulfillmentURL!!
        // Captures the region part of an S3 host: for "bucket.s3.eu-west-1.amazonaws.com", group 1
        // is "eu-west-1".
        val regionPattern = "s3\\.([a-z0-9-]+)\\.amazonaws\\.com"
        val match = Regex(regionPattern).find(url, 0)
        val region = match?.groups?.get(1)?.value
        // The region is stored on JNIProvider before the download starts, so it is set by the time
        // the download runs.
        JNIProvider.region = region!!
        val fileUrl = content.fulfillmentURL
        if (fileUrl != null) {
            // This uses a standalone IO scope rather than viewModelScope, so the download is not
            // cancelled when the view model is cleared.
            CoroutineScope(Dispatchers.IO).launch {
                app.files.DownloadFileCoroutine(fileUrl, licenseId, SaveLicenseContentCallback(this@HomeViewModel, sample, contentId, fileUrl, licenseId), listener).invoke()
            }
        }
    }

    internal fun saveItemsToCache(context: Context, items: List<SaveReadingTimeRequestBody.ReadingTime>) {
        viewModelScope.launch(Dispatchers.IO) {
            StampReadingUploadAction(items, context).run()
        }
    }

    fun downloadContent(licenseId: String, bookId: String, fileType: String, listener: ProgressListener?, fileTypeEnum: AvailabilityType) {
        // Only the SAMPLE availability type counts as a preview.
        val preview = (fileTypeEnum == AvailabilityType.SAMPLE)
        viewModelScope.launch {
            try {
                // Previews send no file type; full downloads pass the requested fileType.
                val reqSoftwareVersion = if (preview) null else fileType
                var userId = UserSessionPrefs.userId
                // An empty user id is sent as null rather than as an empty string.
                userId = if (userId.isNullOrEmpty()) null else userId
                val body = LoadActualFileUrlRequestBody(licenseType = fileTypeEnum.label, licenseId = licenseId, clientId = userId, fileType = reqSoftwareVersion)
                // For previews, rb is built without keys; the download key and, later, the client
                // key are added to it before it goes to the download coroutine.
                var rb = body.toDownloadContentRequestBody(withoutKeys = preview)
                rb.contentId = bookId
                rb.password = JNIProvider.downloadKey
                // The request sends body, not rb; rb is used only by the download coroutine
                // started below.
                val response = ApiClient.licenseService.loadActualFileUrl(bookId, body)
                if (!response.isSuccessful) {
                    val content = response.errorBody()?.string()
                    if (content != null) {
                        val errorModel = Gson().fromJson(content, StatusResponseModel::class.java)
                        if (errorModel != null) {
                            // On an error response, the server's message, code and status are
                            // passed on; if the error body is null, no result is posted.
                            returnResult.value = ActionResult(licenseId, errorModel.message!!, errorModel.errorCode!!, errorModel.status!!)
                        }
                    }
                    return@launch
                }
                if (response.body() != null) {
                    val content = (response.body() as LoadActualFileUrlResponseModel)
                    if (content.data != null) {
                        val url = response.body()?.data?.requestUrl
                        // A response without a requestUrl ends the call quietly, with no result
                        // posted.
                        if (url == null) {
                            return@launch
                        }
                        val clientKey = response.body()?.data?.clientKey
                        rb.clientKey = clientKey
                        // The outer launch runs on the main thread, so the file download is moved
                        // onto IO.
                        viewModelScope.launch(Dispatchers.IO) {
                            DownloadFileCoroutine(url, rb, this@HomeViewModel, licenseId, bookId, preview, listener).run()
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // An exception without a message produces an empty message.
                var msg = ""
                if (e.message != null && e.message!!.isNotEmpty())
                    msg = e.message!!
                // Any exception thrown in the block, including one from parsing the error body, is
                // reported with the fixed code 10.
                returnResult.value = ActionResult(10, licenseId, msg, false)
            }
        }
    }

    fun returnLicense(licenseId: String, licenseType: AvailabilityType) {
        viewModelScope.launch(Dispatchers.IO) {
            // LiveData setValue has to run on the main thread, so the loading flag is switched
            // there before the IO work starts.
            withContext(Dispatchers.Main) { isLoading.value = true }
            // A default model lets the finally block read a result even when the call throws; on
            // failure, only its message is filled in.
            var data = StatusResponseModel()
            try {
                data = returnLicense(licenseType, licenseId, licenseRepository)
            } catch (e: Throwable) {
                e.printStackTrace()
                data.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    // Error code "905" is treated the same as success: the license is removed
                    // locally and status is forced to true.
                    if (data.status == true || data.errorCode == "905") {
                        removedLicenseId.value = licenseId
                        AppDatabase.deleteLicense(licenseId)
                        UserSessionPrefs.appPrefs.edit()
                            .putBoolean("pref_refresh_overview", true).apply()
                        data.status = true
                    }
                    statusResult.value = data
                    // Because this runs in finally, the loading flag is cleared on every path.
                    isLoading.value = false
                }
            }
        }
    }

    /**
     * Run on IO whenever the home screen resumes. The license list is queried once with the time
     * the view model was made, so licenses that expired since then are dropped here, as the
     * database does when it opens: their ids are kept as readings first, then their passwords and
     * the licenses are deleted, and the shelf lists reload without them. Like the database's own clean-up, in one
     * transaction: the fragment starts several at once, and Room's shared delete statement, compiled outside a
     * transaction while the open's clean-up holds the connection, deadlocks both (the shelf never loads).
     */
    fun loadLicenses() = database.runInTransaction(Runnable {
        // Expiry is compared in epoch seconds: 5999 ms gives now = 5.
        val now = System.currentTimeMillis() / 1000
        val expiredLicenses = licenseRepository.licenseDao.getExpiredLicenseIds(now)
        overviewRepository.readingDao.insertAll(expiredLicenses)
        downloadRepository.passwordDao.deleteExpired(now)
        licenseRepository.licenseDao.deleteExpiredLicenses(now)
    })

    fun updateItems(list: ArrayList<DownloadItem>) {
        // Runs on the main thread and passes its own scope, so the save coroutine is cancelled
        // together with viewModelScope.
        viewModelScope.launch(Dispatchers.Main) {
            SaveDownloadingListCoroutine(this@HomeViewModel, list).invoke(this)
        }
    }
}
