/*
 * Carries nullable license, client and file type fields and turns them into a
 * DownloadContentRequestBody.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName
import app.security.ContentKeyHasher

data class LoadActualFileUrlRequestBody(
    @SerializedName("licenseType") private val licenseType: String?,
    @SerializedName("licenseUID") private val licenseId: String?,
    @SerializedName("clientUID") private val clientId: String?,
    @SerializedName("fileType") private val fileType: String?,
) {
    /**
     * When withoutKeys is true, clientKey and fileType are both null. An empty or null clientId
     * becomes a null clientUID, and licenseType is passed on unchanged.
     */
    fun toDownloadContentRequestBody(withoutKeys: Boolean): DownloadContentRequestBody {
        return DownloadContentRequestBody(
            licenseType = licenseType,
            clientKey = if (withoutKeys) null else ContentKeyHasher.getClientKey(),
            clientUID = if (clientId.isNullOrEmpty()) null else clientId,
            fileType = if (withoutKeys) null else fileType
        )
    }
}
