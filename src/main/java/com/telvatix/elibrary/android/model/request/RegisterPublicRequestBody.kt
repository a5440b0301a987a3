package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * The email property is annotated as userID. The password, staff ID and coordinates may be null.
 */
data class RegisterPublicRequestBody(
    @b_2("surname") private val surname: String,
    @b_2("userID") private val email: String,
    @b_2("name") private val name: String,
    @b_2("otp") private val otp: String,
    @b_2("password") private val password: String?,
    @b_2("staffID") private val staffId: String?,
    @b_2("latitude") private val latitude: Double?,
    @b_2("longitude") private val longitude: Double?,
)
