/*
 * Loads the terms of use, saves its link to user session prefs, and posts the response model to
 * termsOfUseStatus on the main thread. Success, parsed error body and exception paths all reach
 * the finally block, so a model is always posted.
 */
package app.onboarding

import app.api.OnboardingServiceFactory
import app.files.UserSessionPrefs
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.TermsOfUseResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OnboardingViewModel.getTermsOfUseCoroutine() {
    var model = TermsOfUseResponseModel()
    try {
        val response = OnboardingServiceFactory.createOnboardingService().getTermsOfUse()
        if (response.isSuccessful) {
            model = response.body()!!
        } else {
            response.errorBody()?.let { stream ->
                model = Gson().fromJson(
                    stream.charStream(),
                    TermsOfUseResponseModel::class.java
                )
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        // On exception, model keeps whichever instance was last assigned, with only its message
        // replaced.
        model.message = e.message
    } finally {
        model.data?.also {d ->
            d.url?.let {
                if (it.isNotEmpty()) UserSessionPrefs.putPrefString("pref_term_of_use_url", it)
            }
            // This writes the same key as url, so a non-empty termOfUse overrides url.
            d.termOfUse?.let {
                if (it.isNotEmpty()) UserSessionPrefs.putPrefString("pref_term_of_use_url", it)
            }
        }
        withContext(Dispatchers.Main) {
            this@getTermsOfUseCoroutine.termsOfUseStatus.value = model
        }
    }
}
