package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

/** The single sign-on page of a library: where to open it and where it returns to. */
data class GetSsoUrlResponseModel(
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("clientName")
    var clientName: String? = null,
    @SerializedName("data")
    var data: Data? = null
) {
    data class Data(
        @SerializedName("ssoUrl")
        var ssoUrl: String? = null,
        @SerializedName("redirectUrl")
        var redirectUrl: String? = null
    )
}
