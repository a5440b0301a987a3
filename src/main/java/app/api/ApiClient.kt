/*
 * Hands out the Retrofit service interfaces the app calls, one read-only property per service.
 * None of the properties has a backing field, so each read calls NetworkClients.createService
 * again rather than returning a value stored here. A caller that wants to keep using one service
 * can hold on to the value it gets.
 */
package app.api

import app.network.NetworkClients

/**
 * Holds the app's Retrofit services, each created from the shared Retrofit of NetworkClients.
 */
object ApiClient {

    @JvmStatic
    val publicService: PublicService
        get() = NetworkClients.createService(PublicService::class.java)

    @JvmStatic
    val qrCodeService: QrCodeService
        get() = NetworkClients.createService(QrCodeService::class.java)

    @JvmStatic
    val storeApi: StoreApi
        get() = NetworkClients.createService(StoreApi::class.java)

    @JvmStatic
    val licenseService: LicenseService
        get() = NetworkClients.createService(LicenseService::class.java)

    @JvmStatic
    val kioskService: KioskService
        get() = NetworkClients.createService(KioskService::class.java)

    @JvmStatic
    val memberService: MemberService
        get() = NetworkClients.createService(MemberService::class.java)

    @JvmStatic
    val sponsorApi: SponsorApi
        get() = NetworkClients.createService(SponsorApi::class.java)

    @JvmStatic
    val setService: SetService
        get() = NetworkClients.createService(SetService::class.java)

    @JvmStatic
    val catalogService: CatalogService
        get() = NetworkClients.createService(CatalogService::class.java)

    @JvmStatic
    val menuService: MenuService
        get() = NetworkClients.createService(MenuService::class.java)

    @JvmStatic
    val contentDownloadService: ContentDownloadService
        get() = NetworkClients.createService(ContentDownloadService::class.java)
}
