/*
 * Holds the Gson-mapped response to adding a license. It carries status, error code and message,
 * with the returned license nested as a ContentModel inside Data.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

import com.telvatix.components.android.model.ContentModel

data class AddLicenseResponseModel(
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("data")
    var data: Data? = null
) {
    data class Data (
        @SerializedName("license")
        var license: ContentModel? = null
    )
}
