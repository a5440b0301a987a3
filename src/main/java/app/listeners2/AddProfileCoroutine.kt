/*
 * Registers a public member with an OTP and publishes the outcome through the view model's
 * LiveData. addProfileCoroutine turns isLoading on, sends a RegisterPublicRequestBody to
 * ApiClient.publicService.register, and keeps either the success body or the parsed error body as
 * model. Whatever happens, the finally block turns loading off and posts model to registerResult.
 * AddProfileCoroutine stores the same arguments and forwards them to that function when invoked as
 * a suspend (CoroutineScope) -> Unit block.
 */
package app.listeners2

import app.activity.cacheEbookReaderBanner
import app.ui.parseResponseModel
import app.api.ApiClient
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody
import com.telvatix.elibrary.android.model.request.RegisterPublicRequestBody
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RegisterViewModel.addProfileCoroutine(
    staffId: String?,
    location: OtpRegisterRequestBody.Location?,
    surname: String,
    userId: String,
    name: String,
    otp: String,
    prefix: String
) {
    withContext(Dispatchers.Main) { isLoading.postValue(true) }
    // Starts empty, so an exception before any response still posts a model, with only its message
    // set in the catch block.
    var model = ResponseModel<MemberDataModel>()

    try {
        // The staff id is sent only while loading is true; otherwise the request carries
        // null.
        val referral = if (loading) staffId else null
        // userId goes out as the email field, and the password is always null.
        val request = RegisterPublicRequestBody(
            surname = surname,
            email = userId,
            name = name,
            otp = otp,
            password = null,
            staffId = referral,
            latitude = location?.latitude,
            longitude = location?.longitude,
        )

        val response =
            ApiClient.publicService.register(
                prefix = prefix,
                body = request
            )
        if (response.isSuccessful) {
            // A successful response with no body throws here and lands in the catch block, so the
            // empty model is posted with that exception's message.
            val body = response.body()!!
            body.data?.let { it.saveMemberData() }
            cacheEbookReaderBanner()
            model = body
        } else response.errorBody()?.let {
            // If parsing yields null, model stays empty and is posted as it is.
            parseResponseModel<MemberDataModel>(it.charStream())?.let { error ->
                model = error
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        model.message = t.message
    } finally {
        withContext(Dispatchers.Main) {
            isLoading.postValue(false)
            registerResult.postValue(model)
        }
    }
}

/** The add-profile request as a coroutine block, for Java callers that launch it. */
class AddProfileCoroutine(
    private val vm: RegisterViewModel,
    private val staffId: String?,
    private val location: OtpRegisterRequestBody.Location?,
    private val surname: String,
    private val userId: String,
    private val name: String,
    private val otp: String,
    private val prefix: String,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        vm.addProfileCoroutine(staffId, location, surname, userId, name, otp, prefix)
}
