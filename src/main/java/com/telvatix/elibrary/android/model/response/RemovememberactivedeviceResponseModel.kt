package com.telvatix.elibrary.android.model.response

import c7.b_2

/**
 * Unlike the other fields, status defaults to false, not null.
 */
data class RemovememberactivedeviceResponseModel(

    @b_2("status")
    var status: Boolean? = false,

    @b_2("message")
    var message: String? = null,

    @b_2("errorCode")
    var errorCode: String? = null,
)
