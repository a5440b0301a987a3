/*
 * Collects license, content, encryption, client and file-type details plus a password for a
 * download request; every field is a nullable var that defaults to null, so the body can be built
 * empty and filled in later.
 */
package com.telvatix.elibrary.android.model.request

import serialization.JsonKey

data class DownloadContentRequestBody(
    @JsonKey("licenseType")
    var licenseType: String? = null,
    @JsonKey("contentUID")
    var contentId: String? = null,
    @JsonKey("encryptKey")
    var encryptKey: String? = null,
    @JsonKey("clientUID")
    var clientUID: String? = null,
    @JsonKey("clientKey")
    var clientKey: String? = null,
    @JsonKey("fileType")
    var fileType: String? = null,
    @JsonKey("password")
    var password: String? = null,

    )
