package coroutines

import app.api.KioskService
import app.network.NetworkClients

/** The kiosk service. */
object ApiClientProvider {
    @JvmStatic
    val kioskService: KioskService
        get() = NetworkClients.createService(KioskService::class.java)
}
