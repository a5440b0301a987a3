package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

/** The QR code token a library QR code's uid stands for. */
data class GetQRCodeTokenByUidResponseModel(
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("data")
    var data: Data? = null
) {
    data class Data(
        @SerializedName("qrcodeToken")
        var qrcodeToken: String? = null
    )
}
