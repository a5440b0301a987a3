/*
 * Carries a content UID and a license type under matching JSON keys, and either may be null.
 */
package com.telvatix.elibrary.android.model.request

import serialization.JsonKey

data class AddLicenseRequestBody(
    @JsonKey("contentUID")
    val contentUID: String?,

    @JsonKey("licenseType")
    val licenseType: String?
)
