package app.api

import app.network.NetworkClients
import com.telvatix.elibrary.android.services.JNIProvider
import retrofit2.Retrofit

/**
 * Services for the public (not yet signed-in) endpoints. Like the other factories in this package,
 * each read builds a fresh Retrofit with the base URL that JNIProvider gives at that moment.
 */
object ApiClient {

    val publicService: PublicService
        get() = retrofit().create(PublicService::class.java)

    val qrCodeService: QrCodeService
        get() = retrofit().create(QrCodeService::class.java)

    private fun retrofit(): Retrofit = Retrofit.Builder()
        .addConverterFactory(NetworkClients.createHttpEngine())
        .client(NetworkClients.createHttpClient())
        .baseUrl(JNIProvider.apiBaseUrl)
        .build()
}
