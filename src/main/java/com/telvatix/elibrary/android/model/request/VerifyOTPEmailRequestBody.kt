package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * All fields are nullable but have no defaults, so each must be passed explicitly.
 */
data class VerifyOTPEmailRequestBody(
    @b_2("otp")
    private val otp: String?,
    @b_2("referenceCode")
    private val referenceCode: String?,
    @b_2("uid")
    private val uid: String?,
) {
}
