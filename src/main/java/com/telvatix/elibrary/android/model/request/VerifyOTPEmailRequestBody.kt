/*
 * Gson body pairing an otp with its reference code and a uid; all three are nullable and have no
 * defaults.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class VerifyOTPEmailRequestBody(
    @SerializedName("otp")
    private val otp: String?,
    @SerializedName("referenceCode")
    private val referenceCode: String?,
    @SerializedName("uid")
    private val uid: String?,
) {
}
