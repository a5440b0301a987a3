/*
 * Uploads one cover image to a presigned URL with a blocking PUT. On success it stores the file
 * name in the front or back holder, chosen by index.
 */
package com.telvatix.elibrary.android.features.bib

import android.util.Log
import com.telvatix.elibrary.android.model.response.PresignResponseModel
import java.io.File
import kotlin.jvm.internal.Ref.ObjectRef
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

private suspend fun uploadCoverBib(
    tmp: File,
    preData: PresignResponseModel.Data.Presigned,
    index: Int,
    uploadedFront: ObjectRef<String>,
    uploadedBack: ObjectRef<String>
) {
    val requestBody =
        tmp.asRequestBody("image/jpeg".toMediaType())

    val uploadRequest = Request.Builder()
        .url(preData.url!!)
        .put(requestBody)
        .build()

    OkHttpClient().newCall(uploadRequest).execute().use { response ->
        if (response.isSuccessful) {
            Log.d("Upload", "Uploaded ${preData.fileName} successfully")

            // For example, index 1 fills the front holder and 2 fills the back. Any other index
            // still uploads but records nothing.
            if (index == 1) uploadedFront.element = preData.fileName
            if (index == 2) uploadedBack.element = preData.fileName

        } else {
            // On failure both holders keep their previous values, and the error body is read once
            // here, only for the log.
            Log.e(
                "Upload",
                "Upload failed cover bib: ${response.code}\n${response.body?.string() ?: "No error body"}"
            )
        }
    }
}
