/*
 * Fetches the onboarding list and caches it on the IO dispatcher with null entries removed.
 */
package app.onboarding

import app.api.OnboardingServiceFactory
import app.onboarding2.OnboardingCache
import com.telvatix.elibrary.android.model.response.GetOnboardingResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun onboardingListCoroutine() {
    var model: List<GetOnboardingResponseModel.Data.Onboarding?>? = null
    try {
        val response = OnboardingServiceFactory.createOnboardingService().getOnboarding()
        if (response.isSuccessful) {
            response.body()?.data?.onboardingList?.let {
                model = it
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    } finally {
        // The cache is left untouched when the request fails, throws or has no list, because model
        // then stays null.
        withContext(Dispatchers.IO) {
            model?.let {
                OnboardingCache.saveOnboarding(GetOnboardingResponseModel.Data(it.filterNotNull()))
            }
        }
    }
}
