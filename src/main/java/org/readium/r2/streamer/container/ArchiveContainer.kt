/*
 * Exposes a zip file on disk as a Container whose entries are found by path and either opened as
 * streams or read fully into memory. The zip is opened when the object is constructed and stays
 * open for the object's lifetime. encryption starts null and callers may assign it.
 */
package org.readium.r2.streamer.container

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URI
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import org.readium.r2.shared.RootFile
import org.readium.r2.shared.drm.Drm

open class ArchiveContainer(path: String, mimetype: String) : Container {

    final override val rootFile: RootFile = RootFile(path, mimetype)

    final override var encryption: Drm? = null

    val zipFile = ZipFile(path)

    final override fun openEntry(path: String): InputStream {
        val entry = findEntry(path)
        return zipFile.getInputStream(entry)
    }

    final override fun readBytes(path: String): ByteArray {
        val entry = findEntry(path)
        val inputStream = zipFile.getInputStream(entry)
        val bufStream = ByteArrayOutputStream()

        // Allocate this only once.
        val tmpBuffer = ByteArray(16384) // 16K buffer

        try {
            // Copies in 16K chunks until read returns -1; the finally closes the entry stream even
            // if a read fails.
            while (true) {
                val readBytes = inputStream.read(tmpBuffer)
                if (readBytes == -1) break // break loop if no more data is available
                bufStream.write(tmpBuffer, 0, readBytes)
            }
        } finally {
            // close read stream
            inputStream.close()
        }

        return bufStream.toByteArray()
    }

    /**
     * Tries the exact entry name first, then falls back to a case-insensitive scan of all entries,
     * so "OEBPS/Text.xhtml" matches an entry named "oebps/text.xhtml"; returns null if nothing
     * matches.
     */
    fun findEntry(path: String): ZipEntry? {
        // Use the URI's path when the given path parses as a URI, else the raw path
        val path = try {
            // URI parsing decodes escapes, so "a%20b.html" becomes "a b.html"; a string with
            // invalid URI syntax, such as a raw space, throws, and the raw path is used instead.
            URI(path).path!!
        } catch (e: Exception) {
            path
        }
        var res = zipFile.getEntry(path)
        if (res == null) {
            val enumEntries = zipFile.entries()
            while (enumEntries.hasMoreElements()) {
                val entry = enumEntries.nextElement()

                if (path.equals(entry.name, true)) {
                    res = entry
                    break
                }
            }
        }
        return res
    }
}
