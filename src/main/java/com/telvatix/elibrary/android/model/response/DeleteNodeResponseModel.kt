package com.telvatix.elibrary.android.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson model for a status-only reply; status defaults to false, message and errorCode to null when
 * absent.
 */
@Keep
data class DeleteNodeResponseModel(
    @SerializedName("status")
    var status: Boolean? = false,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("errorCode")
    var errorCode: String? = null

)
