/*
 * Wraps a download-content reply in which Gson fills a status flag, an optional error code and
 * message, and a nullable Data carrying the fulfillment URL and license password.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName
import com.telvatix.elibrary.android.model.PasswordModel

data class DownloadContentResponseModel(
        @SerializedName("data")
        var data: Data?,
        @SerializedName("status")
        var status: Boolean?,
        @SerializedName("errorCode")
        var errorCode: String? = null,
        @SerializedName("message")
        var message: String? = null
) {
    /**
     * Both fields are nullable, so callers must check them before reading the URL or password.
     */
    data class Data(
            @SerializedName("fulfillmentURL")
            var fulfillmentURL: String?,
            @SerializedName("licensePassword")
            var licensePassword: PasswordModel?
    )
}
