/*
 * Adapts a RealBufferedSink to java.io.OutputStream. Bytes land in the sink's buffer and only full
 * segments are pushed on straight away, while flush and close hand off to the sink. Writes after
 * close fail here with IOException before the sink's own check is reached.
 */
package stream

import java.io.IOException
import java.io.OutputStream

class BufferOutputStream(
    val sink: RealBufferedSink
) : OutputStream() {
    @Throws(IOException::class)
    override fun write(b: Int) {
        if (sink.closed) throw IOException("closed")
        // Only the low 8 bits are kept, so 0x1FF writes 0xFF.
        sink.buffer.writeByte(b.toByte().toInt())
        sink.emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
        if (sink.closed) throw IOException("closed")
        sink.buffer.write(data, offset, byteCount)
        sink.emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun flush() {
        if (!sink.closed) {
            sink.flush() // Flushing after close is a no-op.
        }
    }

    override fun close() {
        sink.close()
    }

    override fun toString(): String {
        // Produces the sink's text followed by the literal ".outputStream()", for example
        // "buffer(x).outputStream()".
        return "$sink.outputStream()"
    }
}
