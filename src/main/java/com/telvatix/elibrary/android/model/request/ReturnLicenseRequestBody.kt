/*
 * Gson body with a single non-null field, the license type, sent as licenseType.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class ReturnLicenseRequestBody(
    @SerializedName("licenseType") private val licenseType: String,
)
