/*
 * Resolves files in the app's folder on external storage and in its cache subfolder. The context
 * is looked up lazily from UserSessionPrefs on first use and reused after that. Other classes in
 * this package read context to build the same folder path and call ensureAppDirectory before they
 * create files there.
 */
package app.files

import android.content.Context
import android.net.Uri
import java.io.File

object FileUtils {
    /**
     * Kotlin's lazy is synchronized by default, so the lookup runs once even if threads first use
     * it at the same time.
     */
    private val contextHolder: Lazy<Context> = lazy { UserSessionPrefs.getAppContext() }

    val context: Context
        get() = contextHolder.value

    fun getCacheFile(fileName: String): File? {
        try {
            // The cache subfolder is created on demand, and the result of mkdirs is not checked
            // here.
            if (ensureAppDirectory()) {
                val dir = context.getExternalFilesDir(null)!!.absolutePath + "/.hibrary/cache";
                val file = File(dir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                // Only builds the File object; the file itself is not created.
                return File(dir, fileName)
            } else {
                return null
            }
        } catch (exception: Throwable) {
            exception.printStackTrace()
            return null
        }
    }

    fun getCachedFileUri(fileName: String): Uri? {
        try {
            // Unlike getCacheFile this creates no folders, so it returns null until the file
            // exists.
            val dir = context.getExternalFilesDir(null)!!.absolutePath + "/.hibrary/cache";
            val file = File("$dir/$fileName")
            if (file.exists() && file.isFile) {
                return Uri.fromFile(file)
            } else {
                return null
            }
        } catch (exception: Throwable) {
            exception.printStackTrace()
            return null
        }
    }

    fun findBookUri(bookId: String): Uri? {
        val fileUri: Uri?;
        var file: File?;
        try {
            val dir = context.getExternalFilesDir(null)!!.absolutePath + "/.hibrary";
            val fileHibrary = File(dir)
            if (fileHibrary.exists() && fileHibrary.isDirectory()) {
                // listFiles returns null on an I/O error, and the fold below then leaves file
                // null.
                val files = fileHibrary.listFiles();
                // The last file whose name contains the book id wins.
                file = files?.fold<File, File?>(
                    null,
                    operation = { found: File?, candidate: File ->
                        if (candidate.name.contains(bookId)) {
                            // The match is by substring, so with a_42.pdf listed before b_42.epub,
                            // bookId 42 gives b_42.epub, and bookId 4 would match both as well.
                            return@fold candidate;
                        } else {
                            return@fold found;
                        }
                    },
                )
            } else {
                file = null;
            }
        } catch (exception: Throwable) {
            exception.printStackTrace()
            file = null;
        }

        if (file != null) {
            fileUri = file.let {file -> Uri.fromFile(file)};
        } else {
            fileUri = null;
        }

        return fileUri;
    }

    fun ensureAppDirectory(): Boolean {
        val dir = context.getExternalFilesDir(null)!!.absolutePath + "/.hibrary";
        val folder = dir.let { File(it) };
        if (!folder.exists()) {
            // Returns the result of mkdirs, so false means the folder could not be created. An
            // existing path returns true even when it is a regular file.
            val result = folder.mkdirs();
            return result;
        } else {
            return true;
        }
    }
}
