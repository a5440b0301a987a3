/*
 * Gson body for public registration, with name, surname and OTP required, and password, staff ID
 * and coordinates optional.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

/**
 * The email property goes out under the userID key, and staffId goes out as staffID.
 */
data class RegisterPublicRequestBody(
    @SerializedName("surname") private val surname: String,
    @SerializedName("userID") private val email: String,
    @SerializedName("name") private val name: String,
    @SerializedName("otp") private val otp: String,
    @SerializedName("password") private val password: String?,
    @SerializedName("staffID") private val staffId: String?,
    @SerializedName("latitude") private val latitude: Double?,
    @SerializedName("longitude") private val longitude: Double?,
)
