/*
 * Models the forgot-password reply that Gson fills: a status flag plus an optional error code,
 * message and Data with reference code, uid and timestamps.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponseModel(
        @SerializedName("data")
        var data: Data? = null,
        @SerializedName("status")
        var status: Boolean?,
        @SerializedName("errorCode")
        var errorCode: String? = null,
        @SerializedName("message")
        var message: String? = null
) {
    /**
     * expireDate is a Long while transactionDate is an Int, so each JSON value must fit its own
     * width.
     */
    data class Data(
            @SerializedName("expireDate")
            var expireDate : Long?,
            @SerializedName("referenceCode")
            var referenceCode : String?,
            @SerializedName("transactionDate")
            var transactionDate : Int?,
            @SerializedName("uid")
            var uid: String?
    )
}
