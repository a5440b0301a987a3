package com.telvatix.elibrary.android.model.request

import android.os.Parcelable
import c7.b_2

data class OtpRegisterRequestBody constructor(
    @b_2("userID") private val userId: String,
    @b_2("geoLocation") private val location: Location?,
    @b_2("qrcodeToken") private val qrcodeToken: String?,
) {
    @kotlinx.parcelize.Parcelize
    data class Location(
        @b_2("latitude")
        val latitude: Double?,
        @b_2("longitude")
        val longitude: Double?,
        var isRequireStaffId: Boolean?,
        var companyPrefix: String?,
    ) : Parcelable {
        /**
         * Takes only coordinates. The staff-ID flag defaults to false and the company prefix to
         * null.
         */
        constructor(latitude: Double?, longitude: Double?) : this(latitude, longitude, false, null)
    }
}
