package app.files

import java.io.File
import java.io.FileFilter

/**
 * Accepts the files whose name contains the given text, the way FileUtils.findBookUri matches a
 * book's file by its id.
 */
class NameFileFilter(private val text: String) : FileFilter {
    override fun accept(file: File): Boolean = file.name.contains(text)
}
