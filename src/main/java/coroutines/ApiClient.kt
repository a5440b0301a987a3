package coroutines

import app.api.PublicService
import app.api.QrCodeService
import app.api.StoreApi
import app.network.NetworkClients

/** The store, public and QR code services on the shared network setup. */
object ApiClient {
    @JvmStatic
    val storeApi: StoreApi
        get() = NetworkClients.createService(StoreApi::class.java)

    @JvmStatic
    val publicService: PublicService
        get() = NetworkClients.createService(PublicService::class.java)

    @JvmStatic
    val qrCodeService: QrCodeService
        get() = NetworkClients.createService(QrCodeService::class.java)
}
