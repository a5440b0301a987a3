/*
 * Uploads each image URI held by the sheet to a presigned URL, then records the resulting cover
 * file names on the sheet. For every URI it asks for a presigned target, copies the image content
 * into a cache file, PUTs that file and deletes it. The position of the URI decides whether a
 * successful upload becomes the front or the back cover. After the loop the names are written to
 * the sheet and, if a barcode is present, sent as either a bibliography cover update or an item
 * cover update.
 */
package com.telvatix.elibrary.android.features.bib

import android.net.Uri
import android.util.Log
import com.telvatix.elibrary.android.model.request.CoverBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

// Uploads each picked image to its presigned URL, then stores the uploaded front/back cover names.
internal class CoverUploader(private val sheet: DocumentBottomSheet) {
    suspend operator fun invoke() {
        var uploadedFront: String? = null
        var uploadedBack: String? = null

        val uris = sheet.imageUris

        // Uploads run one after another. A URI whose presign response has no data is skipped
        // without any log.
        uris.forEachIndexed { index: Int, uri: Uri ->
            val response = sheet.bibliographyVm.getPreSignedUpload("jpeg")
            response.data?.presigned?.let { file ->
                val inputStream: InputStream? = try {
                    withContext(Dispatchers.IO) {
                        sheet.requireContext().contentResolver.openInputStream(uri)
                    }
                } catch (e: Exception) {
                    Log.e("Upload", "Failed to open InputStream: ${e.message}")
                    // Leaves only the current URI's block, so one image that cannot be opened does
                    // not stop the remaining uploads.
                    return@let
                }

                if (inputStream != null) {
                    // The content is staged in a cache file named after the presigned file name
                    // because asRequestBody needs a File. The finally block removes it whether or
                    // not the upload succeeds.
                    val tempFile = File(sheet.requireContext().cacheDir, file.fileName!!)

                    try {
                        withContext(Dispatchers.IO) {
                            inputStream.use { input ->
                                FileOutputStream(tempFile).use { output ->
                                    input.copyTo(output)
                                }
                            }
                        }

                        // execute() blocks the calling thread, which is why the request is built
                        // and sent on the IO dispatcher.
                        withContext(Dispatchers.IO) {
                            val requestBody =
                                tempFile.asRequestBody("image/jpeg".toMediaType())
                            val request = Request.Builder().url(file.url!!)
                                .method("PUT", requestBody)
                                .build()

                            val result = OkHttpClient().newCall(request).execute()

                            result.use { result ->
                                if (result.isSuccessful) {
                                    Log.d(
                                        "Upload",
                                        "Uploaded ${file.fileName} successfully"
                                    )
                                    // Only positions 0 and 1 are recorded: the first URI becomes
                                    // the front cover and the second the back. A third or later
                                    // image is uploaded, but its name is not kept.
                                    if (index == 0) {
                                        uploadedFront = file.fileName
                                    }
                                    if (index == 1) {
                                        uploadedBack = file.fileName
                                    }
                                } else {
                                    // Reading the body consumes it; the surrounding use closes the
                                    // response afterwards.
                                    val errorText =
                                        result.body?.string() ?: "No error body"
                                    Log.e(
                                        "Upload",
                                        "Upload failed cover item: ${result.code}\n$errorText"
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("Upload", "Upload exception: ${e.message}")
                    } finally {
                        if (tempFile.exists()) tempFile.delete()
                    }
                }
            }
        }

        // These are overwritten even when uploads fail. A failed front upload therefore leaves
        // frontCover null rather than keeping an earlier value.
        sheet.frontCover = uploadedFront
        sheet.backCover = uploadedBack

        // A null or empty barcode skips both update calls, so the names stay only on the sheet.
        if (sheet.barcodeValue?.isNotEmpty() == true) {
            if (sheet.isBibCoverUpload) {
                sheet.bibliographyVm.updateCoverBibliography(
                    sheet.barcodeValue,
                    CoverBody(
                        sheet.frontCover,
                        sheet.backCover
                    )
                )
            } else {
                sheet.bibliographyVm.updateCoverItem(
                    sheet.barcodeValue,
                    CoverBody(
                        sheet.frontCover,
                        sheet.backCover
                    )
                )
            }
        }
    }
}
