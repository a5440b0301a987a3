package app.api

import app.network.NetworkClients
import com.telvatix.elibrary.android.services.JNIProvider
import retrofit2.Retrofit

/**
 * Holds the app's Retrofit services. One Retrofit (with the shared client and Gson converter of
 * NetworkClients) serves each base URL; a new one is built only when JNIProvider gives another
 * address. Each read creates the service from it.
 */
object ApiClient {

    private var baseUrl: String? = null
    private var retrofit: Retrofit? = null

    @JvmStatic
    @Synchronized
    fun retrofit(): Retrofit {
        // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the URL's path ends with
        // "/". Relative paths such as "signin/password" are appended to it.
        val url = JNIProvider.apiBaseUrl
        val current = retrofit
        if (current != null && url == baseUrl) return current
        val built = Retrofit.Builder()
            .addConverterFactory(NetworkClients.httpEngine)
            .client(NetworkClients.httpClient)
            .baseUrl(url)
            .build()
        baseUrl = url
        retrofit = built
        return built
    }

    @JvmStatic
    val publicService: PublicService
        get() = retrofit().create(PublicService::class.java)

    @JvmStatic
    val qrCodeService: QrCodeService
        get() = retrofit().create(QrCodeService::class.java)

    @JvmStatic
    val storeApi: StoreApi
        get() = retrofit().create(StoreApi::class.java)

    @JvmStatic
    val licenseService: LicenseService
        get() = retrofit().create(LicenseService::class.java)

    @JvmStatic
    val kioskService: KioskService
        get() = retrofit().create(KioskService::class.java)

    @JvmStatic
    val memberService: MemberService
        get() = retrofit().create(MemberService::class.java)

    @JvmStatic
    val sponsorApi: SponsorApi
        get() = retrofit().create(SponsorApi::class.java)

    @JvmStatic
    val setService: SetService
        get() = retrofit().create(SetService::class.java)

    @JvmStatic
    val catalogService: CatalogService
        get() = retrofit().create(CatalogService::class.java)

    @JvmStatic
    val menuService: MenuService
        get() = retrofit().create(MenuService::class.java)

    @JvmStatic
    val contentDownloadService: ContentDownloadService
        get() = retrofit().create(ContentDownloadService::class.java)
}
