/*
 * Uploads the images chosen in the bottom sheet and records the stored name of each one. The first
 * image gets a target from getPreSignedUploadBib and goes through sheet.uploadBibToRealtime, which
 * returns its name through an ObjectRef. Each later image gets its own target from
 * getPreSignedUpload and is sent with a direct PUT. Every image is first copied from its content
 * URI into a cache file, which is deleted afterwards. The collected names reach the sheet only
 * when isJustCover is false.
 */
package com.telvatix.elibrary.android.features.bib

import android.util.Log
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import com.telvatix.elibrary.android.model.response.PresignResponseModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import kotlin.jvm.internal.Ref.ObjectRef

internal class DocumentBottomSheetSetupUiUpload(
    private val sheet: DocumentBottomSheet,
    private val view: View,
) {
    suspend operator fun invoke() {
        val vm = sheet.bibliographyVm
        var bibPage: String? = null
        var frontCover: String? = null
        var backCover: String? = null
        val preSignedRequest = vm.getPreSignedUploadBib("jpeg")
        // Without presigned data the method returns before any image is read, so the covers are
        // not uploaded either.
        val preSignUrl = preSignedRequest.data?.presigned ?: return
        var inputStream: InputStream? = null
        try {
            inputStream = withContext(Dispatchers.IO) {
                // An empty imageUris list throws IndexOutOfBoundsException here; the catch logs it
                // and returns.
                sheet.requireContext().contentResolver.openInputStream(sheet.imageUris[0])
            }
        } catch (e: Exception) {
            Log.e("Upload", "Failed to open InputStream: ${e.message}")
            return
        }
        // openInputStream may return null, and then nothing is uploaded.
        val stream = inputStream ?: return
        // The cache file is named after the presigned fileName; a null name throws here, outside
        // the try.
        val tempFile = File(sheet.requireContext().cacheDir, preSignUrl.fileName!!)
        try {
            withContext(Dispatchers.IO) {
                copyStreamToFile(stream, tempFile)
            }
            // The copy must finish before the upload so that the whole image is on disk when the
            // request body reads the file.
            withContext(Dispatchers.IO) {
                uploadFile(
                    tempFile,
                    preSignUrl,
                    updateBibPage = { path ->
                        bibPage = path
                    }, view
                )
            }
        } catch (e: Exception) {
            Log.e("Upload", "Upload exception: ${e.message}")
        } finally {
            // Runs whether or not the upload succeeded, so a failed upload still leaves no file in
            // the cache.
            if (tempFile.exists()) {
                tempFile.delete()
            }
        }
        // The first image is the bibliography page; the remaining ones are the covers.
        sheet.imageUris.forEachIndexed { index, uri ->
            if (index == 0)
                return@forEachIndexed
            // Each cover gets its own presigned target; when the response has no presigned data,
            // that image is skipped and the loop goes on.
            val preSignedRequest1 = sheet.bibliographyVm.getPreSignedUpload("jpeg")
            preSignedRequest1.data?.presigned?.let { preSignUrl ->
                var inputStream: InputStream? = null
                try {
                    inputStream = withContext(Dispatchers.IO) {
                        sheet.requireContext().contentResolver.openInputStream(uri)
                    }
                } catch (e: Exception) {
                    Log.e("Upload", "Failed to open InputStream: ${e.message}")
                }
                // A failed open leaves inputStream null, so only this image is skipped.
                inputStream?.let {
                    val tempFile = File(sheet.requireContext().cacheDir, preSignUrl.fileName!!)
                    try {
                        withContext(Dispatchers.IO) {
                            copyStreamToFile(it, tempFile)
                        }
                        withContext(Dispatchers.IO) {
                            uploadFileAt(
                                tempFile, preSignUrl, index,
                                updateFrontCover = { path ->
                                    frontCover = path
                                },
                                updateBackCover = { path ->
                                    backCover = path
                                }
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("Upload", "Upload exception: ${e.message}")
                    } finally {
                        if (tempFile.exists()) {
                            tempFile.delete()
                        }
                    }
                }
            }
        }
        // Any image whose upload failed leaves its name null, and that null is what the sheet
        // receives.
        if (!sheet.isJustCover) {
            sheet.bibPage = bibPage
            sheet.frontCover = frontCover
            sheet.backCover = backCover
            if (!sheet.barcodeValue.isNullOrEmpty()) {
                Log.d(
                    "createBib",
                    "barcodeValue: ${sheet.barcodeValue}\nimageUris size: ${sheet.imageUris.size}\nbibPage: $bibPage\nfrontCover: $frontCover\n backCover: $backCover"
                )
            }
        }
    }

    /** Sends [file] to its presigned URL with a PUT; true when the server took it. */
    private fun put(file: File, target: PresignResponseModel.Data.Presigned): Boolean {
        val request = Request.Builder().url(target.url!!)
            .method("PUT", file.asRequestBody("image/jpeg".toMediaType()))
            .build()
        // execute blocks, which is why every caller runs on Dispatchers.IO; network exceptions
        // propagate to the caller's catch, and use closes the response.
        OkHttpClient().newCall(request).execute().use { result ->
            if (!result.isSuccessful) {
                Log.e("Upload", "Upload failed: ${result.code}\n${result.body?.string() ?: "No error body"}")
            }
            return result.isSuccessful
        }
    }

    /**
     * Uploads the bibliography page and then waits on its realtime node (uploadBibToRealtime); its
     * stored name goes to [updateBibPage].
     */
    private suspend fun uploadFile(
        file: File,
        target: PresignResponseModel.Data.Presigned,
        updateBibPage: (String?) -> Unit,
        view: View
    ) {
        // The name stays null unless uploadBibToRealtime sets element, and in that case
        // updateBibPage is not called.
        val uploaded = ObjectRef<String>()
        sheet.uploadBibToRealtime(file, target, uploaded, view)
        uploaded.element?.let(updateBibPage)
    }

    /** Uploads the image at [index]: 1 is the front cover, 2 the back cover. */
    private fun uploadFileAt(
        file: File,
        target: PresignResponseModel.Data.Presigned,
        index: Int,
        updateFrontCover: (String?) -> Unit,
        updateBackCover: (String?) -> Unit
    ) {
        if (!put(file, target)) return
        // An index above 2 is uploaded, but its name is recorded nowhere.
        when (index) {
            1 -> updateFrontCover(target.fileName)
            2 -> updateBackCover(target.fileName)
        }
    }
}
