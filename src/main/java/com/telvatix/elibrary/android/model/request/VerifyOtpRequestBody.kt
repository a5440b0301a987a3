package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * All four fields are nullable without defaults, so each must be passed, even as null.
 */
data class VerifyOtpRequestBody(
    @b_2("notificationToken")
    private val notificationToken: String?,
    @b_2("referenceCode")
    private val referenceCode: String?,
    @b_2("otp")
    private val otp: String?,
    @b_2("uid")
    private val uid: String?,
) {
}
