package com.telvatix.utilities.android.models

import com.google.gson.annotations.SerializedName

/** The answer wrapper of calls that return no data: `{status, errorCode, message}`. */
data class StatusResponseModel(
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null
)
