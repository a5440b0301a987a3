package com.telvatix.elibrary.android.model.request

import c7.b_2
import app.security.ContentKeyHasher

data class LoadActualFileUrlRequestBody(
    @b_2("licenseType") private val licenseType: String?,
    @b_2("licenseUID") private val licenseId: String?,
    @b_2("clientUID") private val clientId: String?,
    @b_2("fileType") private val fileType: String?,
) {
    /**
     * When withoutKeys is true, clientKey and fileType are both null. An empty clientId is always
     * sent as null.
     */
    fun toDownloadContentRequestBody(withoutKeys: Boolean): DownloadContentRequestBody {
        return DownloadContentRequestBody(
            licenseType = licenseType,
            clientKey = if (withoutKeys) null else ContentKeyHasher.getClientKey(),
            clientId = if (clientId.isNullOrEmpty()) null else clientId,
            fileType = if (withoutKeys) null else fileType
        )
    }
}
