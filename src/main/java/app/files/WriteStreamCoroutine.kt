/*
 * Copies an HTTP response body into a target file chunk by chunk and reports fractional progress
 * under a key after each read. When the copy ends it closes the body and reports success; any
 * exception reports false instead.
 */
package app.files

import app.home2.ProgressListener
import app.home2.SaveLicenseContentCallback
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

class WriteStreamCoroutine(
    private val fileExtension: String,
    private val body: ResponseBody,
    private val onResult: SaveLicenseContentCallback,
    private val target: File,
    private val progressListener: ProgressListener?,
    private val progressKey: String
) {
    fun invoke() {
        try {
            val contentLength = body.contentLength();

            // PDFs are copied with a larger buffer.
            val buffer = ByteArray(
                size = 1024 * if (fileExtension == "pdf") {
                    4
                } else {
                    1
                }
            );
            val inputStream = body.source().inputStream().buffered(buffer.size);

            inputStream.use { input ->
                FileOutputStream(target).use { output ->
                    var byteCopied = 0;
                    var bytes: Int;

                    bytes = input.read(buffer);
                    while (bytes != -1) {
                        byteCopied += bytes;

                        // Progress is the bytes read so far divided by the declared length: 2048
                        // of 8192 gives 0.25.
                        val progress = (byteCopied * 1F) / (contentLength * 1F);
                        // Progress is reported before the chunk is written, so the last update
                        // comes just before the last write.
                        progressListener?.onProgressUpdate(progressKey, progress)

                        output.write(buffer, 0, bytes);
                        bytes = input.read(buffer);
                    }
                }

                body.close()

                // Success is reported only after the output file has been closed by its use block.
                onResult.invoke(true);
            }
        } catch (exception: Throwable) {
            exception.printStackTrace()
            onResult.invoke(false)
        }
    }
}
