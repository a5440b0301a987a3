package app.api

import app.network.NetworkClients
import com.telvatix.elibrary.android.services.JNIProvider
import retrofit2.Retrofit

/**
 * Gives the bibliography screens their Retrofit service, built like the other service factories
 * here: a fresh client and Retrofit on each call, base URL read from JNIProvider at that moment.
 */
object ApiServiceProvider {
    fun bibliographyService(): BibliographyService {
        return Retrofit.Builder()
            .addConverterFactory(NetworkClients.createHttpEngine())
            .client(NetworkClients.createHttpClient())
            .baseUrl(JNIProvider.apiBaseUrl)
            .build()
            .create(BibliographyService::class.java)
    }
}
