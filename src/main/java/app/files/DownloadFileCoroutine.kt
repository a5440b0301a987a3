/*
 * Downloads a URL into the app's external storage folder, naming the file with the base name plus
 * the URL's extension. The API client's content service fetches the response, and
 * WriteStreamCoroutine then writes the body on the IO dispatcher and reports progress and the
 * outcome to the callback. A failed response or any thrown error reports false. When no extension
 * or no target file can be had, the method returns without calling the callback. Cancellation is
 * rethrown.
 */
package app.files

import app.api.ApiClient
import android.net.Uri
import app.home2.ProgressListener
import app.home2.SaveLicenseContentCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DownloadFileCoroutine(
    private val url: String,
    private val baseName: String,
    private val onResult: SaveLicenseContentCallback,
    private val progressListener: ProgressListener?
) {
    suspend fun invoke() {
        try {
            // The extension is the part after the last dot of the URL's last path segment.
            val fileExtension: String? = try {
                val urlUri = Uri.parse(url);
                urlUri.lastPathSegment?.split(".")?.last()
            } catch (exception: Throwable) {
                exception.printStackTrace()
                null
            }

            if (fileExtension != null) {
                val fileName = baseName + "." + fileExtension;

                val fileOrNull: File? = try {
                    if (FileUtils.ensureAppDirectory()) {
                        val dir =
                            FileUtils.context.getExternalFilesDir(null)!!.absolutePath + "/.hibrary";
                        // Only builds the path; WriteStreamCoroutine creates the file when it
                        // opens it.
                        File(dir, fileName)
                    } else {
                        null
                    }
                } catch (exception: Throwable) {
                    exception.printStackTrace()
                    null
                }
                if (fileOrNull != null) {
                    val file = fileOrNull;

                    val contentService = ApiClient.contentDownloadService
                    // Called without a context switch, so the request runs in the caller's
                    // coroutine context; only the write moves to IO.
                    val response = contentService.getContentFile(url);

                    if (response.isSuccessful) {
                        // A null body throws here, and the outer catch turns that into a false
                        // result.
                        val success = response.body()!!;

                        withContext(Dispatchers.IO) {
                            WriteStreamCoroutine(
                                fileExtension = fileExtension,
                                body = success,
                                onResult = onResult,
                                target = file,
                                progressListener = progressListener,
                                progressKey = baseName
                            ).invoke()
                        }
                    } else {
                        onResult.invoke(false)
                    }
                }
            }
        } catch (exception: CancellationException) {
            // Rethrowing lets cancellation go on; otherwise the generic catch below would swallow
            // it and report false.
            throw exception
        } catch (exception: Throwable) {
            exception.printStackTrace()
            onResult.invoke(false)
        }
    }
}
