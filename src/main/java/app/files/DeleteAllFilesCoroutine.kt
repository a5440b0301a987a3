/*
 * Deletes everything in the app's folder on external storage, including the folder itself, and
 * reports whether every entry is gone.
 */
package app.files

import java.io.File

class DeleteAllFilesCoroutine {
    fun invoke(): Boolean {
        val context = FileUtils.context
        // The !! throws if external storage is unavailable, because nothing here catches it.
        val dir = context.getExternalFilesDir(null)!!.absolutePath + "/.hibrary";
        val fileHibrary = File(dir)
        if (fileHibrary.isDirectory()) {
            // A bottom-up walk lists children before their parent and the root last, so each
            // directory is already empty when its turn comes.
            val files = fileHibrary.walkBottomUp().toList()
            // Every file is attempted; the result is true only if all are gone.
            val result : Boolean = files.fold(
                true,
                operation = { flag: kotlin.Boolean, file : File ->
                    val fileDeleted : Boolean = if (file.delete()) {
                        // A failed delete still counts as success when the file no longer exists.
                        true;
                    } else if (!file.exists()) {
                        true;
                    } else {
                        false;
                    };

                    return@fold flag && fileDeleted;
                }
            )

            return result;
        } else {
            // Returns false when the path is missing or is not a directory.
            return false;
        }
    }
}
