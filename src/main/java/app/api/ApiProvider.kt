package app.api

import app.network.NetworkClients

/** The sponsor, set and public services. */
object ApiProvider {
    @JvmStatic
    val sponsorApi: SponsorApi
        get() = NetworkClients.createService(SponsorApi::class.java)

    @JvmStatic
    val setService: SetService
        get() = NetworkClients.createService(SetService::class.java)

    @JvmStatic
    val publicApi: PublicService
        get() = NetworkClients.createService(PublicService::class.java)
}
