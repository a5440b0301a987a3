/*
 * Builds SignInService clients with Retrofit. create and createClientsService both delegate to
 * create2, so each call assembles a new Retrofit instance.
 */
package app.api

import app.network.NetworkClients
import com.telvatix.elibrary.android.services.JNIProvider
import retrofit2.Retrofit

object SignInServiceFactory {

    fun create2(): SignInService {
        val builder = Retrofit.Builder()
        builder.addConverterFactory(NetworkClients.createHttpEngine())
        builder.client(NetworkClients.createHttpClient())
        builder.baseUrl(JNIProvider.apiBaseUrl)
        val retrofit = builder.build()
        return retrofit.create(SignInService::class.java)
    }

    @JvmStatic
    fun create(): SignInService = create2()

    /** The same service; its callers register a library by QR code. */
    @JvmStatic
    fun createClientsService(): SignInService = create2()

}
