package app.api

import app.network.NetworkClients
import com.telvatix.elibrary.android.services.JNIProvider
import retrofit2.Retrofit

/**
 * Onboarding Service Factory
 *
 * Provides Retrofit implementation for Onboarding API.
 */
object OnboardingServiceFactory {
    /**
     * Create Onboarding service instance
     *
     * @return Configured OnboardingService instance
     */
    fun createOnboardingService(): OnboardingService {
        // Each call builds a fresh client and Retrofit, reading the base URL from JNIProvider at
        // that moment.
        val retrofit = Retrofit.Builder()
            .addConverterFactory(NetworkClients.createHttpEngine())
            .client(NetworkClients.createHttpClient())
            .baseUrl(JNIProvider.apiBaseUrl)
            .build()

        return retrofit.create(OnboardingService::class.java)
    }
}
