/*
 * Gson-mapped reply to an OTP check whose data holds the member record; status has no default, so
 * Kotlin callers must pass it.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName
import com.telvatix.elibrary.android.model.MemberDataModel

data class VerifyOtpResponseModel(

    @SerializedName("data")
    var data: MemberDataModel? = null,

    @SerializedName("status")
    var status: Boolean?,

    @SerializedName("errorCode")
    var errorCode: String? = null,

    @SerializedName("message")
    var message: String? = null
)
