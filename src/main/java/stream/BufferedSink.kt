package stream

import java.nio.channels.WritableByteChannel
import okio.Buffer
import okio.ByteString
import okio.Sink
import okio.Source

/**
 * A sink that keeps an in-memory buffer; the write calls return the sink itself so they can be
 * chained.
 */
interface BufferedSink : Sink, WritableByteChannel {

    val buffer: Buffer

    fun write(source: ByteArray): BufferedSink

    fun write(source: ByteArray, byteCount: Int): BufferedSink

    fun write(byteString: ByteString): BufferedSink

    fun writeUtf8(string: String): BufferedSink

    fun writeDecimalLong(v: Long): BufferedSink

    fun readAll(source: Source): Long
}
