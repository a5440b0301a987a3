/*
 * Uploads a temporary JPEG to a presigned URL with a blocking HTTP PUT. On success it stores the
 * file name for the caller, sets the sheet's fileUID and loads the realtime node. A non-success
 * response is only logged, and all three stay unchanged.
 */
package com.telvatix.elibrary.android.features.bib

import android.util.Log
import android.view.View
import com.telvatix.elibrary.android.model.response.PresignResponseModel
import java.io.File
import kotlin.jvm.internal.Ref.ObjectRef
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun DocumentBottomSheet.uploadBibToRealtime(
    tempFile: File,
    preSignedData: PresignResponseModel.Data.Presigned,
    uploadedBib: ObjectRef<String>,
    view: View
) {
    // The content type is always image/jpeg, whatever the file holds.
    val requestBody =
        tempFile.asRequestBody("image/jpeg".toMediaType())

    val uploadRequest = Request.Builder()
        .url(preSignedData.url!!)
        .put(requestBody)
        .build()

    // execute() blocks this thread until the response arrives, and use() closes the response
    // afterwards.
    OkHttpClient().newCall(uploadRequest).execute().use { response ->
        if (response.isSuccessful) {
            Log.d("Upload", "Uploaded ${preSignedData.fileName} successfully")

            // The ObjectRef lets the caller read this name after the call returns.
            uploadedBib.element = preSignedData.fileName
            fileUID = preSignedData.fileUID

            // Called only after both fields are set.
            fetchNodeDB(preSignedData.realtimeNode.toString(), view)


        } else {
            Log.e(
                "Upload",
                "Upload failed bib realtime db: ${response.code} ${response.message}\n${response.body?.string() ?: "No error body"}"
            )
        }
    }
}
