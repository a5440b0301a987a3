package com.telvatix.elibrary.android.model.response

import c7.b_2
import com.telvatix.elibrary.android.model.MemberDataModel

/**
 * Unlike the other fields, status has no default and must be passed.
 */
data class VerifyOtpResponseModel(

    @b_2("data")
    var data: MemberDataModel? = null,

    @b_2("status")
    var status: Boolean?,

    @b_2("errorCode")
    var errorCode: String? = null,

    @b_2("message")
    var message: String? = null
)
