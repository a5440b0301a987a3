/*
 * Maps a JSON reply of status, message and errorCode; status defaults to false, the others to
 * null.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

data class RemovememberactivedeviceResponseModel(

    @SerializedName("status")
    var status: Boolean? = false,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("errorCode")
    var errorCode: String? = null,
)
