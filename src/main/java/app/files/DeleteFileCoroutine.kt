/*
 * Deletes one file from the app's external storage folder, picked with a NameFileFilter built from
 * the given path, and reports whether the delete succeeded.
 */
package app.files

import java.io.File

class DeleteFileCoroutine(private val path: String) {
    fun invoke(): Boolean {
        val context = FileUtils.context
        val dir = context.getExternalFilesDir(null)!!.absolutePath + "/.hibrary";
        val fileHibrary = File(dir)
        if (fileHibrary.isDirectory()) {
            val files = fileHibrary.listFiles(NameFileFilter(path));
            if (files != null && files.isNotEmpty()) {
                // Only the first match is deleted, and listFiles gives no guaranteed order.
                val result = files[0].delete();
                return result;
            } else {
                // Returns false when listing fails (null) or nothing matches.
                return false;
            }
        } else {
            return false;
        }
    }
}
