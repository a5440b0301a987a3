/*
 * Gson model for a create reply: status, message and error code, plus a Data payload telling
 * whether the result is a draft.
 */
package com.telvatix.elibrary.android.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateBibResponseModel(
    @SerializedName("data")
    var `data`: Data? = null,

    @SerializedName("status")
    var status: Boolean? = false,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("errorCode")
    var errorCode: String? = null
) {
    @Keep
    data class Data(
        @SerializedName("isDraft")
        var isDraft: Boolean? = null

    )
}
