package org.readium.r2.streamer.container

import java.io.InputStream
import org.readium.r2.shared.RootFile
import org.readium.r2.shared.drm.Drm

/** Where a publication's files are read from: a zip archive or an unpacked folder. */
interface Container {

    val rootFile: RootFile

    /** Set when the publication carries a DRM licence. */
    var encryption: Drm?

    /** The file at [path] inside the publication; throws if it is missing. */
    fun readBytes(path: String): ByteArray

    fun openEntry(path: String): InputStream
}
