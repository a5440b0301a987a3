/*
 * Describes the JSON reply Gson maps onto: a status flag, error code and message wrapping an
 * optional data block that holds a lastEvaluatedKey, a list of licenses and a list of expired
 * entries.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName
import com.telvatix.elibrary.android.model.EvaluatedKey
import com.telvatix.elibrary.android.model.LicenseModel

/**
 * Every constructor parameter has a default, and status defaults to false rather than null.
 */
data class GetNewContentResponseModel(
    @SerializedName("data") var data: Data? = null,
    @SerializedName("status") var status: Boolean? = false,
    @SerializedName("errorCode") var errorCode: String? = null,
    @SerializedName("message") var message: String? = null
) {

    data class Data(
        @SerializedName("lastEvaluatedKey") var lastEvaluatedKey: EvaluatedKey?,
        @SerializedName("licenses") var licenses: List<LicenseModel>?,
        @SerializedName("expired") var expired: List<LicenseExpiredModel>?,
    )

    /**
     * Gson matches keys case-sensitively, so the annotation strings licenseUID and ContentUID must
     * match the server exactly, while the Kotlin property names can change freely.
     */
    data class LicenseExpiredModel(
        @SerializedName("licenseUID") var licenseId: String?,
        @SerializedName("ContentUID") var contentId: String?,
    )
}
