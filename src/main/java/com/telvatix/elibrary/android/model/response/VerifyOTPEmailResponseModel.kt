package com.telvatix.elibrary.android.model.response

import c7.b_2

/**
 * All fields have defaults; status starts as false rather than null.
 */
data class VerifyOTPEmailResponseModel(

    @b_2("data")
    var data: Data? = null,

    @b_2("status")
    var status: Boolean? = false,

    @b_2("message")
    var message: String? = null,

    @b_2("errorCode")
    var errorCode: String? = null
) {

    data class Data(

        @b_2("userToken")
        var userToken: String?
    )
}
