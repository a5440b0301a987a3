/*
 * Builds a new Retrofit-backed StatisticsApi on every call from NetworkClients' shared client and
 * converter and JNIProvider's base URL.
 */
package app.api

import app.network.NetworkClients
import com.telvatix.elibrary.android.services.JNIProvider
import retrofit2.Retrofit

fun createStatisticsApi(): StatisticsApi {
    return Retrofit.Builder()
        .addConverterFactory(NetworkClients.httpEngine)
        .client(NetworkClients.httpClient)
        .baseUrl(JNIProvider.instance.apiBaseUrl)
        .build()
        .create(StatisticsApi::class.java)
}
