/*
 * Unlike the other OTP bodies, all three fields are non-null, and refCode and userId are sent as
 * referenceCode and userID.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class VerifyRegisterOtpRequestBody(
    @SerializedName("referenceCode")
    private val refCode: String,
    @SerializedName("userID")
    private val userId: String,
    @SerializedName("otp")
    private val otp: String
)
