/*
 * Describes the Gson body for OTP registration: a user ID, sent as userID, plus an optional
 * location and QR code token.
 */
package com.telvatix.elibrary.android.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OtpRegisterRequestBody constructor(
    @SerializedName("userID") private val userId: String,
    @SerializedName("geoLocation") private val location: Location?,
    @SerializedName("qrcodeToken") private val qrcodeToken: String?,
) {
    /**
     * Parcelize makes Location Parcelable. Only latitude and longitude have SerializedName
     * annotations.
     */
    @kotlinx.parcelize.Parcelize
    data class Location(
        @SerializedName("latitude")
        val latitude: Double?,
        @SerializedName("longitude")
        val longitude: Double?,
        @JvmField var requireStaffId: Boolean?,
        var companyPrefix: String?,
    ) : Parcelable {
        /**
         * Constructor for callers with only coordinates. It sets requireStaffId to false and
         * companyPrefix to null.
         */
        constructor(latitude: Double?, longitude: Double?) : this(latitude, longitude, false, null)
    }
}
