package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply of GET public/{clientPrefix}/qrcode/token/{qrcodeUID}: the token of a library's QR code,
 * which the app then signs in with.
 */
data class GetQRCodeTokenByUidResponseModel(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("data")
    var data: Data? = null,
) {
    data class Data(
        @SerializedName("qrcodeToken")
        var qrcodeToken: String? = null,
    )
}
