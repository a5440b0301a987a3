package app.api

import app.network.NetworkClients
import com.telvatix.elibrary.android.services.JNIProvider
import retrofit2.Retrofit

<<<<<<< HEAD
/**
 * Builds a new Retrofit on every call. apiBaseUrl must end in "/", or build() throws.
 */
fun createStatisticsApi(): StatisticsApi {
    return Retrofit.Builder()
        .addConverterFactory(NetworkClients.httpEngine)
        .client(NetworkClients.httpClient)
        .baseUrl(JNIProvider.apiBaseUrl)
        .build()
        .create(StatisticsApi::class.java)
=======
object StatisticsApiFactory {
    /**
     * Builds a new Retrofit on every call. apiBaseUrl must end in "/", or build() throws.
     */
    @JvmStatic
    fun create(): StatisticsApi {
        return Retrofit.Builder()
            .addConverterFactory(NetworkClients.httpEngine)
            .client(NetworkClients.httpClient)
            .baseUrl(JNIProvider.instance.apiBaseUrl)
            .build()
            .create(StatisticsApi::class.java)
    }
>>>>>>> core
}
