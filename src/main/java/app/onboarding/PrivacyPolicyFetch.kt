/*
 * Gets the privacy policy from the onboarding service, saves its link in the user session
 * preferences and publishes the model to termsOfUse on the main thread. The result is the success
 * body, the error body parsed with Gson, or an empty model holding the exception message. Unlike
 * the client fetches, it never sets the loading flag.
 */
package app.onboarding

import app.api.OnboardingServiceFactory
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.TermsOfUseResponseModel
import app.files.UserSessionPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class PrivacyPolicyFetch(private val viewModel: OnboardingViewModel) {

    suspend fun fetch() {
        // The empty default means the finally block always has a model to save from and publish.
        var responseModel = TermsOfUseResponseModel()
        try {
            val response: Response<TermsOfUseResponseModel> =
                OnboardingServiceFactory.createOnboardingService().getPrivacyPolicy()
            if (response.isSuccessful) {
                responseModel = response.body()!!
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val gson = Gson()
                    responseModel = gson.fromJson(errorBody.charStream(), TermsOfUseResponseModel::class.java)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            responseModel.message = e.message
        } finally {
            // With no data nothing is saved. The url and privacy values both go to the same key,
            // so when both are non-empty, privacy is written second and is the one kept.
            responseModel.data?.run {
                val url = url
                if (url != null && url.isNotEmpty()) {
                    UserSessionPrefs.putPrefString("pref_privacy_policy_url", url)
                }
                val privacy = privacy
                if (privacy != null && privacy.isNotEmpty()) {
                    UserSessionPrefs.putPrefString("pref_privacy_policy_url", privacy)
                }
            }
            // This runs even after a failure, so observers get the model carrying the error
            // message.
            withContext(Dispatchers.Main) {
                viewModel.termsOfUse.value = responseModel
            }
        }
    }
}
