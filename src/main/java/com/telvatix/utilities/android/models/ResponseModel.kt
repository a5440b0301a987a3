package com.telvatix.utilities.android.models

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer wrapper `{status, errorCode, message, data}`. Error bodies are parsed into
 * the same class, so status starts as false and the rest as null.
 */
data class ResponseModel<T>(
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: T? = null
)
