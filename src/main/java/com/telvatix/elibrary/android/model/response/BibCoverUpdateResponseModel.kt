package com.telvatix.elibrary.android.model.response

import c7.b_2

/**
 * No data field; status defaults to false, the rest to null.
 */
data class BibCoverUpdateResponseModel(
    @field:b_2("status")
    var status: Boolean? = false,
    @field:b_2("message")
    var message: String? = null,
    @field:b_2("errorCode")
    var errorCode: String? = null
)
