/*
 * Gson-mapped reply to an email OTP check: status defaults to false, message and errorCode are
 * optional, and data carries the user token.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

data class VerifyOTPEmailResponseModel(

    @SerializedName("data")
    var data: Data? = null,

    @SerializedName("status")
    var status: Boolean? = false,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("errorCode")
    var errorCode: String? = null
) {

    data class Data(

        @SerializedName("userToken")
        var userToken: String?
    )
}
