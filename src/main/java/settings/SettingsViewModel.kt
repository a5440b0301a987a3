/*
 * Holds the settings screen's state as LiveData and fills it from network services on
 * viewModelScope coroutines, which stop when the ViewModel is cleared. Each request method follows
 * the same path: raise a loading flag if it has one, call a service on Dispatchers.IO, then take
 * the body on success or parse the error body into the same model. If the call throws, a default
 * model is kept instead. A finally block switches to the main thread to publish the result and
 * lower the flag.
 */
package settings

import app.api.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiServiceProvider
import app.ui.parseResponseModel
import app.util2.LiveDataHelper
import com.google.gson.Gson
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.request.CheckInBody
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel
import com.telvatix.elibrary.android.model.response.BookingData
import com.telvatix.elibrary.android.model.response.CheckStatusResponseModel
import com.telvatix.elibrary.android.model.response.GetMemberProfilesResponseModel
import com.telvatix.elibrary.android.model.response.GetSsoUrlResponseModel
import com.telvatix.elibrary.android.model.response.LibraryBranchAroundResponseModel
import com.telvatix.elibrary.android.model.response.MyQRCodeResponseModel
import com.telvatix.elibrary.android.model.response.NotificationOnMenuResponseModel
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Inside this class every LiveData write happens on the main thread, either before the coroutine
 * starts or inside withContext(Dispatchers.Main).
 */
class SettingsViewModel(title: String) : ViewModel() {

    // Starts empty: SettingsFragment restarts the activity on every value, so a start value would restart it forever.
    val title: MutableLiveData<String> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val isQrLoading = MutableLiveData(false)
    val isWaitingLoading = MutableLiveData(false)

    /**
     * Replaced only by getNotificationOnMenu, and only when the response has status true and a
     * non-null notification list; otherwise it keeps its earlier value.
     */
    val notifications =
        MutableLiveData<MutableList<NotificationOnMenuResponseModel.Notification>>().apply {
            LiveDataHelper.initialize(this)
        }
    val waitingBookings = MutableLiveData<ResponseModel<BookingData>>()
    val bookings = MutableLiveData<ResponseModel<BookingData>>()

    val contents = MutableLiveData<MutableList<ContentModel>>().apply {
        LiveDataHelper.initialize(this)
    }
    val recentContents = MutableLiveData<MutableList<ContentModel>>().apply {
        LiveDataHelper.initialize(this)
    }
    val otpChangePassword = MutableLiveData<OtpChangePasswordResponseModel>()
    val activeDevices = MutableLiveData<ActiveDevicesResponseModel>()
    /** Java sees the request below as getMyQrCode(); this LiveData is getMyQrCodeLiveData() there. */
    @get:JvmName("getMyQrCodeLiveData")
    val myQrCode = MutableLiveData<MyQRCodeResponseModel>()
    val status = MutableLiveData<StatusResponseModel>()
    val message = MutableLiveData<String?>()
    val memberProfiles = MutableLiveData<GetMemberProfilesResponseModel>()
    val ssoUrl = MutableLiveData<GetSsoUrlResponseModel>()

    /**
     * Set only by getNotificationOnMenu on a status-true response; a later successful response
     * with no data sets it back to null.
     */
    var surveyUrl: String? = null
        private set

    /**
     * Becomes false when a status-true response carries no data or no sponsored flag.
     */
    var sponsoredClient = false
        private set

    val libraryBranches = MutableLiveData<LibraryBranchAroundResponseModel>()


    val checkStatus = MutableLiveData<CheckStatusResponseModel>()
    val isCheckingIn = MutableLiveData(false)
    /**
     * True for the whole time a check-in request is running, so it also works as the guard that
     * drops overlapping checkInLib calls.
     */
    val inLibrary = MutableLiveData(false)

    /**
     * The checkIn argument changes only which flags are raised, not the request. For example,
     * checkIn=false raises inLibrary but leaves isCheckingIn false.
     */
    fun checkInLib(branchId: String?, latitude: Double, longitude: Double, checkIn: Boolean) {

        if (inLibrary.value == true) return
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                inLibrary.value = true
                if (checkIn)
                    isCheckingIn.value = true
            }
            // Published as is when the call throws, carrying only the exception's message.
            var response = CheckStatusResponseModel()
            try {
                val apiResponse = ApiServiceProvider.bibliographyService().checkInBibliography(
                    CheckInBody(
                        latitude = latitude,
                        longitude = longitude,
                        branchUID = branchId
                    )
                )

                // If a successful response has a null body, the !! throws, and the catch below
                // handles it like any other failure.
                if (apiResponse.raw().isSuccessful) {
                    response = apiResponse.body()!!
                } else {
                    // With no error body at all, the default model from above is published.
                    apiResponse.errorBody()?.let {
                        response =
                            Gson().fromJson(it.charStream(), CheckStatusResponseModel::class.java)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                response.message = e.message
            } finally {
                // Runs on every path, so observers always get a result, and clearing inLibrary
                // lets the next checkInLib call through.
                withContext(Dispatchers.Main) {
                    checkStatus.value = response
                    inLibrary.value = false
                    isCheckingIn.value = false
                }
            }
        }

    }

    /**
     * Sets isQrLoading before launching, so this must be called on the main thread. Unlike the
     * other methods, a thrown exception leaves the published model without a message.
     */
    fun getMyQrCode() {
        isQrLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var response = MyQRCodeResponseModel()
            try {
                val apiResponse = ApiClient.memberService.getQrCode()

                if (apiResponse.raw().isSuccessful) {
                    response = apiResponse.body()!!
                } else {
                    apiResponse.errorBody()?.let {
                        response = Gson().fromJson(it.charStream(), MyQRCodeResponseModel::class.java)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                withContext(Dispatchers.Main) {
                    myQrCode.value = response
                    isQrLoading.value = false
                }
            }
        }

    }

    /**
     * Raises no loading flag. Its results reach observers only through notifications, surveyUrl
     * and sponsoredClient.
     */
    fun getNotificationOnMenu() {
        viewModelScope.launch(Dispatchers.IO) {
            var response = NotificationOnMenuResponseModel()
            try {
                val apiResponse = ApiClient.menuService.getNotifications()
                if (apiResponse.raw().isSuccessful) {
                    response = apiResponse.body()!!
                } else {
                    apiResponse.errorBody()?.let {
                        response = Gson().fromJson(
                            it.charStream(),
                            NotificationOnMenuResponseModel::class.java
                        )
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                response.message = e.message
            } finally {
                // Any response whose status is not true, including null, changes nothing. Because
                // of this, the message written in the catch is never published by this method.
                if (response.status == true) {
                    withContext(Dispatchers.Main) {
                        sponsoredClient = response.data?.isSponsoredClient ?: false
                        surveyUrl = response.data?.surveyUrl

                        response.data?.notifications?.let {
                            notifications.value = it.toMutableList()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets isWaitingLoading before launching, so this must be called on the main thread.
     */
    fun listWaiting() {


        isWaitingLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            var response = ResponseModel<BookingData>()
            try {
                val apiResponse = ApiClient.licenseService.getWaitingList()
                if (apiResponse.raw().isSuccessful) {
                    response = apiResponse.body()!!
                } else {
                    apiResponse.errorBody()?.let {
                        // If parseResponseModel returns null, the empty default ResponseModel
                        // stays in place.
                        parseResponseModel<BookingData>(it.charStream())?.let { it1 -> response = it1 }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                response.message = e.message
            } finally {
                // Publishes on every path, and on a failure the model carries the exception
                // message set above.
                withContext(Dispatchers.Main) {
                    waitingBookings.value = response
                    isWaitingLoading.value = false
                }
            }
        }
    }


}
