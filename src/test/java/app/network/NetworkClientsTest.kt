/*
 * Checks the headers that NetworkClients.httpClient adds, by sending real requests to a local JDK
 * HttpServer that records each request. The server listens on a loopback port chosen by the system
 * and answers 204 with no body. It stores header names lowercased, keeping only the first value of
 * each, so lookups such as first["deviceuid"] work whatever case the client sends. The test saves
 * a token through SessionPrefs before each call and reads back the last recorded map.
 */
package app.network

import com.sun.net.httpserver.HttpServer
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.prefs.SessionPrefs
import java.net.InetAddress
import java.net.InetSocketAddress

/** The headers that every request of the app carries, added by NetworkClients' shared OkHttp client. */
@RunWith(RobolectricTestRunner::class)
class NetworkClientsTest {
    /**
     * The server's handler thread writes this list and the test thread reads it, so both sides
     * lock on it.
     */
    private val seen = mutableListOf<Map<String, String>>()
    private lateinit var server: HttpServer

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            synchronized(seen) { seen += ex.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() } }
            ex.sendResponseHeaders(204, -1)
            ex.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun call(): Map<String, String> {
        val url = "http://127.0.0.1:${server.address.port}/ping"
        // execute() blocks until the response arrives, and the handler records headers before it
        // answers, so seen.last() holds this call's headers.
        NetworkClients.httpClient.newCall(Request.Builder().url(url).build()).execute().close()
        return synchronized(seen) { seen.last() }
    }

    @Test
    fun everyRequestCarriesTheSessionAndDeviceHeaders() {
        // An empty stored token still yields an authorization header whose value is empty.
        SessionPrefs.saveAccessToken("")
        val first = call()
        assertEquals("", first["authorization"])
        val device = first["deviceuid"]!!
        // This requires 36 characters of lowercase hex digits and dashes, the length of a UUID in
        // its usual text form.
        assertTrue(device.matches(Regex("[0-9a-f-]{36}")))
        assertTrue(first["appname"]!!.isNotEmpty())
        assertTrue(first["os"]!!.isNotEmpty())

        SessionPrefs.saveAccessToken("abc.def.ghi")
        val second = call()
        assertEquals("Bearer abc.def.ghi", second["authorization"])
        assertEquals("the device id is made once and kept", device, second["deviceuid"])
    }
}
