package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * Unlike the other OTP bodies, all three fields are non-null, so null cannot be passed.
 */
data class VerifyRegisterOtpRequestBody(
    @b_2("referenceCode")
    private val refCode: String,
    @b_2("userID")
    private val userId: String,
    @b_2("otp")
    private val otp: String
)
