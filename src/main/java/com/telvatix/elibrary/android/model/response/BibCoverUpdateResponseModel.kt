/*
 * Gson reads a cover-update reply here. It carries only status, message and error code, with no
 * payload.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

data class BibCoverUpdateResponseModel(
    @field:SerializedName("status")
    var status: Boolean? = false,
    @field:SerializedName("message")
    var message: String? = null,
    @field:SerializedName("errorCode")
    var errorCode: String? = null
)
