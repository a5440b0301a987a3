package com.telvatix.elibrary.android.model.response

import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody

import com.google.gson.annotations.SerializedName

/** The OTP record the backend sends after it issues a code (same shape as a password OTP). */
data class OtpRegisterResponseModel(
    @SerializedName("errorCode")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Boolean? = false,
    @SerializedName("data")
    var data: OtpChangePasswordResponseModel.OtpResponseModel? = null,
    /** The location the request was sent with; set by the app, not by the backend. */
    var location: OtpRegisterRequestBody.Location? = null
)
