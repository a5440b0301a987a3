/*
 * Models the Gson-parsed reply to a password-change OTP request: an error code, message and status
 * envelope wraps OtpResponseModel, which carries the user IDs, reference code, OTP and its
 * transaction and expiry times.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

data class OtpChangePasswordResponseModel(
    @SerializedName("errorCode")
    var errorCode: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("status")
    var status: Boolean? = false,

    @SerializedName("data")
    var data: OtpResponseModel? = null,
) {
    /**
     * Parcelize generates the Parcelable code, so this block can be put into an Android Parcel;
     * prefix has no SerializedName, so Gson reads it from the JSON key prefix.
     */
    @Parcelize
    data class OtpResponseModel(
        @SerializedName("uid")
        var uid: String? = null,

        @SerializedName("userID")
        var userId: String? = null,

        @SerializedName("email")
        var email: String? = null,

        @SerializedName("referenceCode")
        var referenceCode: String? = null,

        @SerializedName("transactionDate")
        var transactionDate: Long? = 0,

        @SerializedName("expireDate")
        var expireDate: Long? = 0,

        @SerializedName("otp")
        var otp: String? = null,
        var prefix: String? = null,
    ) : Parcelable
}
