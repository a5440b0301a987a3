/*
 * Reads publication files straight from a folder on disk. Each path is resolved under
 * rootFile.rootPath, and a path that names no regular file raises ContainerError.missingFile
 * before anything is read.
 */
package org.readium.r2.streamer.container

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import org.readium.r2.shared.RootFile
import org.readium.r2.shared.drm.Drm

/** A publication unpacked into a folder; [rootFile]'s rootPath is that folder. */
class DirectoryContainer : Container {

    override var rootFile: RootFile = RootFile()

    override var encryption: Drm? = null

    private fun fileAt(path: String): File {
        // The leading '/' is dropped so that an href such as "/OEBPS/a.xhtml" resolves under the
        // root folder.
        val file = File(rootFile.rootPath, path.removePrefix("/"))
        if (!file.isFile) throw ContainerError.missingFile(path)
        return file
    }

    override fun readBytes(path: String): ByteArray = fileAt(path).readBytes()

    override fun openEntry(path: String): InputStream = FileInputStream(fileAt(path))
}
