package coroutines

import app.api.LicenseService
import app.network.NetworkClients

/** The licence service (rent, return, download, waiting list, reading sync). */
object ApiClient2 {
    @JvmStatic
    val licenseService: LicenseService
        get() = NetworkClients.createService(LicenseService::class.java)
}
