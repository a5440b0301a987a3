/*
 * Signs in with a QR code: it flags loading on the main thread, posts the code with the device
 * coordinates, and publishes on the main thread a response built from the body, the parsed error
 * body or the caught exception.
 */
package app.main

import app.api.ApiClient
import android.location.Location
import app.activity.cacheEbookReaderBanner
import app.ui.parseResponseModel
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.QRCodeLoginLocation
import com.telvatix.elibrary.android.model.request.SignInQrCodeRequestBody
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs

suspend fun MainViewModel.loginQRCode(
	qrCode: String,
	location: Location
) {
	withContext(Dispatchers.Main) {
		memberBooksLoading.value = true
	}

	// Starts as an empty model so a result is still published when the error body is null or the
	// call throws.
	var response = ResponseModel<MemberDataModel>()
	try {
		ApiClient.qrCodeService
			.validateQrCode(
				SignInQrCodeRequestBody(
					qrCode,
					QRCodeLoginLocation(
						location.latitude,
						location.longitude
					),
					null
				)
			)
			.also {
				if (it.isSuccessful) {
					response = it.body()!!
					response.data?.also {
						it.saveMemberData()
					}
					cacheEbookReaderBanner()
				} else {
					val errorBody = it.errorBody()
					errorBody?.charStream()
						?.parseResponseModel<MemberDataModel>()
						?.also {
							response = it
						}
				}
			}
	} catch (t: Throwable) {
		t.printStackTrace()
		response.message = t.message
	}

	// The token is saved before memberDataResult is set, and registeringClient becomes true on
	// every outcome, failures included.
	withContext(Dispatchers.Main) {
		memberBooksLoading.value = false
		response.data?.userToken?.also {
			SessionPrefs.saveAccessToken(it)
		}
		registeringClient.value = true
		memberDataResult.value = response
	}
}
