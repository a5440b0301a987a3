package com.telvatix.elibrary.android.model.response

import c7.b_2

/**
 * data defaults to null but status has no default, so callers must always supply status.
 */
data class ForgotPasswordResponseModel(
        @b_2("data")
        var data: Data? = null,
        @b_2("status")
        var status: Boolean?,
        @b_2("errorCode")
        var errorCode: String? = null,
        @b_2("message")
        var message: String? = null
) {
    /**
     * expireDate is a Long while transactionDate is an Int, so the two have different ranges.
     */
    data class Data(
            @b_2("expireDate")
            var expireDate : Long?,
            @b_2("referenceCode")
            var referenceCode : String?,
            @b_2("transactionDate")
            var transactionDate : Int?,
            @b_2("uid")
            var uid: String?
    )
}
