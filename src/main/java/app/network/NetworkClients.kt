/*
 * Supplies Retrofit services through a shared Gson converter and OkHttp client, both created
 * lazily, and a Retrofit instance cached per API base URL. The client enforces CertificatePins'
 * pinner and adds an interceptor that stamps each request with authorization, device, app and OS
 * headers. A device UUID is created and stored the first time one is needed. The public IP is
 * fetched from an outside service until one lookup succeeds, and is then kept in cachedIpAddress.
 */
package app.network

import android.os.Build
import com.google.gson.Gson
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.services.JNIProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.prefs.SessionPrefs
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit

object NetworkClients {
    //region fields
    @JvmField
    var cachedIpAddress: String? = null

    /**
     * These two fields are only read and replaced together, inside the synchronized createService.
     */
    private var baseUrl: String? = null
    private var retrofit: Retrofit? = null

    /** The converter and the client every service shares. */
    @JvmStatic
    val httpEngine: GsonConverterFactory by lazy { createHttpEngine() }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first use still builds a single
     * client.
     */
    @JvmStatic
    val httpClient: OkHttpClient by lazy { createHttpClient() }

    //endregion
    /** Gson with its defaults (no naming policy, no adapters) as Retrofit's converter. */
    @JvmStatic
    fun createHttpEngine() : GsonConverterFactory {
        return GsonConverterFactory.create(Gson())
    }

    /**
     * A Retrofit service on the API base URL from JNIProvider (it must end in "/"; every
     * service path is relative to it). One Retrofit serves each base URL; a new one is built
     * only when JNIProvider gives another address.
     */
    @JvmStatic
    @Synchronized
    fun <T> createService(service: Class<T>): T {
        val url = JNIProvider.apiBaseUrl
        val current = retrofit
        if (current != null && url == baseUrl) return current.create(service)
        // If baseUrl rejects the URL, or build fails, the exception leaves the cached pair
        // unchanged, because the fields are assigned only after build succeeds.
        val built = Retrofit.Builder()
            .addConverterFactory(httpEngine)
            .client(httpClient)
            .baseUrl(url)
            .build()
        baseUrl = url
        retrofit = built
        return built.create(service)
    }

    @JvmStatic
    fun createHttpClient() : OkHttpClient {
        val cb = OkHttpClient.Builder() // Builder
        val certificatePinner = CertificatePins.certificatePinner // CertificatePinner

        cb.certificatePinner(certificatePinner)

        // 100 s connect, 60 s write and 200 s read; these differ from the timeouts on
        // CertificatePins.httpClient.
        cb.connectTimeout(100, TimeUnit.SECONDS)

        cb.writeTimeout(60, TimeUnit.SECONDS)

        cb.readTimeout(200, TimeUnit.SECONDS)

        // A throw while creating or adding the interceptor is only printed, and the client is then
        // built without these headers.
        try {
            val headerInterceptor = object: Interceptor {
                override fun intercept(chain: Interceptor.Chain) : Response {
                    // Runs for every request on OkHttp's calling thread and reads preferences and
                    // resources fresh, so a changed value takes effect on the next request.
                    val context = SessionPrefs.getAppContext() // Context
                    val resources = context.resources // Resources

                    val newBuilder = chain.request().newBuilder() // Request.Builder

                    val prefs = SessionPrefs.prefs // SharedPreferences

                    val string = SessionPrefs.getAuthorizationHeader() // String

                    // header() replaces any earlier value of that name rather than adding a second
                    // one.
                    newBuilder.header("Authorization", string)

                    var pref_uuid = SessionPrefs.getPreference("pref_uuid") // String

                    val isEmpty = pref_uuid.isEmpty() // Boolean
                    // apply() saves in the background, but the new UUID is sent on this request
                    // straight away.
                    if (isEmpty) {
                        pref_uuid = UUID.randomUUID().toString()
                        val edit = SessionPrefs.prefs.edit() // Editor
                        edit.putString("pref_uuid", pref_uuid).apply()
                    }

                    newBuilder.header("deviceuid", pref_uuid)

                    val appname = resources.getString(R.string.header_app_name)

                    newBuilder.header("appname", appname)

                    val appId = resources.getString(R.string.header_app_id)

                    newBuilder.header("appid", appId)

                    val appVersion = resources.getString(R.string.header_app_version)

                    newBuilder.header("appversion", appVersion)

                    val os = resources.getString(R.string.header_os)

                    newBuilder.header("os", os)

                    val release = Build.VERSION.RELEASE // String

                    newBuilder.header("osversion", release)

                    val brand = Build.BRAND // String

                    newBuilder.header("devicename", brand)

                    val model = Build.MODEL // String

                    newBuilder.header("devicemodel", model)

                    val pref_notification_token = SessionPrefs.getPreference("pref_notification_token") // String

                    newBuilder.header("notificationToken", pref_notification_token)

                    // The public IP is looked up once and then cached
                    var cache1 = cachedIpAddress
                    // A blocking URLConnection request that uses the chain's timeouts; it bypasses
                    // this client, so neither the pinner nor this interceptor applies to it.
                    if (cache1 == null) {
                        try {
                            val url = URL("https://api.ipify.org?format=text") // URL
                            val utf8 = Charsets.UTF_8 // Charset
                            val connection = url.openConnection() // URLConnection
                            connection.connectTimeout = chain.connectTimeoutMillis()
                            connection.readTimeout = chain.readTimeoutMillis()
                            val stream = connection.getInputStream() // InputStream
                            // use closes the stream even if reading throws.
                            val bytes = stream.use {
                                it.readBytes()
                            } // ByteArray
                            val cacheTemp = String(bytes, utf8) // String
                            cache1 = cacheTemp.trim().toString()
                            cachedIpAddress = cache1
                        } catch (e: Exception) {
                            // On any failure the header says "unknown" and the cache stays null,
                            // so the next request repeats the lookup.
                            cache1 = null
                        }
                    } // String

                    newBuilder.header("ipaddress", cache1 ?: "unknown")

                    val build = newBuilder.build() // Request

                    // The response from the rest of the chain is returned unchanged.
                    val response = chain.proceed(build) // Response

                    return response
                }
            }

            cb.addInterceptor(headerInterceptor)
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        val client = cb.build() // OkHttpClient

        return client
    }
}
