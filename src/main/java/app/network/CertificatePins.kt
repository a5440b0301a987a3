/*
 * Builds a fixed table of SHA-256 pins per host the first time the object is used. From it come a
 * CertificatePinner and an OkHttpClient that enforces it. OkHttp accepts a pinned host when any
 * certificate in the server's chain matches any pin listed for that host, so several pins per host
 * allow backup or intermediate keys. NetworkClients reads only certificatePinner from here;
 * httpClient is a separate client with its own pool and timeouts.
 */
package app.network

import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object CertificatePins
{
    @JvmField
    val pinsByHost : Map<String, List<String>>

    @JvmField
    val certificatePinner : CertificatePinner

    @JvmField
    val httpClient : OkHttpClient

    init
    {

        val array = arrayOf (
            "sha256/XAlxrmNqppIxNqUzteklvYY4BHsSZtaubZv5YeGEKgU=",
            "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=",
            "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4="
        )
        val toList = array.asList() // List<String>
        val storePins = Pair(
            first = "store.example",
            second = toList
        )

        val array3 = arrayOf (
            "sha256/+LBkwNdYdQwoaH1w+XyE+8Dd/7chpAVoA9QcG7uPD0s=",
            "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
            "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=",
            "sha256/vRU+17BDT2iGsXvOi76E7TQMcTLXAqj0+jGPdW7L1vM="
        )
        val toList3 = array3.asList()
        val campusPins = Pair(
            first = "campus.example",
            second = toList3
        )

        val array4 = arrayOf(
            "sha256/grWgEaz7OxsmpoJQwTWj4rOzYDTIYEBxMr76i+S13Ys=",
            "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
            "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=",
            "sha256/vRU+17BDT2iGsXvOi76E7TQMcTLXAqj0+jGPdW7L1vM="
        )
        val toList4 = array4.asList()
        val readerPins = Pair(
            first = "reader.example",
            second = toList4
        )

        // mapOf keeps insertion order, and a repeated host key would keep only its last pin list;
        // the three hosts here all differ.
        this.pinsByHost = mapOf (
            storePins,
            campusPins,
            readerPins
        )

        val builder = CertificatePinner.Builder() // Builder
        val entrySet = pinsByHost.entries // Set<Entry<String, List<String>>>
        val iterator = entrySet.iterator()
        // One builder.add call is made per pin, so a host with four pins adds four entries, and a
        // pin shared by two hosts is added once for each.
        while (iterator.hasNext())
        {
            val next = iterator.next()
            val key = next.key // String
            val value = next.value // List<String>
            val iterator2 = value.iterator()
            while (iterator2.hasNext())
            {
                val next2 = iterator2.next() // String
                builder.add(key, next2)
            }
        }
        this.certificatePinner = builder.build()

        val builder2 = OkHttpClient.Builder() // Builder

        builder2.certificatePinner(certificatePinner)

        // Keeps at most 4 idle connections and evicts each one after 30 seconds unused.
        builder2.connectionPool(ConnectionPool(
            4,
            30000L,
            TimeUnit.MILLISECONDS
        ))

        // Connects may wait up to one minute; reads and writes may each wait up to two minutes.
        builder2.connectTimeout(1, TimeUnit.MINUTES)

        builder2.readTimeout(2, TimeUnit.MINUTES)

        builder2.writeTimeout(2, TimeUnit.MINUTES)

        this.httpClient = builder2.build()
    }
}
