package com.telvatix.elibrary.android.features.bib

import android.util.Log
import java.io.IOException
import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.model.request.CoverBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads the cover images by PUT to presigned URLs, then records them on a bibliography record;
 * the result goes to getCoveBibUploadResponse. With a back cover (cover mode, reached from the ISBN
 * check) the covers replace those of the record with ISBN barCode; with the front cover alone
 * (a new ISBN whose bibliographic page did not go up, DocumentBottomSheetSetupUiUpload) it goes on
 * the new record bibCode. An empty image is not uploaded.
 */
fun BibliographyViewModel.uploadCoverAndCreateNode(
    frontCover: ByteArray,
    backCover: ByteArray? = null,
    frontImageFormat: String?,
    backImageFormat: String? = null,
    barCode: String,
    bibCode: String
) {
    viewModelScope.launch(Dispatchers.IO) {
        val frontName = uploadCoverBytes(frontCover, frontImageFormat)
        if (backCover != null) {
            val backName = uploadCoverBytes(backCover, backImageFormat)
            updateCoverBibliography(barCode, CoverBody(frontCover = frontName, backCover = backName))
        } else {
            updateCoverBibliography(bibCode, CoverBody(frontCover = frontName))
        }
    }
}

/** Returns the uploaded file name, or null when nothing was uploaded. */
private suspend fun BibliographyViewModel.uploadCoverBytes(bytes: ByteArray, mimeType: String?): String? {
    if (bytes.isEmpty()) return null
    val type = mimeType ?: "image/jpeg"
    val presigned = getPreSignedUpload(type.substringAfter("/")).data?.presigned ?: return null
    val request = Request.Builder()
        .url(presigned.url!!)
        .put(bytes.toRequestBody(type.toMediaType()))
        .build()
    try {
        OkHttpClient().newCall(request).execute().use { response ->
            if (response.isSuccessful) return presigned.fileName
            Log.e("Upload", "Upload failed cover: ${response.code}")
        }
    } catch (e: IOException) {
        Log.e("Upload", "Upload failed cover", e)
    }
    return null
}
