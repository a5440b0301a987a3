package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName

/** The OTP record the backend sends after it issues a code (same shape as a password OTP). */
data class OtpUpdateEmailResponseModel(
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("data")
    var data: OtpChangePasswordResponseModel.OtpResponseModel? = null
)
