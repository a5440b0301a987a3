/*
 * Holds the same otp, referenceCode and uid fields as the email body, plus a notification token;
 * all four are nullable and have no defaults.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class VerifyOtpRequestBody(
    @SerializedName("notificationToken")
    private val notificationToken: String?,
    @SerializedName("referenceCode")
    private val referenceCode: String?,
    @SerializedName("otp")
    private val otp: String?,
    @SerializedName("uid")
    private val uid: String?,
) {
}
