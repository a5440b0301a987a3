/*
 * Collects writes in an okio Buffer and forwards them to the wrapped Sink one complete segment at
 * a time, keeping any partial tail until flush or close. Every write method appends to the buffer
 * and then calls emitCompleteSegments, and most refuse with IllegalStateException once closed.
 * flush pushes the whole tail and flushes the sink. close pushes the tail, closes the sink and
 * marks this object closed, after which only isOpen, timeout, toString and another close still
 * work.
 */
package stream

import java.io.IOException
import java.nio.ByteBuffer
import okio.Buffer
import okio.ByteString
import okio.Sink
import okio.Source
import okio.Timeout

class RealBufferedSink(
    @JvmField
    val sink: Sink
) : BufferedSink {
    override val buffer: Buffer = Buffer()

    /**
     * Set only by close, even when closing fails, so a second close returns at once.
     */
    @JvmField
    var closed: Boolean = false

    override fun isOpen(): Boolean {
        return !this.closed
    }

    override fun write(source: ByteArray): BufferedSink {
        check(closed.not()) { "closed" }
        buffer.write(source, 0, source.size)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        check(!closed) { "closed" }
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }


    @Throws(IOException::class)
    override fun write(source: ByteBuffer): Int {
        check(closed.not()) { "closed" }
        // Returns how many bytes were taken from the ByteBuffer; reading them advances its
        // position.
        val result: Int = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    fun writeByte(b: Int): BufferedSink {
        check(closed.not()) { "closed" }
        buffer.writeByte(b)
        return emitCompleteSegments()
    }

    fun writeInt(i: Int): BufferedSink {
        check(closed.not()) { "closed" }
        buffer.writeInt(i)
        return emitCompleteSegments()
    }

    /**
     * Copies the first byteCount bytes of source, starting at index 0.
     */
    override fun write(source: ByteArray, byteCount: Int): BufferedSink {
        check(closed.not()) { "closed" }
        buffer.write(source, 0, byteCount)
        return emitCompleteSegments()
    }

    override fun write(byteString: ByteString): BufferedSink {
        check(closed.not()) { "closed" }
        buffer.write(byteString)
        return emitCompleteSegments()
    }

    override fun writeUtf8(string: String): BufferedSink {
        check(closed.not()) { "closed" }
        buffer.writeUtf8(string)
        return emitCompleteSegments()
    }

    override fun writeDecimalLong(v: Long): BufferedSink {
        check(closed.not()) { "closed" }
        buffer.writeDecimalLong(v)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun readAll(source: Source): Long {
        var totalBytesRead = 0L
        while (true) {
            // Reads up to 8192 bytes per pass until the source reports -1. Full segments are
            // emitted after each pass, so the buffer does not grow to hold the whole source. The
            // total counts bytes read, not bytes emitted.
            val readCount: Long = source.read(buffer, 8192L)
            if (readCount == -1L) break
            totalBytesRead += readCount
            emitCompleteSegments()
        }
        return totalBytesRead
    }

    fun emitCompleteSegments(): BufferedSink {
        check(closed.not()) { "closed" }
        // Counts bytes in full segments only. If segments hold 8192 bytes and 10000 are buffered,
        // 8192 go out and 1808 wait for a later write or flush.
        val byteCount: Long = buffer.completeSegmentByteCount()
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    override fun flush() {
        check(closed.not()) { "closed" }
        // Unlike emitCompleteSegments, this also sends the partial tail before flushing the sink.
        if (buffer.size > 0L) {
            sink.write(buffer, buffer.size)
        }
        sink.flush()
    }

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    override fun close() {
        if (closed) {
            return
        }

        // Emit buffered data to the underlying sink, then close the sink even if that fails.
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0L) {
                sink.write(buffer, buffer.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            // The first failure wins: a write error is rethrown in preference to a later close
            // error.
            if (thrown == null) thrown = e
        }
        // Marked closed before rethrowing, so a failed close is not retried.
        closed = true
        if (thrown != null) throw thrown
    }

    override fun toString(): String {
        return "buffer($sink)"
    }
}
